/*
 * Extends AsopTaskExecute with paging, ordering and requester fields. Counts default to 6 for
 * content and 2 for comments, and most strings start empty, but requestUserId starts null.
 * buildAllConditionTaskExecute returns a default instance whose inherited abandon value is cleared
 * to null.
 */
package com.obsator.cms6.dbtask.exchange.common;

public class ConditionTaskExecute extends AsopTaskExecute {
	
	private static final long serialVersionUID = -6617271125287608567L;

	/**
	 * Package-private, so code in this package can read it directly.
	 */
	int contentNum = 6;

	private int commentNum=2;
	
	private String pullType = "";

	private int totalContentNum=0;
	
	private String lastId="";
	
	/**
	 * Unlike the other strings here it has no initializer, so getRequestUserId returns null until
	 * setRequestUserId is called.
	 */
	private String requestUserId;
	
	
	private String orderByParam="";
	private String orderBy="";
	
	// Same as a default condition but without the abandon filter
	public static ConditionTaskExecute buildAllConditionTaskExecute (){
		ConditionTaskExecute cte=new ConditionTaskExecute();
		// Only abandon differs from a plain new instance; every paging and ordering default stays
		// as declared.
		cte.setAbandon(null);
		return cte;
	}
	
	public int getCommentNum() {
		return commentNum;
	}

	public int getContentNum() {
		return contentNum;
	}

	public String getLastId() {
		return lastId;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getOrderByParam() {
		return orderByParam;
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

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setOrderByParam(String orderByParam) {
		this.orderByParam = orderByParam;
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
