/*
 * Pairs a content type with the count of items of that type, starting at zero with an empty type,
 * as a serializable bean.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopRank  implements Serializable {
	/**
	 * 发布内容类型数量
	 */
	private int contentNum = 0;
	/**
	 * 发布内容类型
	 */
	private String type = "";
	public int getContentNum() {
		return contentNum;
	}
	public String getType() {
		return type;
	}
	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
	}
	public void setType(String type) {
		this.type = type;
	}

	
}
