/*
 * Carries four int totals for a task's admin view: enrollments, submissions, abandonments and
 * shares, each zero until set, with no check that they agree with one another.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * 后台管理：存储相关数据结果对象
 *
 */
public class AsopTaskAdminInfo  implements Serializable{
	
	/**
	 * Fixed at 1L so serialized copies stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * 报名人数
	 */
	private int enrollNum = 0;
	
	/**
	 * 提交人数
	 */
	private int submitNum = 0;
	
	/**
	 * 放弃人数
	 */
	private int abandonNum = 0;
	
	/**
	 * 分享次数
	 */
	private int shareNum = 0;

	

	

	public int getAbandonNum() {
		return abandonNum;
	}

	public int getEnrollNum() {
		return enrollNum;
	}

	public int getShareNum() {
		return shareNum;
	}

	public int getSubmitNum() {
		return submitNum;
	}

	public void setAbandonNum(int abandonNum) {
		this.abandonNum = abandonNum;
	}

	public void setEnrollNum(int enrollNum) {
		this.enrollNum = enrollNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public void setSubmitNum(int submitNum) {
		this.submitNum = submitNum;
	}
}
