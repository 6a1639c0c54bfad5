/*
 * Holds a points account: a list of ScoreAccountTransVo entries and a total, serializable with
 * plain accessors.
 */
package com.dorvodex.bean;

import java.io.Serializable;
import java.util.ArrayList;

//积分实体类
public class IntegralAccountbean implements Serializable {
	private static final long serialVersionUID = -3594105246430314412L;
	private ArrayList<ScoreAccountTransVo> scoreAccountTransVoList;
	/**
	 * Stored as text, so callers must parse it before doing arithmetic, and null or non-numeric
	 * text will not parse.
	 */
	private String totalNum; // 总分

	public ArrayList<ScoreAccountTransVo> getScoreAccountTransVoList() {
		return scoreAccountTransVoList;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public void setScoreAccountTransVoList(ArrayList<ScoreAccountTransVo> scoreAccountTransVoList) {
		this.scoreAccountTransVoList = scoreAccountTransVoList;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

}
