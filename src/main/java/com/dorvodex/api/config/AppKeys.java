package com.dorvodex.api.config;

/**
 * 应用密钥
 */
public class AppKeys {

    /**
     * 应用的对称密钥：登录时作为cryptPd随公钥加密的参数发给服务器，
     * 之后请求里加密的参数和返回的content/data都用它加解密（见CryptoUtils）。
     * The server must hold the same value, since requests made before login are encrypted with it
     * as well.
     */
    public static final String cryptKey = "Dv7kQ2pX9mR4tW6z";
}
