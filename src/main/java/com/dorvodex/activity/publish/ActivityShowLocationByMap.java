/*
 * Displays a location passed in the Intent on a Baidu map, as a marker plus a circle of the given
 * radius, at a zoom chosen from that radius. On request it also shows the device's own position.
 * onCreate reads the extras, prepares the map and draws the overlay. Tapping the my-location icon
 * starts a LocationClient whose LocationReceiver calls onLocationReceived, which redraws the map
 * once per tap. firstLocate and locationClient are the state shared by the click handler, the
 * location callback and onDestroy.
 */
package com.dorvodex.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.publish.location.LocationCallback;
import com.dorvodex.activity.publish.location.LocationReceiver;

/**
 * 通过某一个坐标点在地图上显示位置
 */
public class ActivityShowLocationByMap extends Activity implements View.OnClickListener ,LocationCallback{

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.back_layout)
    LinearLayout bckLayout;
    @BindView(R.id.bmapView)
    MapView mapView;//地图
    /**
     * Map controller taken from mapView in initMap; every overlay and camera call goes through it.
     */
    BaiduMap baiduMap;
    @BindView(R.id.tv_location_bigname)
    TextView tvLocationBigName;//大概位置
    @BindView(R.id.tv_location_smallname)
    TextView tvLocationSmallName;//详细位置
    @BindView(R.id.img_mylocation)
    ImageView imgMyLocation;//将位置移动到我的位置

    private double longitude; // 经度
    private double latitude;// 纬度
    /**
     * Circle radius from the Intent, 500 by default; it also picks the zoom level through
     * zoomForRadius.
     */
    private int radius; // 半径
    private String bigLocationName;//大概位置
    private String smallLocationName;//详细位置

    /**
     * Stays true until the first fix after a start. A tap resets it, so each tap recenters the map
     * once even though fixes keep arriving every second.
     */
    private boolean firstLocate = true;

    // 第一步，创建LocationClient类
    public LocationClient locationClient = null;
    //第二步，创建定位监听器，设置定位回调监听，这个监听器最好写在单独的接口类中，这样会让Activity简洁一点
    public BDLocationListener locationListener = new LocationReceiver();



    /**
     * 根据半径获取缩放比例
     * @param radios
     * @return
     */
    private int zoomForRadius(int radios){
        // Only exact radius values have their own zoom: 1000 gives 15, and each larger listed
        // radius is one level lower, down to 9 for 50000. Any other value, including the default
        // 500, gives 16.
        switch (radios){
            case 1000:
                return 15;
            case 2000:
                return 14;
            case 5000:
                return 13;
            case 10000:
                return 12;
            case 20000:
                return 11;
            case 30000:
                return 10;
            case 50000:
                return 9;
            default:
                return 16;
        }
    }

    //********************************************* read intent **************************************
    /**
     * 获取intent中的参数
     */
    private void readIntent(){
        Intent intent = getIntent();
        // The numeric defaults apply only when an extra is absent; the name extras may be null,
        // and initViews guards against that.
        longitude = intent.getDoubleExtra("lng",116.232922);
        latitude = intent.getDoubleExtra("lat",39.542637) ;
        radius = intent.getIntExtra("radios",500);
        bigLocationName = intent.getStringExtra("locationBigName");
        smallLocationName = intent.getStringExtra("locationSmallName");
    }

    //********************************************* 地图 *******************************************
    /**
     * 地图中标注覆盖物
     * @param lng
     * @param zoom  地图比例
     */
    private void drawLocationOverlay(LatLng lng, int zoom){

        // A null point means the Intent's coordinates, which is how both onCreate and
        // moveToLocation draw the passed-in location.
        if (lng == null){
            lng = new LatLng(latitude,longitude);
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.weizhi);
        //创建OverlayOptions属性
        OverlayOptions overlayOptions = new MarkerOptions().position(lng).icon(bitmapDescriptor);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(overlayOptions);

        //以中心点填充区域
        CircleOptions options = new CircleOptions().center(lng)
                .radius(radius)
                .stroke(new Stroke(2, -2147452161))
                .fillColor(855669503);
        //在地图上画圆
        baiduMap.addOverlay(options);

        // The camera is centred on the point at the requested zoom after both overlays have been
        // added.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(lng).zoom(zoom);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    /**
     * 1.创建MapView
     * 2.创建BaiduMap  百度地图控制器
     */
    private void initMap(){
        mapView.removeViewAt(1);
        // Must run before any drawing, since baiduMap stays null until this line.
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    /**
     * 将位置移动到某个地方
     * @param lng
     * @param zoom
     */
    private void moveToLocation(LatLng lng, int zoom){
        // With a fix, clears all overlays and redraws the Intent's marker and circle, which moves
        // the camera there. It then adds a marker at the fix and moves the camera to it, so the
        // final view is centred on the device. A null fix leaves the map untouched.
        if (lng != null){
            baiduMap.clear();
            drawLocationOverlay(null,zoomForRadius(radius));
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_location);
            //创建OverlayOptions属性
            OverlayOptions overlayOptions = new MarkerOptions().position(lng).icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            baiduMap.addOverlay(overlayOptions);

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(lng).zoom(zoom);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }


    //********************************************* init ********************************************
    private void initViews(){
        // An empty string stands in for a missing name; the detail line keeps its current text
        // when its name is null or empty.
        tvLocationBigName.setText(bigLocationName != null ? bigLocationName : "");
        if (smallLocationName != null && !smallLocationName.isEmpty()){
            tvLocationSmallName.setText(""+smallLocationName);
        }

        bckLayout.setOnClickListener(this);
        imgMyLocation.setOnClickListener(this);
    }


    //*************************************************** 定位 ***************************************
    /**
     * 开启百度定位
     */
    private void startLocation(){
        // 第三步，创建一个对象（是LocationClient的param属性），设置定位的参数，如一次、多次定位，经纬度还是百度投影坐标，
        // 要启用的定位SDK的 定位方式（GPS、Wi-Fi、基站）等等
        stopLocation();
        // The stopLocation call just above unregisters and stops any client left from an earlier
        // tap, so repeated taps leave only one client running.
        locationClient = new LocationClient(getApplicationContext());

        //注册监听器
        ((LocationReceiver)locationListener).setCallback(this);


        // The cast relies on locationListener holding the LocationReceiver assigned at its
        // declaration. The callback is set before registration, so even the first fix reaches
        // onLocationReceived.
        locationClient.registerLocationListener(locationListener);
        //设置locationClientOption
        configLocationOption();
        //开启定位
        locationClient.start();
    }
    /**
     * 停止百度定位
     */
    private void stopLocation(){
        // Does nothing when no client exists; nulling the field lets both startLocation and
        // onDestroy call this method.
        if (locationClient != null){
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }
    /**
     * 对百度定位的参数进行相关配置
     */
    private void configLocationOption() {
        // Must run after locationClient is created, because the options are applied to that client
        // at the end.
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式,三种模式可选,这里我们选择高精度模式
        locationClientOption.setCoorType("bd09ll");//可选,设置返回经纬度坐标类型,默认gcj02
        locationClientOption.setScanSpan(1000);//可选,默认0,即仅定位一次,设置发起定位请求的间隔需要大于等于1000ms才是有效的
        locationClientOption.setIsNeedAddress(true);//可选,设置是否需要地址信息,默认不需要
        locationClientOption.setOpenGps(true);//可选,默认false,设置是否使用gps
        locationClientOption.setLocationNotify(true);//可选,默认false,设置是否当gps有效时按照1S/1次频率输出GPS结果
        locationClientOption.setIsNeedLocationDescribe(true);//可选,默认false,设置是否需要位置语义化结果,可以在BDLocation.getLocationDescribe里得到,结果类似于“在北京天安门附近”
        locationClientOption.setIsNeedLocationPoiList(true);//可选,默认false,设置是否需要POI结果,可以在BDLocation.getPoiList里得到
        locationClientOption.setIgnoreKillProcess(false);//可选,默认true,定位SDK内部是一个SERVICE，并放到了独立进程,设置是否在*Service里，Location调用stop时，会在stop后5s内关闭Service

        locationClientOption.setEnableSimulateGps(false);//可选,默认false，设置是否需要过滤GPS仿真结果,默认需要
        locationClient.setLocOption(locationClientOption);
    }


    @Override
    public void onLocationReceived(LatLng lng, String city) {
        // Only the first fix after a start moves the map; later fixes from the 1000 ms scan are
        // ignored until the next tap.
        if (firstLocate){
            moveToLocation(lng,zoomForRadius(radius));
            firstLocate = false;
        }
    }



    //********************************************* click listener ***********************************
    @Override
    public void onClick(View v) {
        if (v == bckLayout){
            finish();
        }else if (v == imgMyLocation){
            // Re-arms firstLocate before starting, so the coming fix recenters the map.
            firstLocate = true;
            startLocation();
        }
    }

    //********************************************* activity ****************************************
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The map SDK is initialised before setContentView because the layout inflates a MapView.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_location_by_map);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);

        // Must precede initMap's drawing step, which reads the coordinates and radius set here.
        readIntent();

        initMap();
        initViews();
        drawLocationOverlay(null,zoomForRadius(radius));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity lifecycle through these forwarded calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped before the map view is destroyed and before
        // super.onDestroy runs.
        stopLocation();
        mapView.onDestroy();
        super.onDestroy();
    }
}
