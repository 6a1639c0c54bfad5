/*
 * Serializable page descriptor holding page size, current page, totals and an untyped page
 * payload. computePageNum derives the page count from the total and pageSize, so setPageSize has
 * to be called first.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class PageInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int totalPageNum;
	
	private int pageSize;

	private int curPage;

	private int totalContentNum;

	private Object pageObject;
	public PageInfo() {
	}

	/**
	 * Rounds up, so 31 items at pageSize 10 give ceil(3.1) = 4 pages. With pageSize still 0 the
	 * double division gives Infinity or NaN, and the int cast turns that into Integer.MAX_VALUE or
	 * 0.
	 */
	public void computePageNum(int totalContentNum) {
		this.totalContentNum = totalContentNum;
		totalPageNum = (int) (Math.ceil(this.totalContentNum
				/ ((double) pageSize)));
	}

	public int getCurPage() {
		return curPage;
	}

	public Object getPageObject() {
		return pageObject;
	}

	public int getPageSize() {
		return pageSize;
	}
	public int getTotalContentNum() {
		return totalContentNum;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPageObject(Object pageObject) {
		this.pageObject = pageObject;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Sets the total without recomputing totalPageNum, unlike computePageNum.
	 */
	public void setTotalContentNum(int totalContentNum) {
		this.totalContentNum = totalContentNum;
	}

	public void setTotalPageNum(int totalPageNum) {
		this.totalPageNum = totalPageNum;
	}

}
