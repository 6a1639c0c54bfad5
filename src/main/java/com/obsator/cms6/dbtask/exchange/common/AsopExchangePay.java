/*
 * Holds one payment exchange record as a serializable bean: the user's id, account, types and
 * display details, the system account it pairs with, an amount, a count, a type, a status, a note
 * and a creation time. Every field is a String that starts null, and the accessors copy values in
 * and out without checks.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopExchangePay implements Serializable {
	
	private String userId;
	
	private String userAccount;

	private String userType;
	
	private String userAccountType;
	
	/**
	 * The user side and the system side each carry their own account and account type, and each is
	 * set independently.
	 */
	private String systemAccountType;
	
	private String createTime;


	/**
	 * The amount is kept as text, so callers must parse it before doing arithmetic and must handle
	 * null or non-numeric values themselves.
	 */
	private String money;
	
	private String type;
	
	private String note;
	
	/**
	 * payCount is also text, not a number.
	 */
	private String payCount;
	
	private String systemAccount;
	
	private String status;
	
	/**
	 * Nickname, avatar and VIP value are stored on the record itself and are not derived from
	 * userId here.
	 */
	private String userNickName;
	
	private String userAvatar;
	
	private String userVip;

	public String getCreateTime() {
		return createTime;
	}

	public String getMoney() {
		return money;
	}

	public String getNote() {
		return note;
	}

	public String getPayCount() {
		return payCount;
	}

	public String getStatus() {
		return status;
	}

	public String getSystemAccount() {
		return systemAccount;
	}

	public String getSystemAccountType() {
		return systemAccountType;
	}

	public String getType() {
		return type;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public String getUserAccountType() {
		return userAccountType;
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

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPayCount(String payCount) {
		this.payCount = payCount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSystemAccount(String systemAccount) {
		this.systemAccount = systemAccount;
	}

	public void setSystemAccountType(String systemAccountType) {
		this.systemAccountType = systemAccountType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserAccountType(String userAccountType) {
		this.userAccountType = userAccountType;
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
