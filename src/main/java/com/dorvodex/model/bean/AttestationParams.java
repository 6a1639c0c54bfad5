/*
 * Holds the fields of an identity verification submission: real name, ID card number, ID card
 * photo URLs, authentication identity and school id. Each is a String with a plain getter and
 * setter and no default or validation, so a field that is never set stays null.
 */
package com.dorvodex.model.bean;

/**
 * 认证实体类
 */
public class AttestationParams {
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 身份证号
     */
    private String idCardCode;
    /**
     * 身份证照片
     */
    private String idCardImgUrls;
    /**
     * 认证身份
     */
    private String userAuthType;


    // 学校id
    private String collegeId;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardCode() {
        return idCardCode;
    }

    public void setIdCardCode(String idCardCode) {
        this.idCardCode = idCardCode;
    }

    public String getIdCardImgUrls() {
        return idCardImgUrls;
    }

    public void setIdCardImgUrls(String idCardImgUrls) {
        this.idCardImgUrls = idCardImgUrls;
    }

    public String getUserAuthType() {
        return userAuthType;
    }

    public void setUserAuthType(String userAuthType) {
        this.userAuthType = userAuthType;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
