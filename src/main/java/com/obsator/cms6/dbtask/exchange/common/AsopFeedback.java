/*
 * A serializable bean for a feedback or report. It holds an id, the reporting user, a type, the
 * reported object's id and the content, each with a plain getter and setter.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * 意见反馈与举报，type 为反馈类型，objId 为被举报对象的ID
 */
public class AsopFeedback implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id starts null, while every other field starts as an empty string.
	 */
	private String id;
	/**
	 * 反馈用户ID
	 */
	private String userId = "";
	/**
	 * 反馈类型
	 */
	private String type = "";
	/**
	 * 被举报对象ID
	 */
	private String objId = "";
	/**
	 * 反馈内容
	 */
	private String content = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
