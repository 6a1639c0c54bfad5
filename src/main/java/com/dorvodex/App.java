/*
 * Holds process-wide static state that pages share: the signed-in user restored from preferences,
 * one shared bitmap loader, the task being composed for publishing with its picture list, and the
 * WeChat API handle registered at start-up. The task and the picture list are created lazily by
 * their getters, so callers should go through getAsopTask and getImageList; the fields themselves
 * stay null until first use. The instance helpers need the application object, while
 * getVersionName is static and needs only a Context.
 */
package com.dorvodex;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 应用的共享状态（activity 版本）：当前用户、图片加载工具、发布中的任务、微信接口。
 * The manifest names MyApplication, which extends this class, so getApplication() can be cast
 * to App everywhere.
 */
public class App extends Application {

    /**
     * 当前登录用户；未登录或未加载时为 null
     */
    public static UserInfo currentUser;
    /**
     * 共用的图片加载工具，由第一个需要它的页面创建
     */
    public static BitmapUtils bitmapUtils;
    /**
     * 是否正在显示支付/发布提示
     */
    public static boolean isAlerting = false;
    /**
     * 正在发布的任务
     */
    public static AsopTaskExt asopTask;
    /**
     * 正在发布的任务的示意图
     */
    public static ArrayList<Object> imageList;
    /**
     * 微信接口，在 onCreate 中注册
     */
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // createWXAPI builds the handle and registerApp registers the same app id with WeChat;
        // both run once per process, before any page can reach wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 正在发布的任务，没有时新建一个
     */
    public static AsopTaskExt getAsopTask() {
        if (asopTask == null) {
            asopTask = new AsopTaskExt();
        }
        return asopTask;
    }

    /**
     * 正在发布的任务的示意图列表，没有时新建一个（第一项是添加图片的按钮图）
     */
    public static ArrayList<Object> getImageList() {
        if (imageList == null) {
            imageList = new ArrayList<>();
            // The list starts with the drawable resource id of the add-picture button, boxed as an
            // Integer, so it holds mixed types. A newly created list already has size 1 before any
            // real picture is added.
            imageList.add(R.drawable.publish_task_add_picture_icon);
        }
        return imageList;
    }

    /**
     * 版本名称；取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest with no versionName yields null here, which is mapped to "" so callers
            // never receive null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 从本地存储读出上次登录保存的用户（登录时存下的解密后的用户 JSON）放到 currentUser；
     * 没有保存过时 currentUser 不变。
     */
    public void loadUserInfo() {
        String json = PrefsUtils.getString(this, "userInfo");
        // An empty or missing preference leaves currentUser as it was, including any user already
        // held in memory.
        if (StringUtils2.isEmpty(json)) {
            return;
        }
        try {
            AsopUserExt userExt = JSON.parseObject(json, AsopUserExt.class);
            if (userExt != null) {
                UserInfo user = new UserInfo();
                // Fields are copied from the parsed AsopUserExt into a fresh UserInfo, and
                // currentUser is replaced only after mapping finishes, so a parse failure leaves
                // the previous user in place.
                UserInfoMapper.mapUserInfo(userExt, user);
                currentUser = user;
            }
        } catch (Exception e) {
            // 保存的内容不是用户 JSON（旧版本存的是整个返回），当作未保存
        }
    }

    /**
     * 是否有可用的网络连接
     */
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected; a network that exists but
        // is still connecting also returns false.
        return info != null && info.isConnected();
    }
}
