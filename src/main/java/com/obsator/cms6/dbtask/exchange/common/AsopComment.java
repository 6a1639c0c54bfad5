/*
 * Extends AsopNice with four text fields for a comment: its content, the commenting and commented
 * users' ids, and a feedback type, each null until its setter runs.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopComment extends AsopNice implements Serializable {

	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 评论内容
	 */
	private String content;
	
	/**
	 * 评论人ID
	 * feedBackUserId
	 */
	private String feedBackUserId;
	
	/**
	 * 被评论人ID
	 */
	private String publishObjUserId;

	/**
	 * feedBackType is stored as free text; nothing here limits which values it may hold.
	 */
	private String feedBackType;


	public String getContent() {
		return content;
	}

	public String getFeedBackType() {
		return feedBackType;
	}

	public String getFeedBackUserId() {
		return feedBackUserId;
	}

	public String getPublishObjUserId() {
		return publishObjUserId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFeedBackType(String feedBackType) {
		this.feedBackType = feedBackType;
	}

	public void setFeedBackUserId(String feedBackUserId) {
		this.feedBackUserId = feedBackUserId;
	}

	public void setPublishObjUserId(String publishObjUserId) {
		this.publishObjUserId = publishObjUserId;
	}
}
