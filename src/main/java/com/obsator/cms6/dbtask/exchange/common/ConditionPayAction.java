/*
 * Adds nothing to AsopPayAction; the constructor only calls the parent's.
 */
package com.obsator.cms6.dbtask.exchange.common;

public class ConditionPayAction extends AsopPayAction {

	public ConditionPayAction() {
		super();
	}

}
