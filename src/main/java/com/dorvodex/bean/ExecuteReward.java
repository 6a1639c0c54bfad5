/*
 * Holds the display details of one user (nickname, avatar, user type, VIP flag, university and
 * college) together with an amount and a creation time. It is a plain serializable holder whose
 * accessors only read and write the fields, so values come back exactly as set, null included.
 */
package com.dorvodex.bean;

import java.io.Serializable;

public class ExecuteReward implements Serializable{
	/**
	 * Fixed serialization version; serialized instances whose stream carries a different number
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2985511389811016942L;
	private String collegeName;
	private String createTime;
	private String isVip;
	/**
	 * Boxed Double, so the amount stays null until set, and unboxing it into a primitive double
	 * would then throw NullPointerException.
	 */
	private Double money;
	private String nickName;
	private String universityName;
	private String userAvatar;
	private String userType;
	public String getCollegeName() {
		return collegeName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getIsVip() {
		return isVip;
	}
	public Double getMoney() {
		return money;
	}
	public String getNickName() {
		return nickName;
	}
	public String getUniversityName() {
		return universityName;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public String getUserType() {
		return userType;
	}
	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setUniversityName(String universityName) {
		this.universityName = universityName;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	

}
