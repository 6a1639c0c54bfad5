package com.dorvodex.util.security;

import android.util.Base64;

/**
 * 安全相关的转换
 */
public class SecurityHelper {

    /**
     * Decodes Base64 text (such as an ad image sent inside JSON) to its bytes. Text that is not
     * valid Base64 throws IllegalArgumentException.
     */
    public static byte[] toBytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
