/*
 * Reuses every field and accessor of AsopNice unchanged, adding only a fixed serial version.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopCollect extends AsopNice implements Serializable {
	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 1L;
}
