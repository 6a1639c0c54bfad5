/*
 * Serializable holder of the audience limits picked while publishing: a place with its range and
 * coordinates, an active flag, a sex type, an age range with bounds, and the chosen stars.
 */
package com.dorvodex.activity.publish.bean;

import java.io.Serializable;

/**
 * 发布任务时填写的维度限制（附近、活跃、性别、年龄、星座），传给下一页
 */
public class WeiduLimit implements Serializable {
    /**
     * Pinned so instances written with this class still read back after fields are added.
     */
    private static final long serialVersionUID = 1L;
    private String locationName;
    private int locationFw;
    private double lat;
    private double lng;
    /**
     * Defaults to false, as numbers default to 0 and strings to null, until the page sets them.
     */
    private boolean active;
    /** 0 无 1 男 2 女 */
    private int sexType;
    private String ageFw;
    private int maxAge;
    private int minAge;
    private String stars;

    public String getLocationName() { return locationName; }
    public void setLocationName(String locationName) { this.locationName = locationName; }
    public int getLocationFw() { return locationFw; }
    public void setLocationFw(int locationFw) { this.locationFw = locationFw; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public int getSexType() { return sexType; }
    public void setSexType(int sexType) { this.sexType = sexType; }
    public String getAgeFw() { return ageFw; }
    public void setAgeFw(String ageFw) { this.ageFw = ageFw; }
    public int getMaxAge() { return maxAge; }
    public void setMaxAge(int maxAge) { this.maxAge = maxAge; }
    public int getMinAge() { return minAge; }
    public void setMinAge(int minAge) { this.minAge = minAge; }
    public String getStars() { return stars; }
    public void setStars(String stars) { this.stars = stars; }
}
