/*
 * Extends AsopUser with profile, organization, identity, balance, score and follower fields, each
 * exposed through a plain getter and setter with no checking or conversion. The fields mix
 * primitive and boxed types, and that decides what an unset value looks like. The int, long and
 * double fields read as zero, while the Double, Integer and String fields read as null. No other
 * logic is present, so every value is whatever the last setter call or deserializer stored.
 */
package com.dorvodex.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;

public class AsopUserExt extends AsopUser {
	/**
	 * Has effect only if AsopUser implements Serializable, since this class does not declare it;
	 * it then fixes the stream version, and changing it breaks reading earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 2342380075506516911L;
	/**
	 * Not marked transient, so Java serialization of the object writes it out along with the other
	 * fields.
	 */
	private String token;
	private String whoAmI;
	private String userDescription;
	/**
	 * 机构或企业名称
	 */
	private String companyName;
	/**
	 * 职位
	 */
	private String jobs;
	private String userAuthType;
	/**
	 * Primitive double, so it reads 0.0 when unset and cannot be told apart from a real zero,
	 * unlike the boxed Double balances that read null.
	 */
	private double orderTime;
	private Double cardBalance;
	private Double cardTotalBalance;
	/**
	 * Held as a String although the name reads as a count, so any arithmetic on it needs parsing
	 * by the caller.
	 */
	private String cardCounts;
	private String shopId;
	/**
	 * These int counters default to 0 and have no bounds here, so a setter will store a negative
	 * value unchanged.
	 */
	private int attentionSize;
	private int newFansSize;
	private String email;
	private int fansSize;
	private int taskSubmitNum;
	private String isReceivePull;
	private String isReceiveLikeShopPull;
	private String orgCode;
	private String orgName;
	private String orgCodeImgName;
	private String orgAddress;
	private String idCardCode;
	private String idCardImgUrls;
	private String authStatus;
	/**
	 * Scores use long, so they default to 0 and can hold values beyond the int range.
	 */
	private long score;
	private long sumScore;
	private long rewardScore;
	/**
	 * Reward and card balances are boxed Double, where null means unset, and they follow binary
	 * floating point, so 0.1 + 0.2 yields 0.30000000000000004 rather than 0.3.
	 */
	private Double rewardBalance;
	private Double rewardBalancePay;
	private String userAddress;
	private Double rewardTotalBalance;
	/**
	 * Kept as a String rather than a date type, so any time comparison needs parsing by the
	 * caller.
	 */
	private String modifyLoginTime;
	/**
	 * Boxed, so unlike the int counters it can be null, and unboxing getLoginDays() into an int
	 * throws NullPointerException when it is unset.
	 */
	private Integer loginDays;
	public int getAttentionSize() {
		return attentionSize;
	}


	public String getAuthStatus() {
		return authStatus;
	}

	public Double getCardBalance() {

		return cardBalance;
	}

	public String getCardCounts() {
		return cardCounts;
	}

	public Double getCardTotalBalance() {
		return cardTotalBalance;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getEmail() {
		return email;
	}

	public int getFansSize() {
		return fansSize;
	}

	public String getIdCardCode() {
		return idCardCode;
	}

	public String getIdCardImgUrls() {
		return idCardImgUrls;
	}

	public String getIsReceiveLikeShopPull() {
		return isReceiveLikeShopPull;
	}

	public String getIsReceivePull() {
		return isReceivePull;
	}

	public String getJobs() {
		return jobs;
	}

	public Integer getLoginDays() {
		return loginDays;
	}

	public String getModifyLoginTime() {
		return modifyLoginTime;
	}

	public int getNewFansSize() {
		return newFansSize;
	}

	/**
	 * Returns 0.0 rather than null when setOrderTime was never called.
	 */
	public double getOrderTime() {
		return orderTime;
	}

	public String getOrgAddress() {
		return orgAddress;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getOrgCodeImgName() {
		return orgCodeImgName;
	}

	public String getOrgName() {
		return orgName;
	}

	public Double getRewardBalance() {
		return rewardBalance;
	}

	public Double getRewardBalancePay() {
		return rewardBalancePay;
	}
	
	public long getRewardScore() {
		return rewardScore;
	}
	
	public Double getRewardTotalBalance() {
		return rewardTotalBalance;
	}

	public long getScore() {
		return score;
	}

	public String getShopId() {
		return shopId;
	}

	public long getSumScore() {
		return sumScore;
	}

	public int getTaskSubmitNum() {
		return taskSubmitNum;
	}

	public String getToken() {
		return token;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public String getUserAuthType() {
		return userAuthType;
	}

	public String getUserDescription() {
		return userDescription;
	}

	public String getWhoAmI() {

		return whoAmI;
	}

	public void setAttentionSize(int attentionSize) {
		this.attentionSize = attentionSize;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public void setCardBalance(Double cardBalance) {
		this.cardBalance = cardBalance;
	}

	public void setCardCounts(String cardCounts) {
		this.cardCounts = cardCounts;
	}

	public void setCardTotalBalance(Double cardTotalBalance) {
		this.cardTotalBalance = cardTotalBalance;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFansSize(int fansSize) {
		this.fansSize = fansSize;
	}

	public void setIdCardCode(String idCardCode) {
		this.idCardCode = idCardCode;
	}

	public void setIdCardImgUrls(String idCardImgUrls) {
		this.idCardImgUrls = idCardImgUrls;
	}

	public void setIsReceiveLikeShopPull(String isReceiveLikeShopPull) {
		this.isReceiveLikeShopPull = isReceiveLikeShopPull;
	}

	public void setIsReceivePull(String isReceivePull) {
		this.isReceivePull = isReceivePull;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public void setLoginDays(Integer loginDays) {
		this.loginDays = loginDays;
	}

	public void setModifyLoginTime(String modifyLoginTime) {
		this.modifyLoginTime = modifyLoginTime;
	}

	public void setNewFansSize(int newFansSize) {
		this.newFansSize = newFansSize;
	}

	public void setOrderTime(double orderTime) {
		this.orderTime = orderTime;
	}
	public void setOrgAddress(String orgAddress) {
		this.orgAddress = orgAddress;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setOrgCodeImgName(String orgCodeImgName) {
		this.orgCodeImgName = orgCodeImgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setRewardBalance(Double rewardBalance) {
		this.rewardBalance = rewardBalance;
	}

	public void setRewardBalancePay(Double rewardBalancePay) {
		this.rewardBalancePay = rewardBalancePay;
	}

	public void setRewardScore(long rewardScore) {
		this.rewardScore = rewardScore;
	}

	public void setRewardTotalBalance(Double rewardTotalBalance) {
		this.rewardTotalBalance = rewardTotalBalance;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setSumScore(long sumScore) {
		this.sumScore = sumScore;
	}

	public void setTaskSubmitNum(int taskSubmitNum) {
		this.taskSubmitNum = taskSubmitNum;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setUserAuthType(String userAuthType) {
		this.userAuthType = userAuthType;
	}

	public void setUserDescription(String userDescription) {
		this.userDescription = userDescription;
	}

	public void setWhoAmI(String whoAmI) {
		this.whoAmI = whoAmI;
	}

}
