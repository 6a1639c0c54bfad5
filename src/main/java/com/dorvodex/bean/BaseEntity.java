/*
 * Abstract serializable base that gives each subclass a String id, which the xUtils annotation
 * marks as not auto-incremented by the database.
 */
package com.dorvodex.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
	private static final long serialVersionUID = -902664851918781289L;
	@NoAutoIncrement
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
