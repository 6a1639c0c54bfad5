/*
 * Encrypts a string with RSA under the given key and returns Base64 text, rethrowing failures
 * unwrapped.
 */
package com.fenvatra;

import java.security.Key;

import javax.crypto.Cipher;

import android.util.Base64;

public class CryptUtils {
    private static final String ALGORITHM = "RSA";

    public static String encrypt(Key key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] res = cipher.doFinal(content.getBytes());
            return Base64.encodeToString(res, Base64.DEFAULT);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        // The erased cast lets checked exceptions escape unwrapped; returning RuntimeException
        // lets callers write throw.
        throw (T) e;
    }
}
