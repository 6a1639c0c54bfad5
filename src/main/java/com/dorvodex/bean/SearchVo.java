/*
 * Plain holder of four string fields for one search result, with no checks in its setters.
 */
package com.dorvodex.bean;

/**
 * 搜索结果的一条：dataMark 区分结果类型（"2" 为话题），dataId/dataName 为对象的 id 和名称，
 * taskType 为话题类型
 */
public class SearchVo {
	/**
	 * Held as a string, so the 话题 mark is the text "2" rather than a number.
	 */
	private String dataMark;
	private String dataId;
	private String dataName;
	private String taskType;

	public String getDataMark() {
		return dataMark;
	}

	public void setDataMark(String dataMark) {
		this.dataMark = dataMark;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
}
