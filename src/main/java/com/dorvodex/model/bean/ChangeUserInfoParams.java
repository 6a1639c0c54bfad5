/*
 * Carries the fields of a password change or a phone change through plain accessors. Each field
 * starts null, a caller fills only the fields its change needs, and nothing is checked here.
 */
package com.dorvodex.model.bean;

/**
 * 修改密码、更换手机号的参数
 * Passwords are kept as typed; UserInfoRepository encodes them before sending.
 */
public class ChangeUserInfoParams {
    private String phone;//新手机号
    private String yanzhengCode;//验证码
    private String oldPassword;//旧密码
    private String newPassword;//新密码

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getYanzhengCode() {
        return yanzhengCode;
    }

    public void setYanzhengCode(String yanzhengCode) {
        this.yanzhengCode = yanzhengCode;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
     * Returned exactly as set; it is not trimmed or compared with oldPassword here.
     */
    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
