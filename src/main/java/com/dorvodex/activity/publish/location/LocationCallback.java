package com.dorvodex.activity.publish.location;

import com.baidu.mapapi.model.LatLng;

/**
 * 定位结果回调：LocationReceiver 收到定位后把坐标和所在城市交给实现者
 */
public interface LocationCallback {
    /**
     * @param lng  定位到的坐标
     * @param city 定位到的城市
     */
    void onLocationReceived(LatLng lng, String city);
}
