/*
 * Blurs a bitmap with a box average. stackBlur copies the pixels into an array. blurPass then
 * averages each pixel with up to radius neighbours along rows into a temporary array, and along
 * columns back again. The result is written back into the bitmap.
 */
package com.dorvodex.util;

import android.graphics.Bitmap;

/**
 * 图片模糊：对像素做水平、垂直两遍半径为 radius 的均值模糊
 */
public class BitmapBlur {

    /**
     * @param sentBitmap        原图
     * @param radius            模糊半径，小于 1 时原样返回
     * @param canReuseInBitmap  为 true 时直接在原图上修改（原图须可修改），否则先复制一份
     */
    public static Bitmap stackBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The copy is mutable so setPixels works, and it falls back to ARGB_8888 when getConfig is
        // null. It is made before the radius check, so with canReuseInBitmap false even radius < 1
        // returns a new bitmap.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap
                : sentBitmap.copy(sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two int arrays of w*h are held at once, the pixels and the intermediate pass.
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pix, tmp, w, h, radius, true);
        blurPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n varies. With radius 2, i=0 averages
                // pixels 0..2 (n=3), while a middle pixel averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Alpha and each colour channel are averaged separately, and integer division
                // truncates.
                dst[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
