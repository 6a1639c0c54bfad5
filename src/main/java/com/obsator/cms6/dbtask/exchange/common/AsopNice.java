/*
 * Holds one like on a content item: which content and its type, a copy of the liking user's
 * nickname, avatar, vip and type fields, the time, and the liked item's title and image. It is a
 * plain serializable bean whose setters store values as given, including null. Text fields other
 * than id start as empty strings, so their getters return "" rather than null until set; id and
 * orderTime start null.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopNice  implements Serializable {
	
	
	/**
	 * Fixed at 1L, so streams written by an earlier build stay readable as long as field changes
	 * are compatible; raise it when they are not.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * No initial value, so getId returns null until setId runs, unlike the other text fields.
	 */
	private String id;
	/**
	 * 内容对象ID
	 */
    private String contentId = "";
    /**
     * 内容对象类型
     */
    private String type = "";
    /**
     * 点赞用户ID
     */
    private String userId = "";
    /**
     * 点赞用户昵称
     */
    private String userNickName = "";
    /**
     * 点赞用户头像
     */
    private String userAvatar = "";
	/**
     * 点赞用户身份
     */
    private String userVip = "";
    /**
     * 点赞用户类型,0-普通用户,1-记者,2-工作室,3-单位
     */
    private String userType = "";
    /**
     * 点赞时间
     */
    private String createTime = "";
    private String contentImgUrl = "";
    /**
     * 内容标题
     */
    private String contentTitle = "";
    
    /**
     * Boxed Double with no initial value, so unboxing getOrderTime() into a double before
     * setOrderTime has run throws NullPointerException.
     */
    private Double orderTime;

	public String getContentId() {
		return contentId;
	}

	public String getContentImgUrl() {
		return contentImgUrl;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public Double getOrderTime() {
		return orderTime;
	}

	public String getType() {
		return type;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserType() {
		return userType;
	}

	public String getUserVip() {
		return userVip;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setContentImgUrl(String contentImgUrl) {
		this.contentImgUrl = contentImgUrl;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderTime(Double orderTime) {
		this.orderTime = orderTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}
	
}
