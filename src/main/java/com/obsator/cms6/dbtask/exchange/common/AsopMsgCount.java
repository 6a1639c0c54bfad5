/*
 * Holds counts for notices, comments and inbox plus a combined total, all ints starting at 0.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopMsgCount implements Serializable {
	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 1L;
	private int noticeCount = 0;
	private int commentCount= 0;
	private int inboxCount= 0;
	private int allCount= 0;
	/**
	 * Sets allCount to the sum of the three counts; for example, 2 notices, 3 comments and 1 inbox
	 * give 6. Setters do not call this, so call it after the last count changes.
	 */
	public void computeAll(){
		this.allCount = this.noticeCount+this.inboxCount+this.commentCount;
	}
	public int getAllCount() {
		return allCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getInboxCount() {
		return inboxCount;
	}

	public int getNoticeCount() {
		return noticeCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setInboxCount(int inboxCount) {
		this.inboxCount = inboxCount;
	}

	public void setNoticeCount(int noticeCount) {
		this.noticeCount = noticeCount;
	}
	
	
}
