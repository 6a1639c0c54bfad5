/*
 * Describes one to-do item as a serializable value object: the source system it came from, who
 * raised it and who must handle it, how urgent it is, its title and jump link, domain, creation
 * time and free-form extra attributes. Only getters and setters exist, and no field is validated.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;
import java.util.Map;

public class AsopTodo implements Serializable{

	/**
	 * Fixed at 1L; keep it unchanged so instances serialized earlier still load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No default, so it is null until set.
	 */
	private String id;
	private String appName = ""; // 源系统
	private String appChName="";// 源系统中文名
	private String appId ="";// 源系统ID
	private String publisher= ""; // 发起人
	private String receiver = ""; // 待办接收人
	private String receiverType = ""; // 待办接收人类型
	/**
	 * Primitive int defaulting to 0; the setter accepts any int.
	 */
	private int urgency=0;// 紧急程度
	private String title= ""; // 代办标题
	private String url= ""; // 跳转链接
	private String domainName = "";// 域名
	private String createTime = "";// 创建时间
	/**
	 * Null until setAttrMap is called. The getter hands back the same map, so edits the caller
	 * makes change this object.
	 */
	private Map<String, String> attrMap;// 其它属性

	public String getAppChName() {
		return appChName;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public Map<String, String> getAttrMap() {
		return attrMap;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDomainName() {
		return domainName;
	}

	public String getId() {
		return id;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiverType() {
		return receiverType;
	}

	public String getTitle() {
		return title;
	}

	public int getUrgency() {
		return urgency;
	}

	public String getUrl() {
		return url;
	}

	public void setAppChName(String appChName) {
		this.appChName = appChName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAttrMap(Map<String, String> attrMap) {
		this.attrMap = attrMap;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setReceiverType(String receiverType) {
		this.receiverType = receiverType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrgency(int urgency) {
		this.urgency = urgency;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	
}
