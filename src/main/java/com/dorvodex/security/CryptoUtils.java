package com.dorvodex.security;

import com.b.a.crypto.AesUtils;
import com.dorvodex.api.config.AppKeys;
import com.fenvatra.CryptUtils;

import java.security.Key;

/**
 * 加解密
 * Requests and responses use AES with the app key (AesUtils: AES/CBC/PKCS5Padding, zero IV, hex
 * text); only the login payload uses the server's public key (CryptUtils: RSA, Base64 text).
 */
public class CryptoUtils {

    /**
     * 用应用密钥加密，返回大写十六进制；失败时返回null
     */
    public static String encrypt(String content) {
        return AesUtils.encrypt(AppKeys.cryptKey, content);
    }

    /**
     * 用应用密钥解密十六进制密文；密文为空或不合法时返回null
     */
    public static String decrypt(String content) {
        return AesUtils.decrypt(AppKeys.cryptKey, content);
    }

    /**
     * 用公钥加密，返回Base64文本
     */
    public static String encryptWithPublicKey(Key publicKey, String content) throws Exception {
        return CryptUtils.encrypt(publicKey, content);
    }
}
