/*
 * Empty serializable base class holding only a fixed serialVersionUID.
 */
package com.dorvodex.bean;

import java.io.Serializable;

public class BaseObject implements Serializable{

	private static final long serialVersionUID = 8579605083838000211L;

}
