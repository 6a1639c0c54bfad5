/*
 * Serializable record of one user's earnings over three spans, week, month and all, held as
 * doubles starting at 0 with an empty user id. Accessors pass values through with no rounding or
 * checks.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class UserEarned implements Serializable{

	private static final long serialVersionUID = 1L;

	private String userId="";
	
	private double weekMoney=0D;
	
	private double monthMoney=0D;
	
	private double allMoney=0D;

	public double getAllMoney() {
		return allMoney;
	}
	
	public double getMonthMoney() {
		return monthMoney;
	}

	public String getUserId() {
		return userId;
	}
	
	public double getWeekMoney() {
		return weekMoney;
	}
	
	public void setAllMoney(double allMoney) {
		this.allMoney = allMoney;
	}
	
	public void setMonthMoney(double monthMoney) {
		this.monthMoney = monthMoney;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setWeekMoney(double weekMoney) {
		this.weekMoney = weekMoney;
	}
	
}
