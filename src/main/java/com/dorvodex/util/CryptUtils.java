package com.dorvodex.util;

import com.b.a.crypto.AesUtils;
import com.dorvodex.config.AppConstants;

import java.security.Key;

/**
 * 加解密（activity 版本）。
 * Extends com.fenvatra.CryptUtils, which does the public-key encryption of the login payload
 * (encrypt(Key, String): RSA, Base64 text). Requests and responses use AES with cryptPassword,
 * the same scheme as the task version's CryptoUtils (AesUtils: hex text).
 */
public class CryptUtils extends com.fenvatra.CryptUtils {

    /**
     * 当前的加解密密钥；页面在请求前按登录状态设置它
     */
    public static String cryptPassword = AppConstants.deviceKey;

    /**
     * 用公钥加密，返回Base64文本
     */
    public static String encryptWithKey(Key publicKey, String content) {
        return encrypt(publicKey, content);
    }

    /**
     * 用cryptPassword加密，返回十六进制；失败时返回null
     */
    public static String encrypt(String content) {
        return AesUtils.encrypt(cryptPassword, content);
    }

    /**
     * 用cryptPassword解密十六进制密文；密文为空或不合法时返回null
     */
    public static String decrypt(String content) {
        return AesUtils.decrypt(cryptPassword, content);
    }

    /**
     * 同 encrypt(String)
     */
    public static String encode(String content) {
        return encrypt(content);
    }

    /**
     * 同 decrypt(String)
     */
    public static String decode(String content) {
        return decrypt(content);
    }
}
