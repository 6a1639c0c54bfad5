package com.dorvodex.aliyunrecordertask;

import java.nio.IntBuffer;

/**
 * 着色器源码及像素缓冲区
 */
public class ShaderBuffers {
    /**
     * Passes the vertex position through unchanged and hands the xy texture coordinate to the
     * fragment stage.
     */
    String vertexShaderSource = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 texture;\n" +
            "void main(void) {\n" +
            "gl_Position = position;\n" +
            "texture = inputTextureCoordinate.xy;\n" +
            "}";
    /**
     * Outputs the sampled colour as bgra, so red and blue swap places while green and alpha stay.
     */
    String fragmentShaderSource = "" +
            "varying highp vec2 texture;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "highp vec4 textureColor = texture2D(inputImageTexture, texture);\n" +
            "highp float v = textureColor.r * 0.5 + textureColor.g * 0.3 + textureColor.b * 0.4;\n" +
            "gl_FragColor = textureColor.bgra;\n" +
            "}";

    private boolean ready = false;
    int[] pixelBuffer = new int[1179648];
    int[] textureHandle = new int[1];
    IntBuffer viewportBuffer = IntBuffer.allocate(4);
    IntBuffer frameBufferHandle = IntBuffer.allocate(1);
}
