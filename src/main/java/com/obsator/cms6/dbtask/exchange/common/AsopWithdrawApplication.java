/*
 * Records one withdrawal request as a serializable value object: the requesting user, the
 * requested amount, the fee and the amount to arrive, the target account type and number, the
 * status, and a copy of the user's display profile. All amounts are Strings, and the class only
 * stores them, with no arithmetic or validation.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopWithdrawApplication implements Serializable{
	
	/**
	 * Fixed at 1L so that serialized requests stay readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; every other String field starts empty.
	 */
	private String id; //ID
	private String userId="";
	/**
	 * Carries status words per the field note, including the spelling FAILD, so any comparison
	 * must match these strings exactly.
	 */
	private String title="";//公告 提交成功，(审核中):SUBMIT;(提现行了失败)FAILD;(成功)SUCCEED
	/**
	 * Money, fee and arrival amount are separate strings, and nothing here derives arrivalAmount
	 * from money minus counterFee. With money "100" and fee "2", for example, arrivalAmount reads
	 * "98" only if a caller writes it.
	 */
	private String money="";
	private String createTime = "";//申请时间
	private String status="";
	private String systemAccountType="";//系统账户类型，提现账号，微信，支付宝。。。
	private String payCount = ""; 		//收款账号
	private String counterFee="";		//提现手续费
	private String arrivalAmount="";		//提现金额
	/**
	 * Display fields stored next to userId as plain copies; they do not change when the user's own
	 * profile changes later.
	 */
	private String userNickName="";
	private String realName="";
	private String userAvatar="";
	private String userVip="";
	private String userType="";
	public String getArrivalAmount() {
		return arrivalAmount;
	}
	public String getCounterFee() {
		return counterFee;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getId() {
		return id;
	}
	public String getMoney() {
		return money;
	}
	public String getPayCount() {
		return payCount;
	}
	public String getRealName() {
		return realName;
	}
	public String getStatus() {
		return status;
	}
	public String getSystemAccountType() {
		return systemAccountType;
	}
	public String getTitle() {
		return title;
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
	public void setArrivalAmount(String arrivalAmount) {
		this.arrivalAmount = arrivalAmount;
	}
	public void setCounterFee(String counterFee) {
		this.counterFee = counterFee;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setPayCount(String payCount) {
		this.payCount = payCount;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSystemAccountType(String systemAccountType) {
		this.systemAccountType = systemAccountType;
	}
	public void setTitle(String title) {
		this.title = title;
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
