/*
 * Collects registration input (phone, password, code, nickname, sex and avatar address) in String
 * fields with plain getters and setters. Because every field is a String, the whole object can go
 * through Java serialization.
 */
package com.dorvodex.model.bean;

import java.io.Serializable;

/**
 * 注册参数
 * Passed between the two register pages as a Serializable extra, then sent as encrypted JSON.
 */
public class RegisterParams implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class's
     * members. Adding, removing or retyping a field makes copies written with the old shape fail
     * to deserialize.
     */
    private String phone;//手机号
    private String password;//编码后的密码
    private String yanzhengCode;//验证码
    private String nickName;//昵称
    private String sex;//性别
    private String avatarSrc;//头像地址

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getYanzhengCode() {
        return yanzhengCode;
    }

    public void setYanzhengCode(String yanzhengCode) {
        this.yanzhengCode = yanzhengCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }
}
