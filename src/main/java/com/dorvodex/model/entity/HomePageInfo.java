/*
 * Carries one record that Gson maps from JSON. The outer class takes the top-level keys, and the
 * nested VedioListBean class takes each element of the vedioList array. Data flows from the parser
 * into the fields and back out through plain accessors. No method computes or checks anything:
 * each getter returns one field and each setter overwrites one field. Calls can therefore come in
 * any order, and a field that was never filled keeps its Java default. Instances share no state
 * with each other.
 */
package com.dorvodex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Declares no constructor, so Gson uses the implicit no-argument one to create an instance before
 * filling fields by reflection. The class declares no equals, hashCode or toString, so two
 * instances holding identical data still compare unequal with equals.
 */
public class HomePageInfo  {

    /**
     * When an instance is written back with a default Gson, null reference fields such as an unset
     * coverImgUrl are left out of the output. Primitive fields such as coverImgWidth are always
     * written, even as 0.0.
     */
    private String coverImgUrl;
    /**
     * Declared double, so a JSON integer such as 750 is read as 750.0 and a fractional width such
     * as 750.5 is kept. A missing key leaves 0.0, which a caller cannot tell apart from a real
     * zero.
     */
    private double coverImgWidth;
    private double coverImgHeight;
    private String accountStatus;
    private String address;
    private double allPrice;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON token: a number becomes a
     * Double (5 arrives as 5.0), text a String, true or false a Boolean, an object a LinkedTreeMap
     * and an array an ArrayList. JSON null or a missing key gives null. The same holds for every
     * Object field in this file, so callers must check the type before casting.
     */
    private Object allScore;
    private Object asopTaskExtCondition;
    private String authStatus;
    /**
     * An int field: Gson accepts an integral JSON number or a quoted one such as "3". A fractional
     * value such as 3.5 makes the whole parse fail instead of truncating. JSON null or a missing
     * key leaves 0.
     */
    private int buys;
    /**
     * class is a Java keyword, so the field cannot carry that name. The annotation binds the JSON
     * key "class" to classX for both reading and writing, and the key "classX" itself is then not
     * recognised.
     */
    @SerializedName("class")
    private String classX;
    private String collectTime;
    private int commentSize;
    private Object counterFee;
    /**
     * Times are held as raw text with no parsing, so whatever form the JSON carries passes through
     * unchanged. A numeric JSON value such as 1500 becomes the string "1500", and comparing two
     * such fields compares text, not instants.
     */
    private String createTime;
    private String description;
    private String detail;
    private String endTime;
    private String enrollEndTime;
    private String enrollStartTime;
    private String enrollTime;
    private String executionMode;
    private Object expandMap;
    private String htmlLink;
    private String id;
    /**
     * Flag fields such as this are Strings rather than booleans: a JSON true arrives as the text
     * "true" and a number such as 1 as "1". Tests must therefore compare strings and allow for
     * null when the key is missing.
     */
    private String isAttention;
    private String isCollected;
    private String isDisplay;
    private String isDisplayTaskSettlement;
    private String isEnrolled;
    private String isModify;
    private String isNiced;
    /**
     * Unlike most flags in this class, this one is an Object, so the same key may hold a Boolean,
     * Double or String at run time depending on the input.
     */
    private Object isOrg;
    private Object isProcess;
    private String isReject;
    private String isSubmit;
    private String isTop;
    private String isTopShop;
    private String lbsId;
    private Object leaveCouldSubmitCounts;
    /**
     * Unlike leaveCouldSubmitCounts just above, this count is an int, so a missing key reads as 0
     * rather than null.
     */
    private int leaveDistributeCounts;
    private Object linkClickSize;
    private int markSize;
    private String modifyTime;
    private int niceSize;
    /**
     * A double holds integers exactly only up to 2^53, so a JSON integer such as 9007199254740993
     * would be stored as 9007199254740992.0.
     */
    private double orderTime;
    private double orderTimeShop;
    private String paid;
    private int personNum;
    /**
     * Held as a binary double, so adding 0.1 and 0.2 gives 0.30000000000000004. Round or format
     * before display or comparison.
     */
    private double price;
    private String publisher;
    private String publisherAvatar;
    private String publisherId;
    private String publisherType;
    private String publisherVip;
    /**
     * A count kept as a String, unlike commentSize and niceSize: a JSON number such as 120 is
     * stored as the text "120". Arithmetic needs an explicit parse, which throws
     * NumberFormatException on non-numeric text.
     */
    private String readSize;
    private Object refundExeCash;
    private Object refundShareCash;
    /**
     * Held as a String, while personNum is an int. Comparing the two needs a parse of this value
     * first, and a null check because a missing key leaves it null.
     */
    private String requirePersonNum;
    private String rewardType;
    private String rule;
    private double shareBaseNumber;
    private int shareCounts;
    private double shareLeavePrice;
    private double sharePice;
    private int shareSize;
    private Object shopId;
    private String startTime;
    private String status;
    private Object subOrAdd;
    private int submittedNum;
    private String taskExecuteMode;
    private Object taskRewardVos;
    private String taskType;
    private Object thirdpartyPrice;
    private String title;
    private String titleImgUrl;
    private Object transType;
    private String type;
    private String vedioLink;
    private double walletPrice;
    /**
     * Filled from a JSON array of strings. A missing key leaves null rather than an empty list, so
     * iterate only after a null check. VedioListBean has a field of the same name typed as a
     * single String.
     */
    private List<String> imgUrls;
    private List<String> titleImgUrls;
    /**
     * Gson reads the element type from this field's generic signature, so each array element
     * becomes a VedioListBean rather than a map. The list itself stays null when the key is
     * absent.
     */
    private List<VedioListBean> vedioList;

    /**
     * Each accessor pair in this class is a bare read or write of one field. Gson sets fields
     * directly by reflection, so these methods are not called while parsing, and logic added to
     * them would not run during deserialization.
     */
    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public double getCoverImgWidth() {
        return coverImgWidth;
    }

    public void setCoverImgWidth(double coverImgWidth) {
        this.coverImgWidth = coverImgWidth;
    }

    public double getCoverImgHeight() {
        return coverImgHeight;
    }

    public void setCoverImgHeight(double coverImgHeight) {
        this.coverImgHeight = coverImgHeight;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }

    /**
     * Returns the raw parsed value. A JSON number arrives as Double, so casting it to Integer
     * would throw ClassCastException; go through Number instead.
     */
    public Object getAllScore() {
        return allScore;
    }

    public void setAllScore(Object allScore) {
        this.allScore = allScore;
    }

    public Object getAsopTaskExtCondition() {
        return asopTaskExtCondition;
    }

    public void setAsopTaskExtCondition(Object asopTaskExtCondition) {
        this.asopTaskExtCondition = asopTaskExtCondition;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public int getBuys() {
        return buys;
    }

    public void setBuys(int buys) {
        this.buys = buys;
    }

    /**
     * Returns the value read from the JSON key "class". The getter cannot be named getClass
     * because Object.getClass is final.
     */
    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public Object getCounterFee() {
        return counterFee;
    }

    public void setCounterFee(Object counterFee) {
        this.counterFee = counterFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public void setEnrollEndTime(String enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public void setEnrollStartTime(String enrollStartTime) {
        this.enrollStartTime = enrollStartTime;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public String getExecutionMode() {
        return executionMode;
    }

    public void setExecutionMode(String executionMode) {
        this.executionMode = executionMode;
    }

    /**
     * When the JSON holds an object under this key, the value returned is a Gson LinkedTreeMap.
     * That is a Map<String, Object> that keeps the input's key order, and its nested numbers are
     * again Doubles.
     */
    public Object getExpandMap() {
        return expandMap;
    }

    public void setExpandMap(Object expandMap) {
        this.expandMap = expandMap;
    }

    public String getHtmlLink() {
        return htmlLink;
    }

    public void setHtmlLink(String htmlLink) {
        this.htmlLink = htmlLink;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getIsDisplayTaskSettlement() {
        return isDisplayTaskSettlement;
    }

    public void setIsDisplayTaskSettlement(String isDisplayTaskSettlement) {
        this.isDisplayTaskSettlement = isDisplayTaskSettlement;
    }

    public String getIsEnrolled() {
        return isEnrolled;
    }

    public void setIsEnrolled(String isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public String getIsModify() {
        return isModify;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public String getIsNiced() {
        return isNiced;
    }

    public void setIsNiced(String isNiced) {
        this.isNiced = isNiced;
    }

    public Object getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(Object isOrg) {
        this.isOrg = isOrg;
    }

    public Object getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(Object isProcess) {
        this.isProcess = isProcess;
    }

    public String getIsReject() {
        return isReject;
    }

    public void setIsReject(String isReject) {
        this.isReject = isReject;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsTopShop() {
        return isTopShop;
    }

    public void setIsTopShop(String isTopShop) {
        this.isTopShop = isTopShop;
    }

    public String getLbsId() {
        return lbsId;
    }

    public void setLbsId(String lbsId) {
        this.lbsId = lbsId;
    }

    /**
     * Returns null when the key was missing or null, and a Double for a JSON number. To get a
     * count, check instanceof Number and call intValue, e.g. 4.0 gives 4.
     */
    public Object getLeaveCouldSubmitCounts() {
        return leaveCouldSubmitCounts;
    }

    public void setLeaveCouldSubmitCounts(Object leaveCouldSubmitCounts) {
        this.leaveCouldSubmitCounts = leaveCouldSubmitCounts;
    }

    public int getLeaveDistributeCounts() {
        return leaveDistributeCounts;
    }

    public void setLeaveDistributeCounts(int leaveDistributeCounts) {
        this.leaveDistributeCounts = leaveDistributeCounts;
    }

    public Object getLinkClickSize() {
        return linkClickSize;
    }

    public void setLinkClickSize(Object linkClickSize) {
        this.linkClickSize = linkClickSize;
    }

    public int getMarkSize() {
        return markSize;
    }

    public void setMarkSize(int markSize) {
        this.markSize = markSize;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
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

    public double getOrderTimeShop() {
        return orderTimeShop;
    }

    public void setOrderTimeShop(double orderTimeShop) {
        this.orderTimeShop = orderTimeShop;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisherAvatar() {
        return publisherAvatar;
    }

    public void setPublisherAvatar(String publisherAvatar) {
        this.publisherAvatar = publisherAvatar;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(String publisherType) {
        this.publisherType = publisherType;
    }

    public String getPublisherVip() {
        return publisherVip;
    }

    public void setPublisherVip(String publisherVip) {
        this.publisherVip = publisherVip;
    }

    public String getReadSize() {
        return readSize;
    }

    public void setReadSize(String readSize) {
        this.readSize = readSize;
    }

    public Object getRefundExeCash() {
        return refundExeCash;
    }

    public void setRefundExeCash(Object refundExeCash) {
        this.refundExeCash = refundExeCash;
    }

    public Object getRefundShareCash() {
        return refundShareCash;
    }

    public void setRefundShareCash(Object refundShareCash) {
        this.refundShareCash = refundShareCash;
    }

    public String getRequirePersonNum() {
        return requirePersonNum;
    }

    public void setRequirePersonNum(String requirePersonNum) {
        this.requirePersonNum = requirePersonNum;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public double getShareBaseNumber() {
        return shareBaseNumber;
    }

    public void setShareBaseNumber(double shareBaseNumber) {
        this.shareBaseNumber = shareBaseNumber;
    }

    public int getShareCounts() {
        return shareCounts;
    }

    public void setShareCounts(int shareCounts) {
        this.shareCounts = shareCounts;
    }

    public double getShareLeavePrice() {
        return shareLeavePrice;
    }

    public void setShareLeavePrice(double shareLeavePrice) {
        this.shareLeavePrice = shareLeavePrice;
    }

    public double getSharePice() {
        return sharePice;
    }

    public void setSharePice(double sharePice) {
        this.sharePice = sharePice;
    }

    public int getShareSize() {
        return shareSize;
    }

    public void setShareSize(int shareSize) {
        this.shareSize = shareSize;
    }

    public Object getShopId() {
        return shopId;
    }

    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getSubOrAdd() {
        return subOrAdd;
    }

    public void setSubOrAdd(Object subOrAdd) {
        this.subOrAdd = subOrAdd;
    }

    public int getSubmittedNum() {
        return submittedNum;
    }

    public void setSubmittedNum(int submittedNum) {
        this.submittedNum = submittedNum;
    }

    public String getTaskExecuteMode() {
        return taskExecuteMode;
    }

    public void setTaskExecuteMode(String taskExecuteMode) {
        this.taskExecuteMode = taskExecuteMode;
    }

    public Object getTaskRewardVos() {
        return taskRewardVos;
    }

    public void setTaskRewardVos(Object taskRewardVos) {
        this.taskRewardVos = taskRewardVos;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public Object getThirdpartyPrice() {
        return thirdpartyPrice;
    }

    public void setThirdpartyPrice(Object thirdpartyPrice) {
        this.thirdpartyPrice = thirdpartyPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }

    public Object getTransType() {
        return transType;
    }

    public void setTransType(Object transType) {
        this.transType = transType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVedioLink() {
        return vedioLink;
    }

    public void setVedioLink(String vedioLink) {
        this.vedioLink = vedioLink;
    }

    public double getWalletPrice() {
        return walletPrice;
    }

    public void setWalletPrice(double walletPrice) {
        this.walletPrice = walletPrice;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object's state as well.
     */
    public List<String> getImgUrls() {
        return imgUrls;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getImgUrls. Passing null is accepted.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<String> getTitleImgUrls() {
        return titleImgUrls;
    }

    public void setTitleImgUrls(List<String> titleImgUrls) {
        this.titleImgUrls = titleImgUrls;
    }

    /**
     * Gives null when the JSON lacked vedioList, but an empty list for an empty JSON array, so the
     * two cases can be told apart.
     */
    public List<VedioListBean> getVedioList() {
        return vedioList;
    }

    public void setVedioList(List<VedioListBean> vedioList) {
        this.vedioList = vedioList;
    }

    /**
     * Declared static, so it holds no reference to an enclosing HomePageInfo and Gson can
     * construct each array element on its own. Primitives, Strings, Object fields and lists follow
     * the same mapping rules as in the outer class.
     */
    public static class VedioListBean {

        private Object beInteractContent;
        private String beReplyInteractId;
        private Object beReplyUserAvatar;
        private Object beReplyUserId;
        private Object beReplyUserNickName;
        /**
         * Same keyword workaround as the outer classX: the key "class" inside each list element
         * lands here.
         */
        @SerializedName("class")
        private String classX;
        private String createTime;
        /**
         * An int: a fractional JSON value such as 12.5 makes the whole parse fail rather than
         * rounding, and a missing value gives 0.
         */
        private int duration;
        private String id;
        private Object imgSrc;
        /**
         * A single String here, whereas the outer class's imgUrls is a List<String>. A JSON array
         * under this key inside a vedioList element makes Gson throw, and a JSON number is stored
         * as its text.
         */
        private String imgUrls;
        private String interactContent;
        private double interactMoney;
        private String interactStatus;
        private String interacterAvatar;
        private String interacterId;
        private String interacterName;
        private String isAttention;
        private String isBottom;
        private String isHide;
        private String isNice;
        private String isNoSpeak;
        /**
         * An Object, unlike the other is-prefixed fields of this class, which are Strings, so its
         * runtime type follows the JSON token as described for Object fields.
         */
        private Object isRead;
        private String isReported;
        private String isReward;
        private String isTop;
        private String isVip;
        private int niceSize;
        private double orderTime;
        private String paidInteractTaskId;
        private int playCounts;
        private Object replyIsNice;
        private int replyNiceSize;
        private int replySize;
        private double rewardMoney;
        /**
         * Typed as Object here while the outer title is a String, so the same key name yields
         * different Java types at the two levels.
         */
        private Object title;
        private String userType;
        private String videoLink;
        /**
         * List counterpart of the Object field imgSrc. Gson reads both keys independently, so
         * either, both or neither may be filled.
         */
        private List<String> imgSrcs;
        private List<String> smallImgSrcs;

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
         * Returns the value of the element's "class" key, named getClassX for the same reason as
         * the outer getter.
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

        /**
         * Returns one String even when it holds several entries. This class does no splitting, so
         * any separator in the text must be handled by the caller.
         */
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

        /**
         * Returns Object, unlike the outer getTitle, so a caller expecting text must check
         * instanceof String first; a JSON null gives null.
         */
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
         * Returns the stored list reference, not a copy; null when the element had no imgSrcs key.
         */
        public List<String> getImgSrcs() {
            return imgSrcs;
        }

        public void setImgSrcs(List<String> imgSrcs) {
            this.imgSrcs = imgSrcs;
        }

        public List<String> getSmallImgSrcs() {
            return smallImgSrcs;
        }

        /**
         * As with every setter in this file, the given reference is stored as is, and null is
         * accepted and simply clears the field.
         */
        public void setSmallImgSrcs(List<String> smallImgSrcs) {
            this.smallImgSrcs = smallImgSrcs;
        }
    }
}
