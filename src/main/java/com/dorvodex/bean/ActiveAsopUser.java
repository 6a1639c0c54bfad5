/*
 * Serializable pair of an avatar source string and a nickname, set and read through plain
 * accessors with no checks.
 */
package com.dorvodex.bean;

import java.io.Serializable;

public class ActiveAsopUser implements Serializable {

    private static final long serialVersionUID = 3805629488295557618L;
    private String avatarSrc;
    private String nickName;

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
