/*
 * Holds one share of a content item: the sharing user, media type code, content id and author id,
 * the shared text, URL, target platform code, time, and a copy of the sharer's profile fields.
 * Codes are kept as strings and not checked against the lists in the field comments. Text fields
 * other than id default to "", and id starts null.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * 分享对象
 *
 */
public class AsopShare  implements Serializable{
	
	/**
	 * Fixed at 1L so serialized copies stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 分享Id
	 */
	private String id;
	/**
	 * 分享用户Id
	 */
	private String userId = "";
	/**
	 * 媒体类型
	 * 16054;图文；16055;网络视频；16056;本地视频；16057;网络音频；16058:图片直播;16059;整体H5
	 */
	private String type = "";
	/**
	 * 内容ID
	 */
	private String typeId = "";
	
	/**
	 * 作者ID
	 */
	private String objPublishId = "";
	
	/**
	 * 分享内容
	 */
	private String content = "";
	
	
	//分享类型，开始时为空，分享成功后组装为分享加链类型串
	private String shareType = "";
	
	
	/**
	 * Url
	 */
	private String url = "";
	
	/**
	 * 分享目的平台
	 * 16060;朋友圈
			16061;微信好友
			16062;QQ好友
			16063;QQ空间
			16064;新浪微博
			16065;腾讯微博
			16066;id+taskId;
			16067:邮件分享;
			16068:短信分享;
	 */
	private String destApp = "";
	
	/**
	 * 分享时间
	 */
	private String createTime = "";
	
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
   
   

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDestApp() {
		return destApp;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the author's id, which is separate from userId, the user who shared.
	 */
	public String getObjPublishId() {
		return objPublishId;
	}

	/**
	 * Returns "" until setShareType is called; nothing in this class builds the combined share
	 * type string.
	 */
	public String getShareType() {
		return shareType;
	}

	public String getType() {
		return type;
	}

	/**
	 * typeId holds the content id, while getType returns the media type code; the two are set
	 * independently.
	 */
	public String getTypeId() {
		return typeId;
	}

	public String getUrl() {
		return url;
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

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Stores the platform code as given, with no check against the listed codes.
	 */
	public void setDestApp(String destApp) {
		this.destApp = destApp;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setObjPublishId(String objPublishId) {
		this.objPublishId = objPublishId;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setUrl(String url) {
		this.url = url;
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
