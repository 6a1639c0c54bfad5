/*
 * Extends the attention record with paging parameters for a list request: page size, refresh or
 * load-more direction, the id of the last row already shown, the requesting user and a total
 * count.
 */
package com.obsator.cms6.dbtask.exchange.common;

public class ConditionAttention extends AsopAttention{
	
	/**
	 * Package-private with a default page size of 6, so classes in this package can read or change
	 * it without the setter.
	 */
	int contentNum = 6;
	private String pullType = "";// 请求类型 1 向上刷新  2 上拉加载
	private String requestUserId = "";// 请求用户Id
	/**
	 * Stays 0 until a caller stores the total.
	 */
	private int totalContentNum = 0 ;	// 同样的条件下的数据总数
	private String lastId = "" ;	// 上一条数据Id

	
	public int getContentNum() {
		return contentNum;
	}
	public String getLastId() {
		return lastId;
	}
	public String getPullType() {
		return pullType;
	}
	public String getRequestUserId() {
		return requestUserId;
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
	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
	}
	public void setTotalContentNum(int totalContentNum) {
		this.totalContentNum = totalContentNum;
	}
	

}
