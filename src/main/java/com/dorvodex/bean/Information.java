/*
 * Holds one message: its id, content and send time, the sender's id, names, avatar, VIP flag and
 * user type, and separate counts of notices, comments and @ mentions. It is serializable and only
 * stores values through constructors and accessors.
 */
package com.dorvodex.bean;

import java.io.Serializable;

/**
 * 消息实体类
 * 
 */

public class Information implements Serializable {
	/**
	 * Fields are package-private, so classes in com.dorvodex.bean can write them without the setters.
	 */
	private static final long serialVersionUID = -7146998178132391813L;
	String messageId;
	String msgContent; // 消息内容
	String userId; // 发消息的用户id
	String nickName;
	String realName;
	String sendTime; // 发送时间
	String vip;
	String avatarSrc; // 发消息用户头像
	String userType;// 用户类型
	/**
	 * Primitive counts, so an instance built with the no-argument constructor reports 0 for each
	 * until set.
	 */
	int noticeCounts; // 通知消息数量
	int commentCounts;// 评论消息数量
	int atCounts;// @消息数量

	public Information() {
		super();
	}

	/**
	 * Sets ten fields but not vip or userType, which stay null until their setters are called.
	 */
	public Information(String messageId, String msgContent, String userId, String nickName, String realName,
			String sendTime, String avatarSrc, int noticeCounts, int commentCounts, int atCounts) {
		super();
		this.messageId = messageId;
		this.msgContent = msgContent;
		this.userId = userId;
		this.nickName = nickName;
		this.realName = realName;
		this.sendTime = sendTime;
		this.avatarSrc = avatarSrc;
		this.noticeCounts = noticeCounts;
		this.commentCounts = commentCounts;
		this.atCounts = atCounts;
	}

	public int getAtCounts() {
		return atCounts;
	}

	public String getAvatarSrc() {
		return avatarSrc;
	}

	public int getCommentCounts() {
		return commentCounts;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getNickName() {
		return nickName;
	}

	public int getNoticeCounts() {
		return noticeCounts;
	}

	public String getRealName() {
		return realName;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public String getVip() {
		return vip;
	}

	public void setAtCounts(int atCounts) {
		this.atCounts = atCounts;
	}

	public void setAvatarSrc(String avatarSrc) {
		this.avatarSrc = avatarSrc;
	}

	public void setCommentCounts(int commentCounts) {
		this.commentCounts = commentCounts;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNoticeCounts(int noticeCounts) {
		this.noticeCounts = noticeCounts;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

}
