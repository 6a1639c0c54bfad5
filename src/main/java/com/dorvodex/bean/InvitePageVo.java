/*
 * Groups response and paging fields: a creation time, a domain, a string error code with its
 * message, an encryption flag, a pull type and a size. It is not Serializable, unlike the other
 * invite classes.
 */
package com.dorvodex.bean;

public class InvitePageVo {

	private String createTime;
	private String domain;
	/**
	 * A String here, while GuideAd keeps its error code as an int, so the two classes cannot be
	 * compared directly.
	 */
	private String errorCode;
	private String errorMsg;
	private boolean isEncrypt;
	private String pullType;
	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int size;

	public String getCreateTime() {
		return createTime;
	}

	public String getDomain() {
		return domain;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getPullType() {
		return pullType;
	}

	public int getSize() {
		return size;
	}

	/**
	 * The accessor pair isEncrypt/setEncrypt names the bean property encrypt.
	 */
	public boolean isEncrypt() {
		return isEncrypt;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setPullType(String pullType) {
		this.pullType = pullType;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
