/*
 * Carries one reply entry. userId, userNickname, userAvatar, userType and isVip describe the
 * replier, beReplyId, beReplyUserId and beReplyUserNickname point at what is answered, and taskId
 * and interactId name the parent. Each accessor reads or writes one field with no checks, and
 * every field starts null.
 */
package com.dorvodex.bean;

/**
 * Unlike TaskPaidInteractVo, this class does not implement Serializable, so Java serialisation
 * rejects it as it stands.
 */
public class TaskPaidInteractReplyVo {
	private String id;
	private String beReplyId;
	private String createTime;
	private String replyContent;
	private String userId;
	/**
	 * orderTime is a nullable Double, while createTime is a string; nothing here converts one into
	 * the other.
	 */
	private Double orderTime;

	private String taskId;
	private String interactId;
	/**
	 * Spelled userNickname with a lower-case n. Reflective or JSON mappers match this exact
	 * property name, which differs from the NickName spelling in TaskExecute and
	 * TaskPaidInteractVo.
	 */
	private String userNickname;
	private String userAvatar;
	private String userType;
	private String isVip;
	private String beReplyUserId;
	private String beReplyUserNickname;

	public String getBeReplyId() {
		return beReplyId;
	}

	public String getBeReplyUserId() {
		return beReplyUserId;
	}

	public String getBeReplyUserNickname() {
		return beReplyUserNickname;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getInteractId() {
		return interactId;
	}

	public String getIsVip() {
		return isVip;
	}

	public Double getOrderTime() {
		return orderTime;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public String getUserType() {
		return userType;
	}

	public void setBeReplyId(String beReplyId) {
		this.beReplyId = beReplyId;
	}

	public void setBeReplyUserId(String beReplyUserId) {
		this.beReplyUserId = beReplyUserId;
	}

	public void setBeReplyUserNickname(String beReplyUserNickname) {
		this.beReplyUserNickname = beReplyUserNickname;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInteractId(String interactId) {
		this.interactId = interactId;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public void setOrderTime(Double orderTime) {
		this.orderTime = orderTime;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
