/*
 * Serializable carrier for one reward on a task. It holds money terms and score terms side by
 * side, each as a per-person amount, a person count and a total, plus the list of TaskExecute
 * records tied to the reward. Accessors only read or write fields, so callers must set the totals
 * themselves.
 */
package com.dorvodex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskRewardVo implements Serializable {
	private static final long serialVersionUID = 1872198308325452428L;

	private String createTime;
	private String id;
	private String modifyTime;
	/**
	 * Boxed Integer and Double fields start null; unboxing them before they are set throws a
	 * NullPointerException.
	 */
	private Integer moneyPersons;
	private Double perMoney;
	private Integer perScore;
	private Integer pos;
	private String rewardDesc;

	private String rewardStatus;

	private String rewardType;
	private Integer scorePersons;
	/**
	 * Never computed from the per-person values: with perMoney 2.5 and moneyPersons 4, this field
	 * still holds whatever was set, not 10.0.
	 */
	private Double sumRewardMoney;

	private Integer sumRewardScore;
	private String taskId;
	
	
	/**
	 * Java serialisation of this object also writes each TaskExecute in the list, so those
	 * elements must be serialisable too; the list is stored and returned by reference.
	 */
	private ArrayList<TaskExecute> taskExecutes;

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public Integer getMoneyPersons() {
		return moneyPersons;
	}

	public Double getPerMoney() {
		return perMoney;
	}

	public Integer getPerScore() {
		return perScore;
	}

	public Integer getPos() {
		return pos;
	}

	public String getRewardDesc() {
		return rewardDesc;
	}

	public String getRewardStatus() {
		return rewardStatus;
	}

	public String getRewardType() {
		return rewardType;
	}

	public Integer getScorePersons() {
		return scorePersons;
	}

	public Double getSumRewardMoney() {
		return sumRewardMoney;
	}

	public Integer getSumRewardScore() {
		return sumRewardScore;
	}

	public ArrayList<TaskExecute> getTaskExecutes() {
		return taskExecutes;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setMoneyPersons(Integer moneyPersons) {
		this.moneyPersons = moneyPersons;
	}

	public void setPerMoney(Double perMoney) {
		this.perMoney = perMoney;
	}

	public void setPerScore(Integer perScore) {
		this.perScore = perScore;
	}

	public void setPos(Integer pos) {
		this.pos = pos;
	}

	public void setRewardDesc(String rewardDesc) {
		this.rewardDesc = rewardDesc;
	}

	public void setRewardStatus(String rewardStatus) {
		this.rewardStatus = rewardStatus;
	}

	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}

	public void setScorePersons(Integer scorePersons) {
		this.scorePersons = scorePersons;
	}

	public void setSumRewardMoney(Double sumRewardMoney) {
		this.sumRewardMoney = sumRewardMoney;
	}

	public void setSumRewardScore(Integer sumRewardScore) {
		this.sumRewardScore = sumRewardScore;
	}

	public void setTaskExecutes(ArrayList<TaskExecute> taskExecutes) {
		this.taskExecutes = taskExecutes;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

}
