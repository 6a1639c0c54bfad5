/*
 * Holds one item of a video detail response as a plain bean that Gson fills from JSON, matching
 * each JSON key to the field with the same name, except the key class, which goes into classX. No
 * field is checked against or derived from another. Each getter returns exactly what its setter or
 * Gson last stored. A key that is missing from the JSON leaves its field at the Java default: null
 * for objects, 0 for int and 0.0 for double.
 */
package com.dorvodex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field unset until
 * setters or Gson fill it.
 */
public class DetailVideoCover {
    /**
     * Object-typed fields such as this one take whatever Gson builds for the JSON value: a String,
     * a Double for any number, a Boolean, a map, a list or null. Callers must check the runtime
     * type before casting.
     */
    private Object beInteractContent;
    private String beReplyInteractId;
    private Object beReplyUserAvatar;
    private Object beReplyUserId;
    private Object beReplyUserNickName;
    /**
     * class is a reserved word in Java and cannot name a field, so this annotation maps the JSON
     * key class onto classX for both reading and writing.
     */
    @SerializedName(value = "class")
    private String classX;
    private String createTime;
    /**
     * Gson parses int fields as integers. A JSON value such as 12.5 makes parsing fail with an
     * exception rather than being cut down to 12. niceSize, playCounts, replyNiceSize and
     * replySize behave the same way.
     */
    private int duration;
    private String id;
    /**
     * imgSrc is untyped while imgSrcs and smallImgSrcs are string lists, so the same key must not
     * be moved between them without changing the type.
     */
    private Object imgSrc;
    /**
     * Gson fills this list from a JSON array of strings. A JSON null or an absent key leaves it
     * null, not empty, so callers should check for null before iterating.
     */
    private List<String> imgSrcs;
    private String imgUrls;
    private String interactContent;
    /**
     * Amounts are held as double, so a value such as 0.1 is stored as a binary approximation.
     * Adding several amounts can drift in the last digits, so round before display or comparison.
     * rewardMoney is the same.
     */
    private double interactMoney;
    private String interactStatus;
    private String interacterAvatar;
    private String interacterId;
    private String interacterName;
    /**
     * Flags such as isAttention, isTop and isVip are Strings, not booleans. Gson's string reading
     * also accepts a JSON boolean or number and stores its text, so true becomes the String
     * "true".
     */
    private String isAttention;
    private String isBottom;
    private String isHide;
    private String isNice;
    private String isNoSpeak;
    private Object isRead;
    private String isReported;
    private String isReward;
    private String isTop;
    private String isVip;
    private int niceSize;
    /**
     * orderTime is a double, so whole numbers above 2^53 cannot all be stored exactly and may come
     * back rounded.
     */
    private double orderTime;
    private String paidInteractTaskId;
    private int playCounts;
    private Object replyIsNice;
    private int replyNiceSize;
    private int replySize;
    private double rewardMoney;
    private List<String> smallImgSrcs;
    private Object title;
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

    /**
     * Returns the value that JSON carried under the key class.
     */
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

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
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
     * Returns the stored list itself, not a copy. Changes the caller makes to it are seen by this
     * object and by every later caller of this getter.
     */
    public List<String> getImgSrcs() {
        return imgSrcs;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through here.
     * A null argument clears the field.
     */
    public void setImgSrcs(List<String> imgSrcs) {
        this.imgSrcs = imgSrcs;
    }

    /**
     * Like getImgSrcs, this hands back the stored list directly, and the result is null when the
     * JSON had no value for it.
     */
    public List<String> getSmallImgSrcs() {
        return smallImgSrcs;
    }

    /**
     * Stores the reference without copying, as setImgSrcs does.
     */
    public void setSmallImgSrcs(List<String> smallImgSrcs) {
        this.smallImgSrcs = smallImgSrcs;
    }
}
