/*
 * Holds the profile fields to change, all as strings, each behind a plain getter and setter with
 * no checks. Every field is null until it is set. Values such as sex, birthday or bloodType keep
 * whatever text form the caller gives, with no parsing or format rule applied here.
 */
package com.dorvodex.model.bean;

/**
 * 修改用户基本信息的参数
 * Serialized by Gson with these field names, the same keys UserInfo carries; null fields are left
 * out of the JSON.
 */
public class ChoiceBaseInfoParams {
    /**
     * Names the user the change applies to, while the other fields hold the values to change.
     */
    private String id;//用户id
    /**
     * Kept as text like the other fields, not as a number or enum.
     */
    private String userType;//用户类型
    private String avatarSrc;//头像地址
    private String nickName;//昵称
    private String sex;//性别
    private String birthday;//生日
    private String constellation;//星座
    private String bloodType;//血型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }
}
