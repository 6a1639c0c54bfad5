/*
 * Carries one follow relation as a serializable bean: a record id, the follower's id, nickname and
 * avatar, the followed side's id, nickname, avatar and type, and a creation time, all exposed
 * through plain getters and setters with no validation.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopAttention implements Serializable {

	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 关注表id
	 */
	private String id;

	/**
	 * 关注fansId,fansNickName,fansAvatar
	 */
	private String fansId="";
	/**
	 * Unlike id, every field from here on starts as the empty string, so its getter returns ""
	 * rather than null on a fresh instance.
	 */
	private String fansNickName="";
	private String fansAvatar="";
	
	/*
	 * 关注starId,starNickName,starAvatar,starType,
	 */
	private String starId="";
	private String starNickName="";
	private String starAvatar="";
	private String starType="";

	/**
	 * 创建时间
	 */
	private String createTime="";


	public String getCreateTime() {
		return createTime;
	}

	public String getFansAvatar() {
		return fansAvatar;
	}

	public String getFansId() {
		return fansId;
	}

	public String getFansNickName() {
		return fansNickName;
	}




	/**
	 * getId is the one getter here that returns null on a fresh instance.
	 */
	public String getId() {
		return id;
	}

	public String getStarAvatar() {
		return starAvatar;
	}



	public String getStarId() {
		return starId;
	}

	public String getStarNickName() {
		return starNickName;
	}

	public String getStarType() {
		return starType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFansAvatar(String fansAvatar) {
		this.fansAvatar = fansAvatar;
	}

	public void setFansId(String fansId) {
		this.fansId = fansId;
	}

	public void setFansNickName(String fansNickName) {
		this.fansNickName = fansNickName;
	}






	/**
	 * Setters store the argument as given, so passing null replaces an empty-string default with
	 * null.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setStarAvatar(String starAvatar) {
		this.starAvatar = starAvatar;
	}

	public void setStarId(String starId) {
		this.starId = starId;
	}

	public void setStarNickName(String starNickName) {
		this.starNickName = starNickName;
	}

	public void setStarType(String starType) {
		this.starType = starType;
	}






}
