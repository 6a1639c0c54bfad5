/*
 * Builds a map screen in code and starts a Baidu LocationClient, which reports through
 * LocationReceiver to onLocationReceived. The Intent coordinates are used when isFromNoFirst is
 * set; otherwise the first reported fix becomes latLng. Later fixes only update the place name.
 * Pressing 确定 posts a LocationEvent with the coordinate, the name and the chosen radius in metres
 * on the default EventBus, then finishes.
 */
package com.dorvodex.activity.publish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dorvodex.activity.publish.event.LocationEvent;
import com.dorvodex.activity.publish.location.LocationCallback;
import com.dorvodex.activity.publish.location.LocationReceiver;

import de.greenrobot.event.EventBus;

/**
 * 地图选点：定位到当前位置（再次进入时用上次的坐标），选择范围后点击确定发送 LocationEvent
 */
public class ActivityMap extends Activity implements LocationCallback {

    /**
     * Radius choices in metres. The spinner shows them in the same order, for example "500m", so
     * the selected index maps straight back into this array.
     */
    private static final int[] RADIUS = {500, 1000, 2000, 5000, 10000};

    private LocationClient locationClient;
    private LatLng latLng;
    private String locationName;
    private TextView tvLocation;
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Baidu map SDK must be initialised before any MapView is created, so this runs before
        // the views are built.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mapView = new MapView(this);
        tvLocation = new TextView(this);
        final Spinner spRadius = new Spinner(this);
        String[] radiusText = new String[RADIUS.length];
        for (int i = 0; i < RADIUS.length; i++) {
            radiusText[i] = RADIUS[i] + "m";
        }
        spRadius.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, radiusText));
        Button okButton = new Button(this);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a coordinate exists, pressing 确定 only shows a waiting message and posts
                // nothing.
                if (latLng == null) {
                    tvLocation.setText("正在定位...");
                    return;
                }
                LocationEvent event = new LocationEvent();
                event.setLatLng(latLng);
                event.setLocationName(locationName);
                // The spinner defaults to its first item, so without a choice the radius sent is
                // 500.
                event.setRadius(RADIUS[spRadius.getSelectedItemPosition()]);
                EventBus.getDefault().post(event);
                finish();
            }
        });
        // Zero height with weight 1 makes the map fill whatever height the text, spinner and
        // button leave.
        root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(tvLocation);
        root.addView(spRadius);
        root.addView(okButton);
        setContentView(root);

        // 再次进入时使用上次选择的坐标
        if (getIntent().getBooleanExtra("isFromNoFirst", false) && getIntent().hasExtra("lat")) {
            // Only lat is checked for presence; a missing lng falls back to 0.
            latLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        }
        startLocation();
    }

    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        LocationReceiver receiver = new LocationReceiver();
        receiver.setCallback(this);
        locationClient.registerLocationListener(receiver);
        LocationClientOption option = new LocationClientOption();
        // Requests coordinates in Baidu's bd09ll latitude and longitude system, along with address
        // lookup, so a place name can arrive with each fix.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onLocationReceived(LatLng lng, String city) {
        // Keeps the coordinate from the Intent or from the first fix, so later fixes never move
        // the chosen point.
        if (latLng == null) {
            latLng = lng;
        }
        // The place name follows the latest fix even when the coordinate was kept.
        locationName = city;
        tvLocation.setText("" + city);
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed with the activity, and location updates are stopped.
        // locationClient is non-null once startLocation has run in onCreate.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
