/*
 * Wraps a response of string entries, an integer error code and an encryption flag. The
 * no-argument constructor leaves data null, errorCode 0 and isEncrypt false. The three-argument
 * constructor sets all three fields.
 */
package com.dorvodex.bean;

import java.util.ArrayList;

public class GuideAd {
	private ArrayList<String> data;
	private int errorCode;
	private boolean isEncrypt;

	public GuideAd() {
		super();
	}
	public GuideAd(ArrayList<String> data, int errorCode, boolean isEncrypt) {
		super();
		this.data = data;
		this.errorCode = errorCode;
		this.isEncrypt = isEncrypt;
	}
	/**
	 * Returns the stored list itself, so callers share and can change it.
	 */
	public ArrayList<String> getData() {
		return data;
	}
	public int getErrorCode() {
		return errorCode;
	}
	/**
	 * The bean-style accessor pair isEncrypt/setEncrypt exposes the property as encrypt, not
	 * isEncrypt.
	 */
	public boolean isEncrypt() {
		return isEncrypt;
	}
	public void setData(ArrayList<String> data) {
		this.data = data;
	}
	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	
}
