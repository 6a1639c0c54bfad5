package com.dorvodex.model.bean;

import java.security.Key;

/**
 * 获取用户信息的参数
 * phone, passward and publicKey serve the login; uid and token serve reading a stored user. The
 * password is kept as typed and encoded by LoginTaskRemoteImpl.
 */
public class ObtainUserTaskParams {
    private String phone;//手机号
    private String passward;//密码
    private Key publicKey;//服务器公钥
    private String uid;//用户id
    private String token;//登录token

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassward() {
        return passward;
    }

    public void setPassward(String passward) {
        this.passward = passward;
    }

    public Key getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(Key publicKey) {
        this.publicKey = publicKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
