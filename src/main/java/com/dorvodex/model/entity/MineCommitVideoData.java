/*
 * Holds one record decoded from JSON. A Gson-style reflective reader fills the private fields by
 * name, and the getters and setters only read and write those fields, with no checks or
 * conversion. No constructor is declared, so the implicit no-argument one lets a deserializer
 * create an instance before filling it. Fields typed Object take whatever shape the JSON value
 * has. Primitive fields stay 0 when their key is absent.
 */
package com.dorvodex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MineCommitVideoData {

    /**
     * Object-typed fields receive whatever Gson builds for the value: null, a String, a Double for
     * any number, a Boolean, a List or a Map. Callers must check the runtime type before casting.
     */
    private Object beInteractContent;
    private String beReplyInteractId;
    private Object beReplyUserAvatar;
    private Object beReplyUserId;
    private Object beReplyUserNickName;
    /**
     * The JSON key is "class", a Java keyword that cannot be a field name, so the annotation maps
     * that key onto classX.
     */
    @SerializedName("class")
    private String classX;
    private String createTime;
    /**
     * Gson leaves an int field at 0 when its key is missing or null, so 0 cannot be told apart
     * from absent. A fractional JSON number such as 12.5 fails parsing here.
     */
    private int duration;
    private String id;
    private Object imgSrc;
    /**
     * Filled from a JSON array of strings; it stays null, not empty, when the key is absent.
     */
    private List<String> imgSrcs;
    private String imgUrls;
    private String interactContent;
    /**
     * Amounts are doubles, so a value such as 0.1 is held as a binary approximation, and sums of
     * several amounts can differ in the last digits.
     */
    private double interactMoney;
    private String interactStatus;
    private String interacterAvatar;
    private String interacterId;
    private String interacterName;
    /**
     * Flags like this one are kept as raw Strings with no conversion to boolean, so each caller
     * decides which text counts as set.
     */
    private String isAttention;
    private String isBottom;
    private String isHide;
    private String isNice;
    private String isNoSpeak;
    /**
     * isRead is Object while most neighbouring is-flags are String, so its runtime type depends on
     * the JSON value: "1" arrives as a String, 1 as Double 1.0.
     */
    private Object isRead;
    private String isReported;
    private String isReward;
    private String isTop;
    private String isVip;
    private int niceSize;
    /**
     * A double holds integers exactly only up to 2^53. Gson accepts both integer and fractional
     * JSON numbers here.
     */
    private double orderTime;
    private String paidInteractTaskId;
    private int playCounts;
    /**
     * Object-typed like isRead, so compare it by value and type, not by reference or cast.
     */
    private Object replyIsNice;
    private int replyNiceSize;
    private int replySize;
    private double rewardMoney;
    private List<String> smallImgSrcs;
    private String title;
    private String userType;
    private String videoLink;

    public Object getBeInteractContent() {
        return beInteractContent;
    }

    public void setBeInteractContent(Object beInteractContent) {
        this.beInteractContent = beInteractContent;
    }

    public String getBeReplyInteractId() {
        return beReplyInteractId;
    }

    public void setBeReplyInteractId(String beReplyInteractId) {
        this.beReplyInteractId = beReplyInteractId;
    }

    public Object getBeReplyUserAvatar() {
        return beReplyUserAvatar;
    }

    public void setBeReplyUserAvatar(Object beReplyUserAvatar) {
        this.beReplyUserAvatar = beReplyUserAvatar;
    }

    public Object getBeReplyUserId() {
        return beReplyUserId;
    }

    public void setBeReplyUserId(Object beReplyUserId) {
        this.beReplyUserId = beReplyUserId;
    }

    public Object getBeReplyUserNickName() {
        return beReplyUserNickName;
    }

    public void setBeReplyUserNickName(Object beReplyUserNickName) {
        this.beReplyUserNickName = beReplyUserNickName;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(Object imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getInteractContent() {
        return interactContent;
    }

    public void setInteractContent(String interactContent) {
        this.interactContent = interactContent;
    }

    public double getInteractMoney() {
        return interactMoney;
    }

    public void setInteractMoney(double interactMoney) {
        this.interactMoney = interactMoney;
    }

    public String getInteractStatus() {
        return interactStatus;
    }

    public void setInteractStatus(String interactStatus) {
        this.interactStatus = interactStatus;
    }

    public String getInteracterAvatar() {
        return interacterAvatar;
    }

    public void setInteracterAvatar(String interacterAvatar) {
        this.interacterAvatar = interacterAvatar;
    }

    public String getInteracterId() {
        return interacterId;
    }

    public void setInteracterId(String interacterId) {
        this.interacterId = interacterId;
    }

    public String getInteracterName() {
        return interacterName;
    }

    public void setInteracterName(String interacterName) {
        this.interacterName = interacterName;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsBottom() {
        return isBottom;
    }

    public void setIsBottom(String isBottom) {
        this.isBottom = isBottom;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getIsNice() {
        return isNice;
    }

    public void setIsNice(String isNice) {
        this.isNice = isNice;
    }

    public String getIsNoSpeak() {
        return isNoSpeak;
    }

    public void setIsNoSpeak(String isNoSpeak) {
        this.isNoSpeak = isNoSpeak;
    }

    public Object getIsRead() {
        return isRead;
    }

    public void setIsRead(Object isRead) {
        this.isRead = isRead;
    }

    public String getIsReported() {
        return isReported;
    }

    public void setIsReported(String isReported) {
        this.isReported = isReported;
    }

    public String getIsReward() {
        return isReward;
    }

    public void setIsReward(String isReward) {
        this.isReward = isReward;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public int getNiceSize() {
        return niceSize;
    }

    public void setNiceSize(int niceSize) {
        this.niceSize = niceSize;
    }

    public double getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(double orderTime) {
        this.orderTime = orderTime;
    }

    public String getPaidInteractTaskId() {
        return paidInteractTaskId;
    }

    public void setPaidInteractTaskId(String paidInteractTaskId) {
        this.paidInteractTaskId = paidInteractTaskId;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public Object getReplyIsNice() {
        return replyIsNice;
    }

    public void setReplyIsNice(Object replyIsNice) {
        this.replyIsNice = replyIsNice;
    }

    public int getReplyNiceSize() {
        return replyNiceSize;
    }

    public void setReplyNiceSize(int replyNiceSize) {
        this.replyNiceSize = replyNiceSize;
    }

    public int getReplySize() {
        return replySize;
    }

    public void setReplySize(int replySize) {
        this.replySize = replySize;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object; the result may be null.
     */
    public List<String> getImgSrcs() {
        return imgSrcs;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list are seen
     * here.
     */
    public void setImgSrcs(List<String> imgSrcs) {
        this.imgSrcs = imgSrcs;
    }

    public List<String> getSmallImgSrcs() {
        return smallImgSrcs;
    }

    /**
     * Same aliasing as setImgSrcs: the list is kept by reference, and null is accepted.
     */
    public void setSmallImgSrcs(List<String> smallImgSrcs) {
        this.smallImgSrcs = smallImgSrcs;
    }
}
