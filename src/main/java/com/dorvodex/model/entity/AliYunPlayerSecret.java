/*
 * Holds one temporary credential set (key id, key secret, security token and expiry) as four
 * Strings with plain getters and setters.
 */
package com.dorvodex.model.entity;

/**
 * 阿里云播放、上传的临时凭证
 * Parsed by Gson from the decrypted data; kept in prefs as that JSON.
 */
public class AliYunPlayerSecret {
    /**
     * Gson matches JSON keys to these field names by default, so renaming a field stops it from
     * being filled.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Kept as text; nothing here parses it or checks whether the credential has run out.
     */
    private String expiration;//过期时间

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
