/*
 * Adds the same paging parameters to an inbox record: page size, pull type, last seen id and total
 * count.
 */
package com.obsator.cms6.dbtask.exchange.common;

public class ConditionInbox extends AsopInbox{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private page size with a default of 6; no lower or upper bound is enforced.
	 */
	int contentNum = 6;
	private String lastId = "";
	private String pullType = "";
	
	// 同样的条件下的数据总数
	private int totalContentNum;
	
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
