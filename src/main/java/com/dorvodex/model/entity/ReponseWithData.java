/*
 * Models a response envelope decoded from JSON. The outer class carries status fields (an error
 * code and message, two encryption flags and an extra payload) and nests one DataBean record under
 * the key "data". A caller reads the status fields and getData() separately; nothing here links
 * them, so data may be present or null whatever errorCode holds. DataBean mirrors most keys of
 * MineCommitVideoData but types many of them as Object and has no classX field, so the same JSON
 * maps to looser types here. Every member is a plain get/set pair with no conversion.
 */
package com.dorvodex.model.entity;

/**
 * Gson matches each private field to the JSON key of the same name; the no-argument constructor is
 * implicit.
 */
public class ReponseWithData {

    /**
     * Null when the response has no "data" key or its value is JSON null. Gson builds a DataBean
     * only from a JSON object; an array or string here makes parsing fail.
     */
    private DataBean data;
    /**
     * encrypt and isEncrypt are separate fields fed by two different keys, "encrypt" and
     * "isEncrypt". Each defaults to false when its key is missing, and nothing reconciles the two.
     */
    private boolean encrypt;
    private String errorCode;
    /**
     * Typed Object, so a text message arrives as a String but a structured one as a Map or List.
     * Convert it after a runtime type check, not with a blind cast.
     */
    private Object errorMsg;
    /**
     * Any JSON shape is accepted and kept unconverted, the same way as errorMsg.
     */
    private Object extendData;
    private boolean isEncrypt;

    /**
     * The getter is named isIsEncrypt because the field itself starts with "is". It reads
     * isEncrypt, not encrypt.
     */
    public boolean isIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getExtendData() {
        return extendData;
    }

    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Reads the encrypt field only; despite the similar name it is independent of isIsEncrypt.
     */
    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /**
     * Declared static so a deserializer can create it without an outer ReponseWithData instance;
     * each envelope refers to at most one.
     */
    public static class DataBean {

        private Object beInteractContent;
        private String beReplyInteractId;
        private Object beReplyUserAvatar;
        private Object beReplyUserId;
        private Object beReplyUserNickName;
        private String createTime;
        /**
         * Unlike the int duration in MineCommitVideoData, this is Object, so a JSON number arrives
         * as a Double (30 becomes 30.0) and must be converted before integer use. A missing key
         * gives null rather than 0.
         */
        private Object duration;
        private String id;
        private Object imgSrc;
        /**
         * Object rather than List<String>: a JSON array arrives as a generic List whose elements
         * are Strings only if the JSON held strings, and numbers inside it become Doubles.
         */
        private Object imgSrcs;
        private String imgUrls;
        private String interactContent;
        /**
         * Money values are doubles here too, with the same binary rounding as in
         * MineCommitVideoData.
         */
        private double interactMoney;
        private String interactStatus;
        private String interacterAvatar;
        private String interacterId;
        private String interacterName;
        /**
         * These flags are Object, so "1" arrives as a String, 1 as Double 1.0 and true as Boolean.
         * Equality checks must allow for each type.
         */
        private Object isAttention;
        private Object isBottom;
        private Object isHide;
        private Object isNice;
        private Object isNoSpeak;
        private Object isRead;
        /**
         * isReported and isReward stay String, unlike the Object-typed flags around them. Gson
         * turns a JSON number or boolean into its text here, while an object or array fails
         * parsing.
         */
        private String isReported;
        private String isReward;
        private Object isTop;
        private Object isVip;
        /**
         * Count fields are int and default to 0 when absent; a fractional value fails parsing.
         */
        private int niceSize;
        /**
         * A double, so whole numbers above 2^53 lose exactness.
         */
        private double orderTime;
        private String paidInteractTaskId;
        private int playCounts;
        private Object replyIsNice;
        private int replyNiceSize;
        private int replySize;
        private double rewardMoney;
        /**
         * Object-typed like imgSrcs, so an array of strings arrives as a generic List.
         */
        private Object smallImgSrcs;
        /**
         * title and userType are Object here but String in MineCommitVideoData, so code copying
         * between the two classes must convert them.
         */
        private Object title;
        private Object userType;
        private String videoLink;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPaidInteractTaskId() {
            return paidInteractTaskId;
        }

        public void setPaidInteractTaskId(String paidInteractTaskId) {
            this.paidInteractTaskId = paidInteractTaskId;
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

        public String getInteracterAvatar() {
            return interacterAvatar;
        }

        public void setInteracterAvatar(String interacterAvatar) {
            this.interacterAvatar = interacterAvatar;
        }

        public String getIsReward() {
            return isReward;
        }

        public void setIsReward(String isReward) {
            this.isReward = isReward;
        }

        public double getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(double rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public double getInteractMoney() {
            return interactMoney;
        }

        public void setInteractMoney(double interactMoney) {
            this.interactMoney = interactMoney;
        }

        public String getBeReplyInteractId() {
            return beReplyInteractId;
        }

        public void setBeReplyInteractId(String beReplyInteractId) {
            this.beReplyInteractId = beReplyInteractId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(double orderTime) {
            this.orderTime = orderTime;
        }

        public Object getIsRead() {
            return isRead;
        }

        public void setIsRead(Object isRead) {
            this.isRead = isRead;
        }

        public String getInteractStatus() {
            return interactStatus;
        }

        public void setInteractStatus(String interactStatus) {
            this.interactStatus = interactStatus;
        }

        public String getInteractContent() {
            return interactContent;
        }

        public void setInteractContent(String interactContent) {
            this.interactContent = interactContent;
        }

        public String getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(String imgUrls) {
            this.imgUrls = imgUrls;
        }

        public Object getSmallImgSrcs() {
            return smallImgSrcs;
        }

        public void setSmallImgSrcs(Object smallImgSrcs) {
            this.smallImgSrcs = smallImgSrcs;
        }

        /**
         * Returns the raw Object, usually a List when the JSON held an array. Check with
         * instanceof before treating it as a list.
         */
        public Object getImgSrcs() {
            return imgSrcs;
        }

        public void setImgSrcs(Object imgSrcs) {
            this.imgSrcs = imgSrcs;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public Object getBeInteractContent() {
            return beInteractContent;
        }

        public void setBeInteractContent(Object beInteractContent) {
            this.beInteractContent = beInteractContent;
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

        public Object getBeReplyUserAvatar() {
            return beReplyUserAvatar;
        }

        public void setBeReplyUserAvatar(Object beReplyUserAvatar) {
            this.beReplyUserAvatar = beReplyUserAvatar;
        }

        public int getNiceSize() {
            return niceSize;
        }

        public void setNiceSize(int niceSize) {
            this.niceSize = niceSize;
        }

        public int getReplySize() {
            return replySize;
        }

        public void setReplySize(int replySize) {
            this.replySize = replySize;
        }

        public int getReplyNiceSize() {
            return replyNiceSize;
        }

        public void setReplyNiceSize(int replyNiceSize) {
            this.replyNiceSize = replyNiceSize;
        }

        public Object getIsNice() {
            return isNice;
        }

        public void setIsNice(Object isNice) {
            this.isNice = isNice;
        }

        public Object getReplyIsNice() {
            return replyIsNice;
        }

        public void setReplyIsNice(Object replyIsNice) {
            this.replyIsNice = replyIsNice;
        }

        public Object getIsVip() {
            return isVip;
        }

        public void setIsVip(Object isVip) {
            this.isVip = isVip;
        }

        public Object getUserType() {
            return userType;
        }

        public void setUserType(Object userType) {
            this.userType = userType;
        }

        public String getIsReported() {
            return isReported;
        }

        public void setIsReported(String isReported) {
            this.isReported = isReported;
        }

        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public Object getIsTop() {
            return isTop;
        }

        public void setIsTop(Object isTop) {
            this.isTop = isTop;
        }

        public Object getIsBottom() {
            return isBottom;
        }

        public void setIsBottom(Object isBottom) {
            this.isBottom = isBottom;
        }

        public Object getIsHide() {
            return isHide;
        }

        public void setIsHide(Object isHide) {
            this.isHide = isHide;
        }

        public Object getIsNoSpeak() {
            return isNoSpeak;
        }

        public void setIsNoSpeak(Object isNoSpeak) {
            this.isNoSpeak = isNoSpeak;
        }

        public int getPlayCounts() {
            return playCounts;
        }

        public void setPlayCounts(int playCounts) {
            this.playCounts = playCounts;
        }

        /**
         * May return null, a Double or another JSON-derived type. An integer caller must convert,
         * for example by reading Number.intValue() after a type check.
         */
        public Object getDuration() {
            return duration;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public Object getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(Object imgSrc) {
            this.imgSrc = imgSrc;
        }

        /**
         * Like every accessor here, it returns the stored value unchanged, which is null when the
         * key was absent.
         */
        public Object getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(Object isAttention) {
            this.isAttention = isAttention;
        }
    }
}
