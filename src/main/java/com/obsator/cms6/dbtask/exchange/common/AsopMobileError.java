/*
 * Holds one error report from a device as a serializable bean: an id and timestamp, the user's id,
 * nickname, type, avatar and VIP value, the device id, the detail text and two version strings.
 * Every field is a String with no default, so each getter returns null until its setter runs, and
 * no accessor validates input.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopMobileError implements Serializable {
	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 服务器数据库ID
	 */
	private String id;
	
	/**
	 * 生成的时间戳
	 */
	private String createTime;
	
	/**
	 * 用户标识ID
	 */
	private String userId;
	/**
	 * 用户昵称
	 */
	private String userNickName;
	/**
	 * 用户类型
	 */
	private String userType;
	/**
	 * 用户头像
	 */
	private String userAvatar;
	/**
	 * 用户是否是VIP
	 */
	private String userVip;
	/**
	 * Android手机Id
	 */
	private String deviceId;
	/**
	 * 闪退原因
	 */
	private String detail;
	
	/**
	 * 安卓版本
	 */
	private String androidVersion;
	
	/**
	 * 升级版本
	 */
	private String upVersion;

	public String getAndroidVersion() {
		return androidVersion;
	}

	/**
	 * createTime is kept as text, so ordering or comparing reports needs the caller to parse it.
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * detail is unbounded text, and nothing here trims or limits its length.
	 */
	public String getDetail() {
		return detail;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getId() {
		return id;
	}

	/**
	 * upVersion and androidVersion are separate strings, and nothing here compares or relates
	 * them.
	 */
	public String getUpVersion() {
		return upVersion;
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

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUpVersion(String upVersion) {
		this.upVersion = upVersion;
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
