/*
 * Adds only its own serialVersionUID to AsopFundPool.
 */
package com.dorvodex.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;

/**
 * 客户端使用的资金池信息，字段同 AsopFundPool
 */
public class AsopFundPoolExt extends AsopFundPool {
	private static final long serialVersionUID = 1L;
}
