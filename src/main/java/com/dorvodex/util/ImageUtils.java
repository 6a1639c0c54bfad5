/*
 * Turns Base64 text from the server into raw image bytes, giving null for empty input or for text
 * that Base64.decode rejects.
 */
package com.dorvodex.util;

import android.util.Base64;

/**
 * 接口返回的图片内容是 Base64 文本
 */
public class ImageUtils {

    /**
     * Base64 文本转图片字节；为空或不是 Base64 时返回 null
     */
    public static byte[] decode(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            return Base64.decode(content, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
