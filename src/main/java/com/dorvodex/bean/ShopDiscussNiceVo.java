/*
 * Serializable pair of string ids, the comment and the user, with plain getters and setters.
 */
package com.dorvodex.bean;

import java.io.Serializable;

/**
 * 评论（回复）点赞的提交内容：被点赞的评论 id 与点赞用户 id，以 JSON 作为 discussNice 参数发送。
 */
public class ShopDiscussNiceVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both ids are strings and stay null until set.
	 */
	private String discussId;
	private String userId;

	public String getDiscussId() {
		return discussId;
	}
	public void setDiscussId(String discussId) {
		this.discussId = discussId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
