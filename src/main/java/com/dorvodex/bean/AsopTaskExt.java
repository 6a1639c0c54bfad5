/*
 * Carries a task record as AsopTask plus extra shop, pricing, reward, display and count fields.
 * Each field sits behind a plain getter and setter that neither checks nor converts its value.
 * Setters store the caller's reference as given, so a list passed to setTaskRewardVos or
 * setVedioList stays shared with the caller. The status accessors override AsopTask's, so any code
 * that calls getStatus or setStatus on an instance reads and writes the status field declared
 * here, and by dynamic dispatch that includes AsopTask's own code.
 */
package com.dorvodex.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.dorvodex.activity.publish.bean.AsopTaskExtCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AsopTaskExt extends AsopTask implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3703090114183068977L;
	private String buys;
	private String readSize;
	private String taskStatus;
	private String isDisplay;
	private String isDisplayTaskSettlement;
	private String isModify;
	private String isReported;
	private String shopId;
	/**
	 * Java serialization of an instance throws NotSerializableException if this or any other
	 * non-null referenced object's class does not implement Serializable.
	 */
	private AsopTaskExtCondition asopTaskExtCondition;
	/**
	 * Boxed numeric fields start as null, so unboxing one from its getter into a primitive throws
	 * NullPointerException until its setter has been called with a value.
	 */
	private Double thirdpartyPrice;
	private Double walletPrice;
	private String isOrg;
	private Integer allScore;
	private String taskType;
	private String rewardType;
	private String isTopShop;
	private String status;
	private Double orderTimeShop;
	private String authStatus;
	/**
	 * Declared as ArrayList rather than List, so setTaskRewardVos accepts only an ArrayList,
	 * unlike setVedioList, which takes any List.
	 */
	private ArrayList<TaskRewardVo> taskRewardVos;
	private List<TaskPaidInteractVo> vedioList;
	private String isProcess;
	private Integer leaveDistributeCounts;
	private Integer leaveCouldSubmitCounts;

	/**
	 * Starts as the empty string, so getSubOrAdd returns "" rather than null until set, though
	 * setSubOrAdd can still store null.
	 */
	private String subOrAdd = "";

	public Integer getAllScore() {
		return allScore;
	}

	public AsopTaskExtCondition getAsopTaskExtCondition() {
		return asopTaskExtCondition;
	}
	
	public String getAuthStatus() {
		return authStatus;
	}
	
	public String getBuys() {
		return buys;
	}
	

	
	public String getIsDisplay() {
		return isDisplay;
	}

	public String getIsDisplayTaskSettlement() {
		return isDisplayTaskSettlement;
	}

	public String getIsModify() {
		return isModify;
	}

	public String getIsOrg() {
		return isOrg;
	}

	public String getIsProcess() {
		return isProcess;
	}

	public String getIsReported() {
		return isReported;
	}

	public String getIsTopShop() {
		return isTopShop;
	}

	 public Integer getLeaveCouldSubmitCounts() {
		  return leaveCouldSubmitCounts;
	 }

	 public Integer getLeaveDistributeCounts() {
		  return leaveDistributeCounts;
	 }

	 public Double getOrderTimeShop() {
		  return orderTimeShop;
	 }

	public String getReadSize() {
		return readSize;
	}

	public String getRewardType() {
		return rewardType;
	}

	public String getShopId() {
		return shopId;
	}

	/**
	 * Overrides AsopTask's getter to return this class's own status field, so any status kept
	 * inside AsopTask is not seen through this method.
	 */
	@Override
	public String getStatus() {
		return status;
	}

	public String getSubOrAdd() {
		return subOrAdd;
	}

	public ArrayList<TaskRewardVo> getTaskRewardVos() {
		return taskRewardVos;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public String getTaskType() {
		return taskType;
	}

	public Double getThirdpartyPrice() {
		return thirdpartyPrice;
	}

	public List<TaskPaidInteractVo> getVedioList() {
		return vedioList;
	}

	public Double getWalletPrice() {
		return walletPrice;
	}

	public void setAllScore(Integer allScore) {
		this.allScore = allScore;
	}

	public void setAsopTaskExtCondition(AsopTaskExtCondition asopTaskExtCondition) {
		this.asopTaskExtCondition = asopTaskExtCondition;
	}
	
	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}
	
	public void setBuys(String buys) {
		this.buys = buys;
	}
	
	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setIsDisplayTaskSettlement(String isDisplayTaskSettlement) {
		this.isDisplayTaskSettlement = isDisplayTaskSettlement;
	}

	public void setIsModify(String isModify) {
		this.isModify = isModify;
	}

	public void setIsOrg(String isOrg) {
		this.isOrg = isOrg;
	}

	public void setIsProcess(String isProcess) {
		this.isProcess = isProcess;
	}

	public void setIsReported(String isReported) {
		this.isReported = isReported;
	}

	public void setIsTopShop(String isTopShop) {
		this.isTopShop = isTopShop;
	}

	public void setLeaveCouldSubmitCounts(Integer leaveCouldSubmitCounts) {
		this.leaveCouldSubmitCounts = leaveCouldSubmitCounts;
	}

	public void setLeaveDistributeCounts(Integer leaveDistributeCounts) {
		this.leaveDistributeCounts = leaveDistributeCounts;
	}

	public void setOrderTimeShop(Double orderTimeShop) {
		this.orderTimeShop = orderTimeShop;
	}


	public void setReadSize(String readSize) {
		this.readSize = readSize;
	}

	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * Writes only this class's status field and never calls AsopTask's setter, so this and
	 * getStatus must be changed together.
	 */
	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubOrAdd(String subOrAdd) {
		this.subOrAdd = subOrAdd;
	}

	public void setTaskRewardVos(ArrayList<TaskRewardVo> taskRewardVos) {
		this.taskRewardVos = taskRewardVos;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setThirdpartyPrice(Double thirdpartyPrice) {
		this.thirdpartyPrice = thirdpartyPrice;
	}

	public void setVedioList(List<TaskPaidInteractVo> vedioList) {
		this.vedioList = vedioList;
	}

	public void setWalletPrice(Double walletPrice) {
		this.walletPrice = walletPrice;
	}

}
