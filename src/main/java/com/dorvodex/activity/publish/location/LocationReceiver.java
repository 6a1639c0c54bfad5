/*
 * Adapts the map library's location listener to LocationCallback: each fix is turned into a LatLng
 * plus city name and forwarded to the callback set last.
 */
package com.dorvodex.activity.publish.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位监听：收到百度定位结果后转给设置的 LocationCallback
 */
public class LocationReceiver implements BDLocationListener {
    private LocationCallback callback;

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 没有结果或没有回调时不处理
        if (location == null || callback == null) {
            return;
        }
        // Latitude goes first in LatLng, then longitude.
        callback.onLocationReceived(new LatLng(location.getLatitude(), location.getLongitude()), location.getCity());
    }
}
