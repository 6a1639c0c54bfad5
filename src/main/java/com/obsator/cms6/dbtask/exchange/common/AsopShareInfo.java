/*
 * Records, for one user and task, a share count kept as text and a share flag, as a serializable
 * bean.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * userShareInfo对象
 *
 */
public class AsopShareInfo  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 管理ID
	 */
	private String id;
	
	/**
	 * 用户ID
	 */
	private String userId = "";
	
	/**
	 * taskId
	 */
	private String taskId = "";
	
	/**
	 * 分享数
	 */
	private String shareNumber = "";
	
	/**
	 * 是否分享
	 */
	private boolean isShare ;

	public String getId() {
		return id;
	}

	/**
	 * The count is text and reads "" until set.
	 */
	public String getShareNumber() {
		return shareNumber;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Primitive boolean, so it is false until setShare(true); the isShare/setShare pair exposes a
	 * bean property named share.
	 */
	public boolean isShare() {
		return isShare;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	public void setShareNumber(String shareNumber) {
		this.shareNumber = shareNumber;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	
}
