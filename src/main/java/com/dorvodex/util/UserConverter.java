/*
 * Copies user and home-page data between the entity classes and the bean classes. The two user
 * conversions copy a string field only when StringUtils.isNotEmpty accepts it, so a rejected
 * source value leaves the target's current value in place. Several fields change names on the way:
 * userDescription and introduce, authStatus and attestationState, university and school, college
 * and department. The home-page conversion copies every field without checks, and the base-info
 * params are built from the static MyApplication.userInfo.
 */
package com.dorvodex.util;

import com.dorvodex.MyApplication;
import com.dorvodex.model.bean.ChoiceBaseInfoParams;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.bean.UserImportantInfo;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.model.entity.UserInfo;

/**
 * 用户信息转换工具类
 */
public class UserConverter {

    //UserInfo转UserImportantInfo
    public static void copyUserInfo(UserInfo source, UserImportantInfo target) {
        // If either argument is null the call does nothing. Otherwise target is filled in place,
        // and nothing is returned.
        if (!AppUtils.isNotNull(source) || !AppUtils.isNotNull(target)) {
            //如果 UserInfo或target有为空的情况，提前返回。
            return;
        }

        if (StringUtils.isNotEmpty(source.getAvatarSrc())) {
            target.setAvatarSrc(source.getAvatarSrc());
        }
        if (StringUtils.isNotEmpty(source.getId())) {
            target.setId(source.getId());
        }
        if (StringUtils.isNotEmpty(source.getNickName())) {
            target.setNickName(source.getNickName());
        }
        if (StringUtils.isNotEmpty(source.getPhone())) {
            target.setPhone(source.getPhone());
        }
        if (StringUtils.isNotEmpty(source.getPassword())) {
            target.setPassword(source.getPassword());
        }
        if (StringUtils.isNotEmpty(source.getSex())) {
            target.setSex(source.getSex());
        }
        if (StringUtils.isNotEmpty(source.getToken())) {
            target.setToken(source.getToken());
        }
        // String.valueOf turns a null field into the text "null", so for these wrapped fields the
        // emptiness check sees that text rather than a null.
        if (StringUtils.isNotEmpty(String.valueOf(source.getUserDescription()))) {
            target.setIntroduce(String.valueOf(source.getUserDescription()));
        }
        if (StringUtils.isNotEmpty(source.getAuthStatus())) {
            target.setAttestationState(source.getAuthStatus());
        }
        if (StringUtils.isNotEmpty(String.valueOf(source.getRealName()))) {
            target.setRealName(String.valueOf(source.getRealName()));
        }

        if (StringUtils.isNotEmpty(source.getUniversity())) {
            target.setSchool(source.getUniversity());
        }
        if (StringUtils.isNotEmpty(source.getCollege())) {
            target.setDepartment(source.getCollege());
        }

        if (StringUtils.isNotEmpty(String.valueOf(source.getBirthday()))) {
            target.setBirthday(String.valueOf(source.getBirthday()));
        }
        if (StringUtils.isNotEmpty(String.valueOf(source.getConstellation()))) {
            target.setConstellation(String.valueOf(source.getConstellation()));
        }
        if (StringUtils.isNotEmpty(String.valueOf(source.getBloodType()))) {
            target.setBloodType(String.valueOf(source.getBloodType()));
        }
        if (StringUtils.isNotEmpty(source.getUserType())) {
            target.setUserType(source.getUserType());
        }


        // Card balance and card count are copied without any check, so the source's values replace
        // the target's.
        target.setCardBalance(source.getCardBalance());
        target.setCardCounts(source.getCardCounts());


    }

    //HomePageInfo转HomePageNeedToDetailInfo
    public static HomePageNeedToDetailInfo toHomePageDetail(HomePageInfo source) {
        // The source must be non-null. Every field is copied as it is, including nulls.
        HomePageNeedToDetailInfo allNecessaryInfo = new HomePageNeedToDetailInfo();
        allNecessaryInfo.setAllPrice(source.getAllPrice());
        allNecessaryInfo.setDetail(source.getDetail());
        allNecessaryInfo.setId(source.getId());
        allNecessaryInfo.setPublisher(source.getPublisher());
        allNecessaryInfo.setPublisherAvatar(source.getPublisherAvatar());
        allNecessaryInfo.setPublisherId(source.getPublisherId());
        allNecessaryInfo.setReadSize(source.getReadSize());
        allNecessaryInfo.setTitle(source.getTitle());
        allNecessaryInfo.setIsSubmit(source.getIsSubmit());
        allNecessaryInfo.setShareCounts(source.getShareCounts());
        allNecessaryInfo.setBuys(source.getBuys());
        allNecessaryInfo.setSubmittedNum(source.getSubmittedNum());
        // The source's share base number goes into the share base count field.
        allNecessaryInfo.setShareBaseCounts(source.getShareBaseNumber());
        // Only the first title image URL is taken, so a null or empty list throws here.
        allNecessaryInfo.setTitleImgUrl(source.getTitleImgUrls().get(0));
        return allNecessaryInfo;
    }


    //UserImportantInfo转UserInfo
    public static UserInfo toUserInfo(UserImportantInfo source) {
        UserInfo userInfo = new UserInfo();
        // A null source yields a new, empty UserInfo rather than null.
        if (!AppUtils.isNotNull(source)) {
            //如果UserImportantInfo有为空的情况，提前返回。
            return userInfo;
        }

        if (StringUtils.isNotEmpty(source.getAvatarSrc())) {
            userInfo.setAvatarSrc(source.getAvatarSrc());
        }
        if (StringUtils.isNotEmpty(source.getId())) {
            userInfo.setId(source.getId());
        }
        if (StringUtils.isNotEmpty(source.getNickName())) {
            userInfo.setNickName(source.getNickName());
        }
        if (StringUtils.isNotEmpty(source.getPhone())) {
            userInfo.setPhone(source.getPhone());
        }
        if (StringUtils.isNotEmpty(source.getPassword())) {
            userInfo.setPassword(source.getPassword());
        }
        if (StringUtils.isNotEmpty(source.getSex())) {
            userInfo.setSex(source.getSex());
        }
        if (StringUtils.isNotEmpty(source.getToken())) {
            userInfo.setToken(source.getToken());
        }
        // Introduce maps back to userDescription, the reverse of the mapping in copyUserInfo.
        if (StringUtils.isNotEmpty(source.getIntroduce())) {
            userInfo.setUserDescription(source.getIntroduce());
        }
        if (StringUtils.isNotEmpty(source.getAttestationState())) {
            userInfo.setAuthStatus(source.getAttestationState());
        }
        if (StringUtils.isNotEmpty(source.getRealName())) {
            userInfo.setRealName(source.getRealName());
        }

        if (StringUtils.isNotEmpty(source.getSchool())) {
            userInfo.setUniversity(source.getSchool());
        }
        if (StringUtils.isNotEmpty(source.getDepartment())) {
            userInfo.setCollege(source.getDepartment());
        }

        if (StringUtils.isNotEmpty(source.getBirthday())) {
            userInfo.setBirthday(source.getBirthday());
        }
        if (StringUtils.isNotEmpty(source.getConstellation())) {
            userInfo.setConstellation(source.getConstellation());
        }
        if (StringUtils.isNotEmpty(source.getBloodType())) {
            userInfo.setBloodType(source.getBloodType());
        }
        if (StringUtils.isNotEmpty(source.getUserType())) {
            userInfo.setUserType(source.getUserType());
        }

        // Only the card count is copied without a check. No card balance is set on the returned
        // UserInfo.
        userInfo.setCardCounts(source.getCardCounts());
        return userInfo;
    }


    /**
     * 选择基本信息初始化基本参数信息
     */
    public static ChoiceBaseInfoParams getChoiceBaseInfoParams() {
        ChoiceBaseInfoParams choiceBaseInfoParams = new ChoiceBaseInfoParams();
        // Reads the shared static user. It must be set before this call, since a null value throws
        // on the first getter.
        UserImportantInfo userImportantInfo = MyApplication.userInfo;
        // Only id, user type, sex, nickname, birthday, constellation and blood type are carried
        // over, each only when it is non-empty.
        if (StringUtils.isNotEmpty(userImportantInfo.getId())) {
            choiceBaseInfoParams.setId(userImportantInfo.getId());
        }

        if (StringUtils.isNotEmpty(userImportantInfo.getUserType())) {
            choiceBaseInfoParams.setUserType(userImportantInfo.getUserType());
        }
        if (StringUtils.isNotEmpty(userImportantInfo.getSex())) {
            choiceBaseInfoParams.setSex(userImportantInfo.getSex());
        }
        if (StringUtils.isNotEmpty(userImportantInfo.getNickName())) {
            choiceBaseInfoParams.setNickName(userImportantInfo.getNickName());
        }

        if (StringUtils.isNotEmpty(userImportantInfo.getBirthday())) {
            choiceBaseInfoParams.setBirthday(userImportantInfo.getBirthday());
        }
        if (StringUtils.isNotEmpty(userImportantInfo.getConstellation())) {
            choiceBaseInfoParams.setConstellation(userImportantInfo.getConstellation());
        }
        if (StringUtils.isNotEmpty(userImportantInfo.getBloodType())) {
            choiceBaseInfoParams.setBloodType(userImportantInfo.getBloodType());
        }
        return choiceBaseInfoParams;

    }

}
