/*
 * Describes one fund pool as a serializable bean: two money totals held as text, three int
 * counters, a type, a status and an id, with plain accessors and no rule linking the values to one
 * another.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopFundPool implements Serializable {
	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 服务器数据库记录ID
	 */
	private String id;
	
	/**
	 * 总金额
	 */
	private String sumMoney = "0";
	
	/**
	 * 所有用户的任务总数
	 */
	private int taskNum = 0;
	
	/**
	 * 总共有多少用户托管
	 */
	private int userNum = 0;
	
	/**
	 * 资金池总额
	 */
	private String allMoney = "0";
	
	/**
	 * 资金池类型
	 */
	private String extType = "9";
	
	/**
	 * 资金池托管状态
	 */
	private String status;
	
	/**
	 * 加入此资金池的人数
	 */
	private int joinNum = 0;

	/**
	 * Returns the text "0" on a fresh pool, as getSumMoney does; parse it before arithmetic.
	 */
	public String getAllMoney() {
		return allMoney;
	}

	/**
	 * Returns "9" until setExtType changes it, while getStatus and getId return null until set.
	 */
	public String getExtType() {
		return extType;
	}

	public String getId() {
		return id;
	}

	/**
	 * The int counters start at 0, and their setters accept any int, negatives included.
	 */
	public int getJoinNum() {
		return joinNum;
	}

	public String getStatus() {
		return status;
	}

	public String getSumMoney() {
		return sumMoney;
	}

	public int getTaskNum() {
		return taskNum;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setAllMoney(String allMoney) {
		this.allMoney = allMoney;
	}

	public void setExtType(String extType) {
		this.extType = extType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJoinNum(int joinNum) {
		this.joinNum = joinNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}

	public void setTaskNum(int taskNum) {
		this.taskNum = taskNum;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}
}
