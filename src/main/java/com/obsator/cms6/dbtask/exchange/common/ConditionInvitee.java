/*
 * Adds paging parameters to an invitee record: page size, pull type, last seen id and total count,
 * all with plain accessors.
 */
package com.obsator.cms6.dbtask.exchange.common;

public class ConditionInvitee extends AsopInvitee{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private with a default of 6; setContentNum accepts any int, including 0 or
	 * negatives.
	 */
	int contentNum = 6;
	private String pullType = "";
	private int totalContentNum = 0;
	private String lastId = ""; 
	
	public int getContentNum() {
		return contentNum;
	}
	public String getLastId() {
		return lastId;
	}
	public String getPullType() {
		return pullType;
	}
	public int getTotalContentNum() {
		return totalContentNum;
	}
	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
	}
	public void setLastId(String lastId) {
		this.lastId = lastId;
	}
	public void setPullType(String pullType) {
		this.pullType = pullType;
	}
	public void setTotalContentNum(int totalContentNum) {
		this.totalContentNum = totalContentNum;
	}

	
}
