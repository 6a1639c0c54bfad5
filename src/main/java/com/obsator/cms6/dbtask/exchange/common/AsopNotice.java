/*
 * Holds one notification: the sending user, the text, the type and interaction action, the id of
 * the target object and the object itself, an inviter id, a copy of the sender's profile fields
 * and a read flag. Text fields other than id default to "", while id and the attached object start
 * null. The object is typed Serializable so that the notice as a whole can be serialized, and
 * clone produces a shallow copy of all of it.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopNotice  implements Serializable, Cloneable {
	
	
	private String id;
	
    /**
     *发送用户id
     */
    private String userId = "";
	
	/**
	 * 发布内容
	 */
	private String content = "";
	
	
	/**
	 * 创建时间
	 */
	private String createTime = "";
	
	/**
	 * 通知类型
	 */
	private String type = "";
	/**
	 * 交互类型
	 */
	private String action = "";	
	/**
	 * 对象id
	 */
	private String objectId = "";
	/**
	 * 对象
	 */
	private Serializable object;	
	/**
	 * 邀请者id
	 */
	private String inviterId = "";	
	
	/*
	 * 用户对象属性
	 */
	/**
     * 用户昵称
     */
    private String userNickName = "";
    /**
     * 用户头像
     */
    private String userAvatar = "";
	  /**
    * 用户vip
    */
   private String userVip = "";

   /**
    * 用户类型
    */
   private String userType = "";
   
   /**
    * 是否已读
    */
   private String readed = "";
   
   
	/**
	 * Returns a field-by-field copy from Object.clone; because the class implements Cloneable,
	 * Object.clone does not throw here and the copy is returned.
	 */
	@Override
	public AsopNotice clone() 
	{
		// Starts null, so the method would return null if the catch branch ran.
		AsopNotice o = null;
		try 
		{
			// Strings are immutable, so sharing them is harmless, but the object field points to
			// the same instance in both copies: mutating that object through one notice shows
			// through the other, while calling setObject on one does not affect the other.
			o = (AsopNotice) super.clone();
		} 
		catch (CloneNotSupportedException e) 
		{
			e.printStackTrace();
		}
		return o;
	}

	public String getAction() {
		return action;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getInviterId() {
		return inviterId;
	}

	public Serializable getObject() {
		return object;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getReaded() {
		return readed;
	}

	public String getType() {
		return type;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserType() {
		return userType;
	}

	public String getUserVip() {
		return userVip;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInviterId(String inviterId) {
		this.inviterId = inviterId;
	}

	public void setObject(Serializable object) {
		this.object = object;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}
	

}
