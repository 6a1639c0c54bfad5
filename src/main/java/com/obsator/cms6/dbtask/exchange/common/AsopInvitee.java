/*
 * Records one invitation as a serializable bean: who invited whom, the code used, an amount, when
 * it was created, and the invitee's display, location and school details. Every field except id
 * starts as the empty string, so unset values read as "" rather than null.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopInvitee implements Serializable{

	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id has no default and stays null until setId runs.
	 */
	private String id;
	
	private String inviterId= "";
	
	private String inviteeId= "";
    
    private String createTime= "";
    
    /**
     * The invite code is plain text, with no format check here.
     */
    private String code= "";
    
    /**
     * money is text, unlike the int earnedMoney in AsopInviteInfo; parse it before arithmetic.
     */
    private String money= "";
    
    private String userNickName= "";
    
    private String userAvatar= "";
    
    private String userVip= "";
    
    private String userType= "";
    
    /**
     * city, university and college are independent strings, and nothing here ties them together.
     */
    private String city= "";
    
    private String university= "";
    
    private String college= "";


	public String getCity() {
		return city;
	}

	public String getCode() {
		return code;
	}

	public String getCollege() {
		return college;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getInviteeId() {
		return inviteeId;
	}

	public String getInviterId() {
		return inviterId;
	}

	public String getMoney() {
		return money;
	}

	public String getUniversity() {
		return university;
	}

	public String getUserAvatar() {
		return userAvatar;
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

	/**
	 * Setters store the argument as given, so null can replace an empty-string default.
	 */
	public void setCity(String city) {
		this.city = city;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInviteeId(String inviteeId) {
		this.inviteeId = inviteeId;
	}

	public void setInviterId(String inviterId) {
		this.inviterId = inviterId;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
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
