/*
 * Wraps any serializable payload of type T together with the shared paging parameters, so one
 * generic class can carry a page request for any content type.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class ConditionInfo<T extends Serializable> implements Serializable{
	
	/**
	 * Package-private page size, defaulting to 6.
	 */
	int contentNum =6;
	private String lastId = "";
	private String pullType = "";// 请求类型 1 向上刷新  2 上拉加载
	private int totalContentNum = 0 ;	// 同样的条件下的数据总数
	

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
	
	private T content;

	/**
	 * The only constructor, so a payload must be supplied when the object is created; null is
	 * accepted, and setContent can replace the payload later.
	 */
	public ConditionInfo(T content) {
	    this.content = content;
	}


	public T getContent() {
		return content;
	}
	public void setContent(T content) {
		this.content = content;
	}
}
