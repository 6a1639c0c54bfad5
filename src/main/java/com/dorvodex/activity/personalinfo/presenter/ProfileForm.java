/*
 * Holds the profile fields the personal-info screen edits and turns them into a UserInfoDraft.
 * Each setter only stores its value. buildProfileUpdate copies just the non-null, non-empty ones,
 * so unset fields stay unset in the draft. photoPath is kept beside them for the photo flow and
 * never enters the draft.
 */
package com.dorvodex.activity.personalinfo.presenter;

import com.dorvodex.activity.personalinfo.ActivityPersonalInfo;
import com.dorvodex.activity.personalinfo.profile.UserInfoDraft;
import com.dorvodex.bean.UserInfo;

public class ProfileForm {

    private String avatarSrc;
    private String birthday;
    private String nickName;
    private String photoPath;
    private String constellation;
    private String bloodType;

    ActivityPersonalInfo activity;
    UserInfo userInfo;

    public ProfileForm(ActivityPersonalInfo activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean hasPhotoPath() {
        // Both null and "" count as no path.
        return photoPath != null && !photoPath.isEmpty();
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Build a UserInfoDraft with only the non-empty fields from this form.
     */
    public UserInfoDraft buildProfileUpdate() {
        // Fields go into the draft's own slot names: avatarSrc into realName and nickName into
        // schoolName. ProfileSaver reads these slots back into avatarSrc and nickName. A value of
        // " " passes the check here but is dropped there by trim.
        UserInfoDraft update = new UserInfoDraft();
        if (avatarSrc != null && !avatarSrc.isEmpty()) {
            update.setRealName(avatarSrc);
        }
        if (nickName != null && !nickName.isEmpty()) {
            update.setSchoolName(nickName);
        }
        if (birthday != null && !birthday.isEmpty()) {
            update.setBirthday(birthday);
        }
        if (constellation != null && !constellation.isEmpty()) {
            update.setStar(constellation);
        }
        if (bloodType != null && !bloodType.isEmpty()) {
            update.setBloodType(bloodType);
        }
        return update;
    }
}
