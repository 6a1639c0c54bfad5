/*
 * A serializable bean for a private message. It holds the id, content, creation time, sender and
 * receiver ids and read flag, plus a user id, avatar, nickname, type and member flag, all strings
 * with plain getters and setters.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * 私信（站内信）：发送者、接收者、内容、时间和已读标记，以及发送者的头像、昵称、类型和会员标记
 */
public class AsopInbox implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored or sent copies readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id starts null. Every other field starts as "", so an unset text field reads as empty rather
	 * than null.
	 */
	private String id;
	/**
	 * 内容
	 */
	private String content = "";
	/**
	 * 创建时间
	 */
	private String createTime = "";
	/**
	 * 发送者id
	 */
	private String publisherId = "";
	/**
	 * 接收者id
	 */
	private String receiverId = "";
	/**
	 * 已读标记
	 */
	private String readed = "";
	/**
	 * userId is a separate field from publisherId and receiverId, and this class does not keep
	 * them in step.
	 */
	private String userId = "";
	private String userAvatar = "";
	private String userNickName = "";
	private String userType = "";
	/**
	 * 会员标记
	 */
	private String userVip = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPublisherId() {
		return publisherId;
	}
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}
	public String getReceiverId() {
		return receiverId;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	/**
	 * The read flag is plain text, and this class neither checks nor converts its value.
	 */
	public String getReaded() {
		return readed;
	}
	public void setReaded(String readed) {
		this.readed = readed;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getUserVip() {
		return userVip;
	}
	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}
}
