/*
 * Serializable carrier for one interaction entry and the item it answers. It groups the poster
 * (interacterId, interacterName, interacterAvatar), the answered item (beReplyInteractId,
 * beReplyUserId and related fields), content and media, money amounts, counters and a set of
 * string status fields. Each accessor reads or writes a single field with no validation or
 * conversion, so related fields such as imgUrls and imgSrcs are only as consistent as the code
 * that fills them. Every field is a String, Double, int or ArrayList of String, so Java
 * serialisation of the whole object works without custom handling.
 */
package com.dorvodex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskPaidInteractVo implements Serializable {
	/**
	 * serialVersionUID is fixed at 1L; changing it makes instances serialised under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String beInteractContent;
	private String beReplyInteractId;
	private String beReplyUserAvatar;
	private String beReplyUserId;
	private String beReplyUserNickName;
	private String buys;
	private String createTime;
	private String duration;
	private String enrollTime;
	/**
	 * Stored and returned by reference: the setter keeps the caller's list and the getter hands
	 * back that same object, so outside changes show here.
	 */
	private ArrayList<String> imgSrcs;
	/**
	 * imgUrls is a single string held apart from imgSrcs and smallImgSrcs; setting one does not
	 * update the others.
	 */
	private String imgUrls;
	private String interactContent;
	/**
	 * Money amounts are boxed Doubles that stay null until set, so unboxing them on a fresh object
	 * throws a NullPointerException.
	 */
	private Double interactMoney;
	private String interactStatus;
	private String interacterAvatar;
	private String interacterId;
	private String interacterName;
	/**
	 * The is-prefixed fields are strings that start null, except isReported; compare them from the
	 * literal side to avoid NullPointerException.
	 */
	private String isAttention;
	private String isBottom;
	private String isHide;
	private String isNice;
	private String isNoSpeak;
	private String isRead;
	private String isReward;
	private String isTop;
	private String isVip;
	private String paid;
	private String paidInteractTaskId;
	private String replyIsNice;
	/**
	 * shareCounts is a string, while playCounts below is an int, so callers must parse shareCounts
	 * themselves before doing arithmetic.
	 */
	private String shareCounts;
	private ArrayList<String> smallImgSrcs;
	private String status;
	private String userType;
	private String videoLink;
	/**
	 * The only field with an initial value: "0". getIsReported therefore returns null only if a
	 * caller sets null.
	 */
	private String isReported="0";
	/**
	 * The count fields are primitives and read 0 when never set, so a missing value cannot be told
	 * apart from a real zero.
	 */
	private int niceSize;

	private int replyNiceSize;
	private int replySize;

	private int playCounts;

	private Double rewardMoney;
	private String title;
	/**
	 * orderTime is a nullable Double kept apart from the string createTime.
	 */
	private Double orderTime;

	public String getBeInteractContent() {
		return beInteractContent;
	}

	public String getBeReplyInteractId() {
		return beReplyInteractId;
	}

	public String getBeReplyUserAvatar() {
		return beReplyUserAvatar;
	}

	public String getBeReplyUserId() {
		return beReplyUserId;
	}

	public String getBeReplyUserNickName() {
		return beReplyUserNickName;
	}

	public String getBuys() {
		return buys;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDuration() {
		return duration;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public String getId() {
		return id;
	}

	public ArrayList<String> getImgSrcs() {
		return imgSrcs;
	}

	public String getImgUrls() {
		return imgUrls;
	}

	public String getInteractContent() {
		return interactContent;
	}

	public Double getInteractMoney() {
		return interactMoney;
	}

	public String getInteractStatus() {
		return interactStatus;
	}

	public String getInteracterAvatar() {
		return interacterAvatar;
	}

	public String getInteracterId() {
		return interacterId;
	}

	public String getInteracterName() {
		return interacterName;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public String getIsBottom() {
		return isBottom;
	}

	public String getIsHide() {
		return isHide;
	}

	public String getIsNice() {
		return isNice;
	}

	public String getIsNoSpeak() {
		return isNoSpeak;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getIsReported() {
		return isReported;
	}

	public String getIsReward() {
		return isReward;
	}

	public String getIsTop() {
		return isTop;
	}

	public String getIsVip() {
		return isVip;
	}

	public int getNiceSize() {
		return niceSize;
	}

	public Double getOrderTime() {
		return orderTime;
	}

	public String getPaid() {
		return paid;
	}

	public String getPaidInteractTaskId() {
		return paidInteractTaskId;
	}

	public int getPlayCounts() {
		return playCounts;
	}

	public String getReplyIsNice() {
		return replyIsNice;
	}

	public int getReplyNiceSize() {
		return replyNiceSize;
	}

	public int getReplySize() {
		return replySize;
	}

	public Double getRewardMoney() {
		return rewardMoney;
	}

	public String getShareCounts() {
		return shareCounts;
	}

	/**
	 * Returns the live list, which is null if never set; callers must check before iterating.
	 */
	public ArrayList<String> getSmallImgSrcs() {
		return smallImgSrcs;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getUserType() {
		return userType;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setBeInteractContent(String beInteractContent) {
		this.beInteractContent = beInteractContent;
	}

	public void setBeReplyInteractId(String beReplyInteractId) {
		this.beReplyInteractId = beReplyInteractId;
	}

	public void setBeReplyUserAvatar(String beReplyUserAvatar) {
		this.beReplyUserAvatar = beReplyUserAvatar;
	}

	public void setBeReplyUserId(String beReplyUserId) {
		this.beReplyUserId = beReplyUserId;
	}

	public void setBeReplyUserNickName(String beReplyUserNickName) {
		this.beReplyUserNickName = beReplyUserNickName;
	}

	public void setBuys(String buys) {
		this.buys = buys;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgSrcs(ArrayList<String> imgSrcs) {
		this.imgSrcs = imgSrcs;
	}

	public void setImgUrls(String imgUrls) {
		this.imgUrls = imgUrls;
	}

	public void setInteractContent(String interactContent) {
		this.interactContent = interactContent;
	}

	public void setInteractMoney(Double interactMoney) {
		this.interactMoney = interactMoney;
	}

	public void setInteractStatus(String interactStatus) {
		this.interactStatus = interactStatus;
	}

	public void setInteracterAvatar(String interacterAvatar) {
		this.interacterAvatar = interacterAvatar;
	}

	public void setInteracterId(String interacterId) {
		this.interacterId = interacterId;
	}

	public void setInteracterName(String interacterName) {
		this.interacterName = interacterName;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public void setIsBottom(String isBottom) {
		this.isBottom = isBottom;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}

	public void setIsNice(String isNice) {
		this.isNice = isNice;
	}

	public void setIsNoSpeak(String isNoSpeak) {
		this.isNoSpeak = isNoSpeak;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setIsReported(String isReported) {
		this.isReported = isReported;
	}

	public void setIsReward(String isReward) {
		this.isReward = isReward;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}

	public void setOrderTime(Double orderTime) {
		this.orderTime = orderTime;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public void setPaidInteractTaskId(String paidInteractTaskId) {
		this.paidInteractTaskId = paidInteractTaskId;
	}

	public void setPlayCounts(int playCounts) {
		this.playCounts = playCounts;
	}

	public void setReplyIsNice(String replyIsNice) {
		this.replyIsNice = replyIsNice;
	}

	public void setReplyNiceSize(int replyNiceSize) {
		this.replyNiceSize = replyNiceSize;
	}

	public void setReplySize(int replySize) {
		this.replySize = replySize;
	}

	public void setRewardMoney(Double rewardMoney) {
		this.rewardMoney = rewardMoney;
	}

	public void setShareCounts(String shareCounts) {
		this.shareCounts = shareCounts;
	}

	/**
	 * Stores the given reference as-is, including null; no copy is made, so later changes by the
	 * caller show through getSmallImgSrcs.
	 */
	public void setSmallImgSrcs(ArrayList<String> smallImgSrcs) {
		this.smallImgSrcs = smallImgSrcs;
	}

	/**
	 * status and interactStatus are separate fields; setting one leaves the other as it was.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

}
