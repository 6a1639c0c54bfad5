package com.dorvodex.activity.publish.event;

import com.baidu.mapapi.model.LatLng;

/**
 * 城市/位置选择结果。type 为 1 时 latLng 为城市坐标；搜索页选点时带 locationName 和 locationTag
 */
public class CitySelectEvent {
    public int type;
    public String cityName;
    public LatLng latLng;
    public String locationName;
    public String locationTag;
}
