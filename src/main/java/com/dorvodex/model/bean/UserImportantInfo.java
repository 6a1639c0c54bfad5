/*
 * Keeps the current user's account and profile values in memory: id, token, phone, password,
 * names, avatar, type, verification, school and personal details as Strings, and three money
 * figures as doubles. Each field has a getter and setter that store and return the value
 * unchanged, so the object is only as complete as the code that last filled it.
 */
package com.dorvodex.model.bean;

/**
 * 内存中当前用户的重要信息
 * MyApplication.userInfo holds one; UserConverter copies it from and to UserInfo. Every field
 * starts null or 0 until set.
 */
public class UserImportantInfo {
    private String id;//用户id
    /**
     * The token is a plain String with no expiry or validity check here. It stays whatever was
     * last set until it is replaced.
     */
    private String token;//登录token
    private String phone;//手机号
    /**
     * Returns whatever string was set; this class does no encoding or comparison of its own.
     */
    private String password;//编码后的密码
    private String nickName;//昵称
    private String avatarSrc;//头像地址
    private String sex;//性别
    private String userType;//用户类型
    private String introduce;//个人简介
    /**
     * attestationState and userType are free text, and this class enforces no set of allowed
     * values.
     */
    private String attestationState;//认证状态
    private String realName;//真实姓名
    private String school;//学校
    private String department;//院系
    /**
     * birthday and constellation are stored separately, and neither is derived from the other
     * here.
     */
    private String birthday;//生日
    private String constellation;//星座
    private String bloodType;//血型
    /**
     * cardBalance, cardCounts and withDrawCount are not linked. Setting a withdrawal amount does
     * not lower cardBalance here, so any such arithmetic belongs to the caller.
     */
    private double cardBalance;//呼币余额
    private double cardCounts;//收益
    private double withDrawCount;//本次提现金额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAttestationState() {
        return attestationState;
    }

    public void setAttestationState(String attestationState) {
        this.attestationState = attestationState;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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

    public double getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public double getCardCounts() {
        return cardCounts;
    }

    public void setCardCounts(double cardCounts) {
        this.cardCounts = cardCounts;
    }

    public double getWithDrawCount() {
        return withDrawCount;
    }

    /**
     * Accepts any double, including negatives, with no range check.
     */
    public void setWithDrawCount(double withDrawCount) {
        this.withDrawCount = withDrawCount;
    }
}
