/*
 * Collects invitation results: a list of InviteInfo entries, an invite code, a money total and a
 * count, serializable with plain accessors.
 */
package com.dorvodex.bean;

import java.io.Serializable;
import java.util.List;

public class InviteVo implements Serializable {

	private static final long serialVersionUID = -4814565492023004270L;

	private List<InviteInfo> infos;
	private String inviteCode;
	/**
	 * Primitive double, so it reads 0.0 when unset, unlike InviteInfo's nullable money.
	 */
	private double money;
	/**
	 * Stored separately from infos; nothing here keeps it equal to the list's size.
	 */
	private int totalNum;

	public List<InviteInfo> getInfos() {
		return infos;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public double getMoney() {
		return money;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setInfos(List<InviteInfo> infos) {
		this.infos = infos;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
