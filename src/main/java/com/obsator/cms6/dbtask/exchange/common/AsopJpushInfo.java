/*
 * Carries the extra fields of a push notification: a push type, the main object's id, an online
 * flag, an attached fund pool, an arbitrary extra value and four verification strings, all reached
 * through plain accessors.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * 推送通知的额外字段
 */
public class AsopJpushInfo implements Serializable {
	
	public AsopFundPool getAsopFundPool() {
		return asopFundPool;
	}

	public void setAsopFundPool(AsopFundPool asopFundPool) {
		this.asopFundPool = asopFundPool;
	}

	public String getVertify() {
		return vertify;
	}

	public void setVertify(String vertify) {
		this.vertify = vertify;
	}

	public String getTaskVertify() {
		return taskVertify;
	}

	public void setTaskVertify(String taskVertify) {
		this.taskVertify = taskVertify;
	}

	public String getWithdrawVertify() {
		return withdrawVertify;
	}

	public void setWithdrawVertify(String withdrawVertify) {
		this.withdrawVertify = withdrawVertify;
	}

	public String getPayVertify() {
		return payVertify;
	}

	public void setPayVertify(String payVertify) {
		this.payVertify = payVertify;
	}

	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 额外的属性
	 */
	private Object extAttr;
	
	/**
	 * 主要对象属性ID
	 */
	private String objId;
	
	/**
	 * 是否在线
	 */
	private String isOnline="";
	
	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	/**
	 * extAttr accepts any Object; under Java serialization the value held at that moment must
	 * itself be Serializable, or writing fails with NotSerializableException.
	 */
	public Object getExtAttr() {
		return extAttr;
	}

	public void setExtAttr(Object extAttr) {
		this.extAttr = extAttr;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	/**
	 * 消息推送类型
	 */
	private String pushType;

	/**
	 * The setter stores the caller's AsopFundPool instance by reference.
	 */
	private AsopFundPool asopFundPool;

	/*
     验证模块
	 */
	private String vertify = "";
	/**
	 * These three fields and vertify start as empty strings, while pushType and objId stay null
	 * until set.
	 */
	private String taskVertify = "";		//发布任务
	private String withdrawVertify = "";		//提现
	private String payVertify = "";		//充值

}
