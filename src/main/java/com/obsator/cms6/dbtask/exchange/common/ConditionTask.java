/*
 * Extends AsopTask with paging and user filter fields, all empty or zero by default except a
 * content count of 6. Every new instance sets the inherited status to "3|4", and buildAllTask
 * clears that status to null. Getters and setters pass values through unchanged.
 */
package com.obsator.cms6.dbtask.exchange.common;

public class ConditionTask extends AsopTask {
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so code in this package can reach it without the accessors.
	 */
	int contentNum = 6;

	private int totalContentNum = 0;

	private String lastId = "";

	/**
	 * Starts empty rather than null, as does executedUserId, so the getters return "" until a
	 * value is set.
	 */
	private String requestUserId = "";
	
	private String executedUserId = "";
	
	private String pullType = "";
	
	
	public ConditionTask(){
		// Runs for every instance, including the one buildAllTask creates before it overwrites the
		// status.
		this.setStatus("3|4");
	}
	
	// Same as a default condition but without the status filter
	public static ConditionTask buildAllTask(){
		ConditionTask conditionTask=new ConditionTask();
		// Replaces the "3|4" set by the constructor; every other field keeps its default.
		conditionTask.setStatus(null);
		return conditionTask;
	}
	
	public int getContentNum() {
		return contentNum;
	}

	public String getExecutedUserId() {
		return executedUserId;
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

	public void setExecutedUserId(String executedUserId) {
		this.executedUserId = executedUserId;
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
