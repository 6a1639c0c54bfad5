package com.dorvodex.activity.publish.bean;

import java.io.Serializable;

/**
 * 任务的参与限制条件（发布第二页填写，列表显示）：地点与范围、年龄段、星座。
 * Serializable because AsopTaskExt, which holds it, is written with Java serialization.
 * A value of 0 (coordinates, ages) means the condition is not set.
 */
public class AsopTaskExtCondition implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 纬度 */
	private double lat;
	/** 经度 */
	private double lng;
	/** 范围，单位米 */
	private int distance;
	private int minAge;
	private int maxAge;
	/** 星座，多个用“、”分隔；“无”或空表示不限 */
	private String constellation;

	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getMinAge() {
		return minAge;
	}
	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}
	public int getMaxAge() {
		return maxAge;
	}
	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
}
