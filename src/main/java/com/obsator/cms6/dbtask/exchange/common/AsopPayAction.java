/*
 * Holds one payment action between a spending user and a receiving user, tied to a task id, with
 * its type code, amount, status, titles and a copy of both users' profile fields. All values are
 * kept as strings, so amounts and times are neither parsed nor checked here. Spender fields and
 * the core fields default to "", but id and the four receiver profile fields start null.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * 支付行为对象
 *
 */
public class AsopPayAction implements Serializable {

	// id
	private String id;
	
	/**
	 * 发起用户ID
	 */
	private String spenderId = "";
	
	/**
	 * 接收用户ID
	 */
	private String receiverId = "";
	
	/**
	 * 支付_任务ID
	 */
	private String taskId = "";
	
	/**
	 * 交易时间
	 */
	private String createTime = "";
	
	/**
	 * 交易类型
	 '105 : 提现(状态: 申请,通过,提现中,成功,失败) ,
	
     '111 : 充值,超级活动(状态:成功,失败)
     *
     *'
     *#支付行为状态: 申请  , 通过，提现中 ，成功 ，失败。8874: 提现成功 。8875: 提现失败 , 8876: 提现申请
	 */
	private String type = "";
	
	/**
	 * 交易金额
	 */
	private String money = "";
	
	/**
	 * 支付行为状态
	 */
	private String status = "";
	
	/**
     * 标题 
     */
    private String title = "";
    
    /**
     * 应用简短描述 ,如: 活动参与
     */
    private String appTitle = "";
    
    /**
     * 发起用户昵称
     */
    private String spenderNickName = "";
    
    /**
     * 发起用户头像
     */
    private String spenderAvatar = "";
    
    /**
     * 发起用户身份
     */
    private String spenderVip = "";
    
    /**
     * 发起用户类型
     */
    private String spenderType = "";
    
    /**
     * 接收用户名
     */
    private String receiverNickName;
    
    /**
     * 接收用户头像
     */
    private String receiverAvatar;
    
    /**
     * 接收用户身份
     */
    private String receiverVip;
    
    /**
     * 接收用户类型
     */
    private String receiverType;

	

	public String getAppTitle() {
		return appTitle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	/**
	 * The amount is text, so any arithmetic needs parsing by the caller, and an unset amount reads
	 * as "" rather than zero.
	 */
	public String getMoney() {
		return money;
	}

	/**
	 * Receiver profile fields have no initializer, so this getter and the other three receiver
	 * profile getters return null until set, unlike the spender ones, which return "".
	 */
	public String getReceiverAvatar() {
		return receiverAvatar;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public String getReceiverNickName() {
		return receiverNickName;
	}

	public String getReceiverType() {
		return receiverType;
	}

	public String getReceiverVip() {
		return receiverVip;
	}

	public String getSpenderAvatar() {
		return spenderAvatar;
	}

	public String getSpenderId() {
		return spenderId;
	}

	public String getSpenderNickName() {
		return spenderNickName;
	}

	public String getSpenderType() {
		return spenderType;
	}

	public String getSpenderVip() {
		return spenderVip;
	}

	/**
	 * Status text is stored as given; the field comment on type lists the status names and codes
	 * used with it.
	 */
	public String getStatus() {
		return status;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the type code string unchanged; no mapping to the codes listed in the field comment
	 * is done here.
	 */
	public String getType() {
		return type;
	}

	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setReceiverAvatar(String receiverAvatar) {
		this.receiverAvatar = receiverAvatar;
	}

	/**
	 * Stores the receiver's id only; the receiver's nickname, avatar, vip and type are set
	 * separately and are not derived from it.
	 */
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public void setReceiverNickName(String receiverNickName) {
		this.receiverNickName = receiverNickName;
	}

	public void setReceiverType(String receiverType) {
		this.receiverType = receiverType;
	}

	public void setReceiverVip(String receiverVip) {
		this.receiverVip = receiverVip;
	}

	public void setSpenderAvatar(String spenderAvatar) {
		this.spenderAvatar = spenderAvatar;
	}

	public void setSpenderId(String spenderId) {
		this.spenderId = spenderId;
	}

	public void setSpenderNickName(String spenderNickName) {
		this.spenderNickName = spenderNickName;
	}

	public void setSpenderType(String spenderType) {
		this.spenderType = spenderType;
	}

	public void setSpenderVip(String spenderVip) {
		this.spenderVip = spenderVip;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
    
}
