/*
 * Holds seven text fields of a personal-info draft, each with a getter and a setter; setters store
 * any value as given, including null or empty, without checks. The fields are package-private, so
 * classes in this package can also read or set them directly without the accessors.
 */
package com.dorvodex.activity.personalinfo.profile;

public class UserInfoDraft {
    String realName;
    String schoolName;
    String majorName;
    String sex;
    String birthday;
    String star;
    String bloodType;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String name) {
        realName = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String name) {
        schoolName = name;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String name) {
        majorName = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String string) {
        sex = string;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String string) {
        birthday = string;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String string) {
        star = string;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String string) {
        bloodType = string;
    }
}
