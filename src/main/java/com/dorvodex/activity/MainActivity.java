/*
 * Hosts the app's main screen: a start fragment shown over a hidden main fragment, a slide-up
 * publish panel, a real-name verification prompt, location tracking and background auto-login.
 * onCreate requests missing runtime permissions, binds views, registers on EventBus, adds the
 * fragments, creates a video upload client and starts location. onResume posts an auto-login,
 * checks the network and refreshes the verification prompt. onPause and onDestroy pause and then
 * release the upload client and stop location. Login encrypts the saved credentials with a public
 * key read from a raw resource and posts them. On success it decrypts the returned user and stores
 * it in App.currentUser, in preferences and as the shared cookie store.
 */
package com.dorvodex.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.activity.auth.TwoAuthActivity;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.util.AppExitUtil;
import com.dorvodex.activity.util.CookieStoreHolder;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.publish.ActivityPublishOnePage;
import com.dorvodex.activity.publish.PublishInterTaskActivity;
import com.dorvodex.activity.publish.HtmlLinkTestActivity;
import com.dorvodex.activity.publish.location.LocationCallback;
import com.dorvodex.activity.publish.location.LocationReceiver;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.fragment.MainFragment;
import com.dorvodex.fragment.StartFragment;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.UserInfoMapper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends HttpActivity implements LocationCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Receives the data of successful results that reach onActivityResult. Only one listener is
     * held at a time, and it is replaced through setResultListener.
     */
    public interface ActivityResultListener {
        public void onActivityResultReceived(Intent data);
    }

    ActivityResultListener resultListener;

    public void setResultListener(ActivityResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @BindView(R.id.ll_realname_real)
    LinearLayout mLlAuth;
    @BindView(R.id.rl_distribute)
    RelativeLayout mRlDistribute;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestMissingPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 1002;
    private static final String[] requiredPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions() {
        // Only permissions that are not yet granted are requested. If all of them are granted, no
        // dialog is shown.
        List<String> toApplyList = new ArrayList<>();
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(permission);
            }
        }
        if (toApplyList.size() > 0) {
            requestPermissions(toApplyList.toArray(new String[toApplyList.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    private long lastBackPressTime;

    /**
     * Looked up in initContentLayout; fragments are placed into the same container id.
     */
    private FrameLayout contentLayout;
    private StartFragment startFragment;
    private MainFragment mainFragment;
    private String authStatus;
    /**
     * Cleared by onRequestPermissionsResult when neither location permission is granted; while
     * false, startLocation does nothing.
     */
    private boolean locationEnabled = true;

    private void stopLocation() {
        // Does nothing before the first startLocation has created a client.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    private void startLocation() {
        if (locationEnabled) {
            // Any previous client is stopped first, so repeated calls from onEventMessage or the
            // permission result do not leave two clients reporting.
            stopLocation();
            locationClient = new LocationClient(getApplicationContext());
            // The cast holds because the field initializer creates a LocationReceiver. Setting the
            // callback routes each fix to onLocationReceived.
            LocationReceiver receiver = (LocationReceiver) locationListener;
            receiver.setCallback(this);
            locationClient.registerLocationListener(locationListener);
            // Options are applied after the listener is registered but before start, so the first
            // request already uses them.
            configureLocationOption();
            locationClient.start();
        }
    }

    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // A 1000 ms span produces repeated fixes; onLocationReceived lets only the first one after
        // locationToastPending is set show a toast.
        option.setScanSpan(1000);//设置发起定位请求的间隔（毫秒）
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置stop的时候杀死定位SDK的进程
        option.setEnableSimulateGps(false);//设置不使用gps仿真结果
        locationClient.setLocOption(option);
    }

    private void initContentLayout() {
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
    }

    /**
     * Fragments survive activity recreation in the fragment manager. Looking them up by the tags
     * "main" and "start" avoids adding a second copy.
     */
    private void initFragments() {
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("main");
        startFragment = (StartFragment) getSupportFragmentManager().findFragmentByTag("start");
        if (mainFragment != null) {
            checkStoragePermission();
            return;
        }
        mainFragment = MainFragment.newInstance();
        startFragment = StartFragment.newInstance();
        // The start fragment is shown and the main fragment hidden until showHomeFragment removes
        // the start fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_content, mainFragment, "main")
                .add(R.id.fl_content, startFragment, "start")
                .show(startFragment)
                .hide(mainFragment)
                .commit();

        checkStoragePermission();
    }

    /**
     * An empty status is treated as "0". Statuses "2" and "3" hide the verification prompt and
     * every other value shows it. When no user is logged in, the prompt's visibility is left
     * unchanged.
     */
    private void refreshAuthState() {
        initInfo();
        if (isLogin()) {
            authStatus = userInfo.getAuthStatus();
            authStatus = TextUtils.isEmpty(authStatus) ? "0" : authStatus;
            if (TextUtils.equals(authStatus, "3") || TextUtils.equals(authStatus, "2")) {
                mLlAuth.setVisibility(View.GONE);
            } else {
                mLlAuth.setVisibility(View.VISIBLE);
            }
        }
    }

    String loginName;
    String password;
    Context context;

    /**
     * Runs only while no logged-in user is present. Both saved credentials must be non-empty, and
     * the retry counter is reset so each auto-login gets a fresh set of retries.
     */
    private void autoLogin() {
        if (userInfo == null || !userInfo.isLogin()) {
            loginName = PrefsUtils.getString(context, "loginName");
            password = PrefsUtils.getString(context, "password");
            if (!(StringUtils2.isEmpty(loginName) || StringUtils2.isEmpty(password))) {
                loginRetryCount = 0;
                loginRequest();
            }
        }
    }

    private void checkStoragePermission() {
        if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            createStorageDirs();
        }
    }

    /**
     * Each directory is created under external storage only if it does not exist; mkdirs also
     * creates missing parents.
     */
    private void createStorageDirs() {
        String imagePath = Environment.getExternalStorageDirectory() + "/lcmucan/image";
        String cachePath = Environment.getExternalStorageDirectory() + "/lcmucan/cache";
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }

        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
    }

    /**
     * Counts retries after network failure in loginRequest; reset only by autoLogin.
     */
    int loginRetryCount = 0;

    private void loginRequest() {
        // Clearing the current user first makes isLogin return false until a successful response
        // sets it again.
        App.currentUser = null;
        ObjectInputStream inputStream = null;
        Key key = null;
        try {
            // The public key is a serialized Java object stored as a raw resource.
            inputStream = new ObjectInputStream(getResources().openRawResource(R.raw.publickey));
            try {
                key = (Key) inputStream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The payload carries the device key, phone and password as JSON. It is encrypted with the
        // public key and then URL-encoded, because it travels as a query parameter.
        Map<String, String> map = new HashMap<>();
        map.put("cryptPd", AppConstants.deviceKey);
        map.put("phone", loginName);
        map.put("password", password);
        RequestParams params = new RequestParams();
        String str = null;
        try {
            str = CryptUtils.encrypt(key, JSON.toJSONString(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The device id is read from preferences and sent in the body together with a version
        // string.
        params.addBodyParameter("deviceId", PrefsUtils.getString(this, "diviceId"));
        params.addQueryStringParameter("param", str);
        params.addQueryStringParameter("method", "login");
        final HttpUtils httpUtils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An error value of "0" means success. A missing error key leaves it as "" and
                // falls into the last branch; "300", "305"/"306" and every other value each show
                // their own toast and open the login page.
                Map<String, Object> resultJsonObject = JSON.parseObject(responseInfo.result);
                String error = "";
                if (resultJsonObject.containsKey("error")) {
                    error = resultJsonObject.get("error").toString();
                }
                if ("0".equals(error)) {
                    String content = "";
                    if (resultJsonObject.containsKey("content")) {
                        content = resultJsonObject.get("content").toString();
                    }
                    if (!StringUtils2.isEmpty(content)) {
                        // decrypt is given only the content, so the static cryptPassword has to be
                        // set to the device key before it is called.
                        CryptUtils.cryptPassword = AppConstants.deviceKey;
                        String res = CryptUtils.decrypt(content);
                        AsopUserExt userExt = JSON.parseObject(res, AsopUserExt.class);
                        if (userExt != null) {
                            try {
                                if (userInfo == null) {
                                    userInfo = new UserInfo();
                                }
                                UserInfoMapper.copyProperties(userExt, userInfo);
                                // For user type "3" with a non-empty real name, the nickname is
                                // replaced by the real name.
                                if (userInfo != null && "3".equals(userInfo.getUserType()) && !StringUtils2.isEmpty(userInfo.getRealName())) {
                                    userInfo.setNickName(userInfo.getRealName());
                                }
                                App.currentUser = userInfo;
                                PrefsUtils.putString(context, "userInfo", res);
                                // The cookies of this logged-in HttpUtils client are published
                                // through CookieStoreHolder, so later requests can reuse the
                                // session.
                                DefaultHttpClient httpClient = (DefaultHttpClient) httpUtils.getHttpClient();
                                CookieStoreHolder.cookieStore = httpClient.getCookieStore();
                                PrefsUtils.putString(context, "loginName", loginName);
                                PrefsUtils.putString(context, "password", password);
                                PrefsUtils.getString(context, "diviceId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if("300".equals(error)){
                    ToastUtils.showShortToast(MainActivity.this,getResources().getString(R.string.code300));
                    jump2Page(LoginActivity.class);
                }else if("305".equals(error) || "306".equals(error)){
                    ToastUtils.showShortToast(MainActivity.this,getResources().getString(R.string.code305));
                    jump2Page(LoginActivity.class);
                }else{
                    ToastUtils.showShortToast(MainActivity.this,getResources().getString(R.string.code500));
                    jump2Page(LoginActivity.class);
                }
            }

            @Override
            public void onFailure(HttpException error, final String msg) {
                // Up to 3 retries follow the first failure, so one autoLogin makes at most 4
                // attempts.
                if (loginRetryCount < 3) {
                    loginRetryCount++;
                    loginRequest();
                }
            }
        });
    }

    /**
     * The start fragment is removed rather than hidden, so it cannot come back.
     * commitAllowingStateLoss lets this run even after the state has been saved.
     */
    public void showHomeFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .remove(startFragment)
                .show(mainFragment)
                .commitAllowingStateLoss();
    }

    private String TAG = "MainActivity";

    /**
     * Delivered on the main thread by EventBus. Depending on message.what, it refreshes the
     * verification prompt, slides the publish panel in, or re-arms the location toast and restarts
     * location.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMessage(android.os.Message message) {
        switch (message.what) {
            case 5127:
                refreshAuthState();
                break;
            case 5125:
                mRlDistribute.setVisibility(View.VISIBLE);
                mRlDistribute.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
                break;

            case 101:
                // Re-armed so the next fix after this restart shows its address.
                locationToastPending = true;
                startLocation();
                break;
        }
    }

    /**
     * Set when a help link is opened from onClick, so that onStop keeps the publish panel visible
     * while that page is in front.
     */
    private boolean linkOpened = false;

    /**
     * Runs the auto-login posted from onResume and handles one message type that refreshes the
     * prompt and shows the panel.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000011:
                    refreshAuthState();
                    mRlDistribute.setVisibility(View.VISIBLE);
                    mRlDistribute.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.push_bottom_in));
                    break;
            }
        }
    };
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();

    @Override
    public void initInfo() {
        // Falls back to having the App load the stored user when no current user is set.
        userInfo = App.currentUser;
        if (null == userInfo) {        // 当前用户为空
            App app = (App) getApplication();
            app.loadUserInfo();
            userInfo = App.currentUser;
        }
    }

    /**
     * Captured when the activity is constructed; later updated by initInfo and by a successful
     * login.
     */
    public UserInfo userInfo = App.currentUser;

    @Override
    public void initNetWork() {
        App app = (App) getApplication();
        // Without a network the NoNetworkActivity is opened, but this activity stays open
        // underneath it.
        if (!app.isNetworkConnected()) {
            jump2Page(NoNetworkActivity.class);
        }
    }

    /**
     * @Description: 意图跳转
     */
    @Override
    public void jump2Page(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        // Only OK results that carry data are forwarded; cancelled results are dropped.
        if (resultCode == Activity.RESULT_OK && data != null) {
            this.resultListener.onActivityResultReceived(data);
        }
    }

    @Override
    public boolean isLogin() {
        if (App.currentUser == null || !App.currentUser.isLogin()) {
            return false;
        } else {
            return true;
        }
    }

    @OnClick({2131296521, 2131296522, 2131296523, 2131296524, 2131296525, 2131296526, 2131296529, 2131296528})
    public void onClick(View view) {
        // Every click first requires a logged-in user; otherwise the login page opens.
        if (!isLogin()) {
            jump2Page(LoginActivity.class);
            return;
        }
        authStatus = userInfo.getAuthStatus();
        authStatus = TextUtils.isEmpty(authStatus) ? "0" : authStatus;
        // The verification status drives the publish buttons: 3 opens the publish page, 2 shows an
        // "under review" toast, and any other value opens TwoAuthActivity.
        int authStatInt = StringUtils2.toInt(authStatus);
        Intent intent = new Intent(this, HtmlLinkTestActivity.class);
        // Reset on every click, so only the three help-link cases keep the panel across the next
        // onStop.
        linkOpened = false;
        switch (view.getId()) {
            case R.id.ll_interact:
                linkOpened = true;
                intent.putExtra("intentTranslateObject", "http://www.helpcenter.example/help/index.html#smslzrw");
                intent.putExtra("task_detail_link", "应用使用攻略");
                startActivity(intent);
                break;

            case R.id.ll_distributer:
                linkOpened = true;
                intent.putExtra("intentTranslateObject", "http://www.helpcenter.example/help/index.html#smsfzrw");
                intent.putExtra("task_detail_link", "应用使用攻略");
                startActivity(intent);
                break;

            case R.id.ll_more_contact:
                linkOpened = true;
                intent.putExtra("intentTranslateObject", "http://www.helpcenter.example/help/index.html#morehelp");
                intent.putExtra("task_detail_link", "应用使用攻略");
                startActivity(intent);
                break;

            case R.id.iv_distribute:
                if (authStatInt == 3) {
                    jump2Page(PublishInterTaskActivity.class);
                } else {
                    if (authStatInt == 2) {    // 审核中
                        ToastUtils.showShortToast(getApplicationContext(),"实名认证正在审核中");
                    } else {
                        jump2Page(TwoAuthActivity.class);
                    }
                }
                break;

            case R.id.iv_interact:
                if (authStatInt == 3) {
                    jump2Page(ActivityPublishOnePage.class);
                } else {
                    if (authStatInt == 2) {    // 审核中
                        ToastUtils.showShortToast(getApplicationContext(),"实名认证正在审核中");
                    } else {
                        jump2Page(TwoAuthActivity.class);
                    }
                }
                break;

            case R.id.iv_close:
                mRlDistribute.setVisibility(View.GONE);
                break;

            case R.id.ll_realname_real:
                // Already verified users get no action from the prompt.
                if (authStatInt == 3) {

                } else {
                    if (authStatInt == 2) {    // 审核中
                        ToastUtils.showShortToast(getApplicationContext(),"实名认证正在审核中");
                    } else {
                        jump2Page(TwoAuthActivity.class);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permissions exist only from API level M, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        }
        // The map SDK is initialised with the application context before the layout is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.actvity_main);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so events reach this activity for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);

        initContentLayout();
        initFragments();

        // Assigned after initFragments; autoLogin, loginRequest and onKeyDown use this field as
        // their context.
        context = this;
        // The upload client is initialised here and then paused, resumed and released in step with
        // the lifecycle.
        uploadClient = new VODSVideoUploadClientImpl(this);
        uploadClient.init();

        startLocation();
    }

    public VODSVideoUploadClient uploadClient;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        uploadClient.release();
        stopLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first hides an open panel. On the home tab, two presses within 2000 ms exit
                // the app; elsewhere it returns to the home tab. Example: a press at t=0 shows the
                // toast, a press at t=1500 exits, and a press at t=2500 would show the toast again
                // instead.
                if (mRlDistribute.getVisibility() == View.VISIBLE) {
                    mRlDistribute.setVisibility(View.GONE);
                } else if (mainFragment.isHomeSelected()) {
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        ToastUtils.showShortToast(context, "再按一次退出");
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        AppExitUtil.exitApp(context);
                    }
                } else {
                    mainFragment.selectHome();
                }
                // The back key is always consumed here, so the default finish never runs.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String intentStr = intent.getStringExtra("intentTranslateObject");
        // An extra of "0" switches to the home tab. Every new intent also posts a message to
        // EventBus for other subscribers.
        if (TextUtils.equals("0", intentStr)) {
            if (!mainFragment.isHomeSelected()) {
                mainFragment.selectHome();
            }
        }
        android.os.Message message = android.os.Message.obtain();
        message.what = 5128;
        EventBus.getDefault().post(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

        uploadClient.pause();
    }

    @Override
    public void finish() {
        super.finish();
        // Only a finish through this method gets the left-right transition.
        overridePendingTransition(R.anim.anim_in_left_right, R.anim.anim_out_right_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);

        // 自动登录
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted rather than called directly, so the login request starts after onResume
                // has returned.
                autoLogin();
            }
        });

        initNetWork();
        // Refreshed on every resume, so a status changed on another screen shows up when returning
        // here.
        refreshAuthState();

        uploadClient.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen hides the publish panel unless a help link was just opened from it.
        // The flag is then cleared for the next stop.
        if (!linkOpened) {
            mRlDistribute.setVisibility(View.GONE);
        }
        linkOpened = false;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start gets the zoom transition; jump2Page calls it once more after this.
        super.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Starts true so that the first fix after launch shows its address.
     */
    private boolean locationToastPending = true;

    @Override
    public void onLocationReceived(LatLng location, String address) {
        // The flag is consumed even when the address is empty, so that fix shows no toast and
        // later fixes are ignored until it is re-armed.
        if (locationToastPending) {
            locationToastPending = false;
            if (null != address && !address.isEmpty()) {
                Toast.makeText(MainActivity.this, address, Toast.LENGTH_SHORT).show();
                DensityUtils.saveLocation(MainActivity.this, address);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Location is disabled only when both coarse and fine are denied; either grant
                // starts it. Storage folders are then created if write access was granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    locationEnabled = false;
                } else {
                    locationEnabled = true;
                    startLocation();
                }
                checkStoragePermission();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
