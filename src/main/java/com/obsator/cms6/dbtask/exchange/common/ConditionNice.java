/*
 * Serializable query holder that wraps an AsopNice value of type T together with paging fields:
 * lastId, lastTime, a page size num starting at 15, a pull type, a nice type and a total count.
 * Build it with either constructor, then fill it through setters; getters return exactly what was
 * set.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class ConditionNice<T extends AsopNice> implements Serializable {
	
	private String lastId;
	
	private String lastTime;
	private T nice;
	
	private String niceType;
	
	/**
	 * Defaults to 15 unless setNum changes it, with no range check, so zero or negative values are
	 * stored as given.
	 */
	private int num=15;
	
	private String pullType;
	
	private int totalContentNum;
	
	public ConditionNice(){}
	/**
	 * Stores the given value as is, null included, and every other field keeps its default.
	 */
	public ConditionNice(T nice){
		this.nice=nice;
	}
	
	public String getLastId() {
		return lastId;
	}
	public String getLastTime() {
		return lastTime;
	}
	public T getNice() {
		return nice;
	}
	public String getNiceType() {
		return niceType;
	}

	public int getNum() {
		return num;
	}

	public String getPullType() {
		return pullType;
	}

	public int getTotalContentNum() {
		return totalContentNum;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setNice(T nice) {
		this.nice = nice;
	}

	public void setNiceType(String niceType) {
		this.niceType = niceType;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPullType(String pullType) {
		this.pullType = pullType;
	}

	public void setTotalContentNum(int totalContentNum) {
		this.totalContentNum = totalContentNum;
	}

}
