/*
 * Describes one invitation entry: the invited user's id, nickname, image path and user type, plus
 * an invite status, an amount and a creation time. InviteVo collects these entries in its infos
 * list.
 */
package com.dorvodex.bean;

import java.io.Serializable;

public class InviteInfo implements Serializable {

	/**
	 * The same number appears in InviteVo; each class's version is checked only against its own
	 * serialized form.
	 */
	private static final long serialVersionUID = -4814565492023004270L;
	private String createTime;
	private String handImgPath;
	private String inviteStatus;
	/**
	 * Boxed Double, so the amount can be null, unlike the primitive money total in InviteVo.
	 */
	private Double money;
	private String nickName;
	private String userId;
	private String userType;

	public String getCreateTime() {
		return createTime;
	}

	public String getHandImgPath() {
		return handImgPath;
	}

	public String getInviteStatus() {
		return inviteStatus;
	}

	public Double getMoney() {
		return money;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHandImgPath(String handImgPath) {
		this.handImgPath = handImgPath;
	}

	public void setInviteStatus(String inviteStatus) {
		this.inviteStatus = inviteStatus;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
