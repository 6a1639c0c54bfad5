/*
 * Holds one task comment: the inherited id plus the task id, time, text, author name and user id.
 * toString renders these as a Chinese sentence.
 */
package com.dorvodex.bean;

import com.dorvodex.util.DateUtils;

public class Comment extends BaseEntity {

	private static final long serialVersionUID = -3048133338845935614L;
	
	String taskId;
	String commentTime;
	String content;
	String nickName;
	String userId;

	
	/**
	 * 任务评论对象 
	 */
	public Comment() {
	
	};
	
	/**
	 * Sets all five comment fields but not the inherited id, which stays null until setId is
	 * called.
	 */
	public Comment(String taskId, String commentTime, String content,String nickName,String userId) {
		this.taskId = taskId;
		this.commentTime = commentTime;
		this.content = content;
		this.nickName = nickName;
		this.userId = userId;
	}
	
	
	public String getCommentTime() {
		return commentTime;
	}

	public String getContent() {
		return content;
	}

	public String getNickName() {
		return nickName;
	}
	
	public String getTaskId() {
		return taskId;
	}

	public String getUserId() {
		return userId;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		String string = "";
		// Only commentTime passes through DateUtils.formatDisplayDateTime. A null nickName,
		// userId, taskId or content is concatenated as the text "null".
		string +=nickName+"在"+DateUtils.formatDisplayDateTime(commentTime)+",用户ID："+userId+"评论了任务ID为："+taskId+"，评论内容为："+content;
		return string;
		
	}
	
}
