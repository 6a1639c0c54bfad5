/*
 * Sums up one user's invitations: the total number of people invited, the money earned, and how
 * many were students versus not, all as int fields starting at 0.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopInviteInfo implements Serializable{

	private String userId;
	
			
	/**
	 * Nothing here keeps personNum equal to studentNum plus societyNum; each is set on its own.
	 */
	private int personNum = 0; 
	
	/**
	 * earnedMoney is an int, so it holds whole numbers only.
	 */
	private int earnedMoney = 0;

	//学生客户数量
	private int studentNum = 0;
	
	
	//非学生客户数量
	private int societyNum = 0;
	


	public int getEarnedMoney() {
		return earnedMoney;
	}

	public int getPersonNum() {
		return personNum;
	}

	public int getSocietyNum() {
		return societyNum;
	}

	public int getStudentNum() {
		return studentNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setEarnedMoney(int earnedMoney) {
		this.earnedMoney = earnedMoney;
	}

	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}
	
	public void setSocietyNum(int societyNum) {
		this.societyNum = societyNum;
	}

	public void setStudentNum(int studentNum) {
		this.studentNum = studentNum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
