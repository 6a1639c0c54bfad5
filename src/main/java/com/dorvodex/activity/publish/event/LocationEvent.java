/*
 * Plain holder filled with setters and read with getters; latLng is the map library's coordinate
 * type.
 */
package com.dorvodex.activity.publish.event;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图选点结果：位置名称、坐标以及范围半径（米）
 */
public class LocationEvent {
    private String locationName;
    private LatLng latLng;
    /**
     * Whole metres, defaulting to 0 until set.
     */
    private int radius;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
