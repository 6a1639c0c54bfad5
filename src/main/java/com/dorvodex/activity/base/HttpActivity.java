/*
 * Gives activity screens shared plumbing: it loads the current user and checks the network, builds
 * a title bar and a content frame, and sends every server call through one POST helper. The add,
 * remove and share helpers store their arguments in fields, send a request through httpRequest,
 * and get the reply in processHttpResponse, keyed by a type string. Subclasses receive results by
 * overriding the empty protected hooks. A reply code of 1000 triggers a silent re-login from
 * stored credentials, after which the saved parameter map is passed to a session callback. Share
 * helpers push content through ShareSDK, and each completed share is reported to the server as an
 * AsopShare.
 */
package com.dorvodex.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.NoNetworkActivity;
import com.dorvodex.activity.auth.NewAuthActivity;
import com.dorvodex.activity.util.CookieStoreHolder;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mine.FeedBackActivity;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.ShopDiscussNiceVo;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.bitmap.BitmapUtilsFactory;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.FileUtils;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.ImageFileUtils;
import com.dorvodex.util.PasswordEncoder;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.view.CacheConfig;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

import pub.devrel.easypermissions.EasyPermissions;

public class HttpActivity extends AppCompatActivity implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Type key for share reports; addShare sends it and both response handlers match on it.
     */
    private static final String ADD_SHARE = "addShare";
    /**
     * Set to this activity in onCreate; autoLoginForCheckSession falls back to the application
     * context if it is still null.
     */
    protected Context context;
    /**
     * Assigned only after initBaseView has run, so the initTiltle, initFlView and initLvData hooks
     * still see it as null.
     */
    protected CacheManager mACache;
    /**
     * 用户信息
     */
    public UserInfo userInfo;
    /**
     * User passed to the latest add or remove call, replayed under "uInfo" when a 1000 reply
     * forces a re-login.
     */
    UserInfo uInfo;
    /**
     * The title-bar views are looked up by id in initBaseView before the initTiltle hook runs;
     * findViewById yields null for any id missing from the layout.
     */
    protected TextView mTvLeft;
    protected TextView mTvMiddle;
    protected TextView mTvRight;
    protected ImageView mIvLeft;
    protected ImageView mIvRight;
    /**
     * Recreated on each initInfo call; showDialog and dismissDialog both guard against null.
     */
    private LoadingDialog dialog;

    /**
     * Kept if already set, so repeated initInfo calls reuse one instance; it supplies the cache
     * path.
     */
    private FileUtils fileUtils;

    /**
     * Neither list field is assigned in this class; initPullFreshListView does nothing while
     * mPullRefreshListView is null.
     */
    protected ListView mListView;
    protected PullToRefreshListView mPullRefreshListView;
    /**
     * BY_ADD and BY_REMOVE are the type keys passed to httpRequest and matched in
     * processHttpResponse.
     */
    public static final String BY_ADD = "byAdd";
    public static final String BY_REMOVE = "byRemove";
    private static final String BY_SEARCH = "bySearch";
    /**
     * Set by shareWechat from its view argument only while still null, so the first view passed is
     * kept.
     */
    View taskScrollView;

    /**
     * Share from the latest shareByPlatform call, or the first shareWechat call; callBack(String)
     * reports this field to the server.
     */
    public Share share;
    public ShareDialog select;
    /**
     * These fields hold the arguments of the latest callInvokeFunctionByAdd call. The BY_ADD reply
     * is handled with whatever the newest call left, so a second call made before the first reply
     * overwrites them.
     */
    String functionType;
    String feedBackUserId;
    String opType;
    String taskId;
    String content;

    String opTypeSearch;
    /**
     * id and domainType hold the arguments of the latest callInvokeFunctionByRemove call, read
     * back when the BY_REMOVE reply arrives.
     */
    String id;
    String domainType;

    /**
     * Written by screenShot with the path of the saved PNG, then read by shareWechat to attach the
     * image.
     */
    private String taskDetailImgPath;
    /**
     * Image loaded into mImageView at the end of onCreate.
     */
    private static final String IMAGESRC = "http://image.appserver.example/files/default/test.png";
    /**
     * Receives the view returned by initFlView.
     */
    private FrameLayout mFrameLayout;
    /**
     * View from the latest add or remove call, handed back to processCallBackResult and put under
     * "v" in the replay map.
     */
    View v;
    /**
     * Static and shared with App.bitmapUtils, so every activity uses the same loader once
     * initBitmap has run.
     */
    protected static BitmapUtils bitmapUtils;
    private ImageView mImageView;

    /**
     * initInfo must run before initBaseView so the hooks see userInfo and the dialog. initBitmap
     * must run before the display call at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http);
        context = HttpActivity.this;
        // May start NoNetworkActivity, but setup continues regardless.
        initInfo();
        initBaseView();
        initBitmap();

        mACache = CacheManager.getInstance(this);

        // Uses the loader that initBitmap prepared just above; the default loading and failure
        // images apply while it loads.
        bitmapUtils.display(mImageView, IMAGESRC);
    }

    /**
     * Reads this app's own versionName from the package manager.
     */
    private String getVersionName() {
        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked exception as unchecked; inside httpRequest this ends in its catch
            // block and in processOnFailure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks the network first; the jump does not stop the rest of setup. Then fixes userInfo so
     * it is never null afterwards, builds the loading dialog and sets the shared cache directory
     * once per process.
     */
    public void initInfo() {
        initNetWork();
        userInfo = App.currentUser;
        // If the global user is missing, the App reloads it; an empty UserInfo covers the case
        // where that also yields nothing.
        if (userInfo == null) {
            ((App) getApplication()).loadUserInfo();
            userInfo = App.currentUser;
        }
        userInfo = userInfo == null ? new UserInfo() : userInfo;
        fileUtils = fileUtils != null ? fileUtils : new FileUtils(this);
        dialog = new LoadingDialog(this, "正在加载中", R.drawable.frame_daydayup);
        //缓存路径
        CacheConfig.cacheDir = StringUtils2.isEmptyText(CacheConfig.cacheDir) ? fileUtils.getCachePath() : CacheConfig.cacheDir;
    }

    /**
     * Opens the login screen when there is no logged-in user; this activity stays open behind it.
     */
    public void initLoginCheck() {
        if (userInfo == null || !userInfo.isLogin()) {
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * Only navigates; callers still run whatever follows.
     */
    public void initNetWork() {
        App app = (App) getApplication();
        if (!app.isNetworkConnected()) {
            jump2Page(NoNetworkActivity.class); // 无网络连接
        }
    }

    /**
     * Looks up the title views before calling the initTiltle hook, so an override can use them.
     * The frame content comes from initFlView, and initLvData runs last.
     */
    private void initBaseView() {
        mTvLeft = (TextView) findViewById(R.id.tv_base_left);
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvRight = (ImageView) findViewById(R.id.iv_base_right);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_base);
        mImageView = (ImageView) findViewById(R.id.iv_http);

        initTiltle();

        View view = initFlView();
        // The view from initFlView is added to a parent here, so an override must return a view
        // that has no parent yet.
        mFrameLayout.addView(view);

        initLvData();
    }

    /**
     * Reuses App.bitmapUtils when present. Otherwise it builds and configures a loader and
     * publishes it on App, so later activities skip this setup.
     */
    protected void initBitmap() {
        bitmapUtils = App.bitmapUtils;
        if (bitmapUtils == null) {
            bitmapUtils = BitmapUtilsFactory.create(getApplicationContext());

            bitmapUtils.configDefaultLoadingImage(R.drawable.default_img);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img);

            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
            // memory but drops alpha.
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            App.bitmapUtils = bitmapUtils;
        }
    }

    /**
     * Hook for subclasses to fill the title-bar views; empty here.
     */
    protected void initTiltle() {

    }

    /**
     * Default frame content is an empty TextView; override to supply the screen body.
     */
    protected View initFlView() {
        return new TextView(HttpActivity.this);
    }


    /**
     * Hook for loading list data after the views are built; empty here.
     */
    protected void initLvData() {

    }

    /**
     * 设置PullRefreshListView上次刷新时间
     */
    protected void initPullFreshListView() {
        // Does nothing when no pull-to-refresh list has been assigned.
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setBackgroundColor(getResources().getColor(R.color.home_background));
            ILoadingLayout proxy = mPullRefreshListView.getLoadingLayoutProxy(true, false);
            String label = DateUtils.currentDateTime() + " " + DateUtils.currentWeekdayName();
            proxy.setLastUpdatedLabel(label);

            proxy = mPullRefreshListView.getLoadingLayoutProxy(false, true);
            proxy.setLastUpdatedLabel(label);
        }
    }

    /**
     * Dismisses the dialog first, then handles only ADD_SHARE replies with an "error" of "0". For
     * WeChat and Moments no toast or decryption happens; this relies on the platform field set by
     * the share helpers.
     */
    protected void processHttpResponseOLD(String result, String type) {
        dismissDialog();
        if (type.equals(ADD_SHARE)) {//分享成功
            Map<String, Object> resultMap = JSON.parseObject(result);
            String incomeScore = resultMap.containsKey(AppConstants.incomeScoreKey) ? resultMap.get(AppConstants.incomeScoreKey)
                    .toString() : "";
            String errorCode = resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
            if (!StringUtils2.isEmptyText(errorCode) && "0".equals(errorCode)) {
                int incomeScoreCount = StringUtils2.toInt(incomeScore);
                if (!WechatMoments.NAME.equals(platform) && !Wechat.NAME.equals(platform)) {
                    // incomeScore "5" parses to 5, so the toast shows "+5". A missing or zero
                    // score gives the plain success toast.
                    if (incomeScoreCount > 0) {
                        ToastUtils.showShortToast(context, "分享成功！+" + incomeScoreCount + "积分");
                    } else {
                        ToastUtils.showShortToast(context, "分享成功！");
                    }
                    String content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";
                    if (!StringUtils2.isEmptyText(content)) {
                        // The key must be chosen before decrypting, because CryptUtils holds it in
                        // a static field.
                        setCryptPassword();
                        content = CryptUtils.decrypt(content);
                        try {
                            AsopShare asopShare = JSON.parseObject(content, AsopShare.class);
                            // Parse errors are swallowed, in which case the hook is simply not
                            // called.
                            processAddShareReusltCallBack(asopShare);
                        } catch (Exception e1) {
                        }
                    }

                }
            }

        }
    }

    /**
     * Dispatches a server reply by the type key given to httpRequest. Each branch reads a status
     * code and closes the loading dialog. ADD_SHARE replies leave the dialog as it is.
     */
    protected void processHttpResponse(String result, String type) {
        if (type.equals(BY_SEARCH)) {
            Map<String, Object> resultMap = JSON.parseObject(result);
            String error = resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
            // Only an "error" of "0" counts as success; a missing key yields "" and falls to the
            // generic branch.
            if (!StringUtils2.isEmptyText(error) && "0".equals(error)) { //查询评论成功

                String content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";
                String totalContentNum = resultMap.containsKey("totalContentNum") ? resultMap.get("totalContentNum").toString() : "";
                if (!StringUtils2.isEmptyText(content)) {
                    setCryptPassword();
                    // Decryption uses the static key set on the line above.
                    content = CryptUtils.decrypt(content);
                    List<AsopComment> commentList = JSONObject.parseObject(content,
                            new TypeReference<List<AsopComment>>() {
                            });
                }
            } else if ("501".equals(error)) {//服务异常
                toastForTip(getResources().getString(R.string.code501));
            } else { //服务器异常
                toastForTip(getResources().getString(R.string.code500));
            }
            dismissDialog();
        } else if (type.equals(BY_ADD)) {
            Map<String, Object> resultMap = JSON.parseObject(result);
            // Requests with opType "22" go to the discuss-nice URL, whose reply carries the status
            // under "errorCode" instead of "error". For example {"errorCode":0} with opType "22"
            // reads as "0".
            String errorCode = "22".equals(opType) ? "errorCode" : "error";
            String error = resultMap.containsKey(errorCode) ? resultMap.get(errorCode).toString() : "";
            if (!StringUtils2.isEmptyText(error) && "0".equals(error)) {
                String content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";
                // An empty reply body is passed on as "" without being decrypted.
                if (content == null || content.equals("")) {
                } else {
                    setCryptPassword();
                    content = CryptUtils.decrypt(content);
                }
                // The fourth argument is the text this activity sent (the field), and the fifth is
                // the decrypted reply content.
                processCallBackResult(v, opType, taskId, this.content, content, "add");
            } else if ("501".equals(error)) {
                // A 501 still reaches the hook with null reply content, so an override can tell it
                // apart from success.
                processCallBackResult(v, opType, taskId, this.content, null, "add");
            } else if (1000 == StringUtils2.toInt(error)) {
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("opType", opType);
                paramMap.put("taskId", taskId);
                paramMap.put("content", this.content);
                paramMap.put("v", v);
                paramMap.put("uInfo", uInfo);
                paramMap.put("functionType", functionType);
                paramMap.put("feedBackUserId", feedBackUserId);
                paramMap.put("type", "add");
                autoLoginForCheckSession(paramMap);
            } else { //服务器异常
                toastForTip(getResources().getString(R.string.code500));
            }
            dismissDialog();
        } else if (type.equals(BY_REMOVE)) {
            Map<String, Object> resultMap = JSON.parseObject(result);
            String errorCode = "22".equals(domainType) ? "errorCode" : "error";
            String error = resultMap.containsKey(errorCode) ? resultMap.get(errorCode).toString() : "";
            if (!StringUtils2.isEmptyText(error) && "0".equals(error)) {
                String content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";
                // Unlike the add branch, the remove reply content is passed on as-is, without
                // decryption.
                processCallBackResult(v, domainType, id, "", content, "remove");
            } else if ("501".equals(error)) {
                processCallBackResult(v, domainType, id, "", null, "remove");
            } else if (1000 == StringUtils2.toInt(error)) {
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("opType", domainType);
                paramMap.put("taskId", id);
                paramMap.put("v", v);
                paramMap.put("uInfo", uInfo);
                paramMap.put("type", "remove");
                // The remove replay uses the same keys as the add replay, with domainType as
                // "opType" and id as "taskId".
                autoLoginForCheckSession(paramMap);
            } else { //服务器异常
                toastForTip(getResources().getString(R.string.code500));
            }
            dismissDialog();
        } else if (type.equals(ADD_SHARE)) {//分享成功
            if (type.equals(ADD_SHARE)) {
                Map<String, Object> resultMap = JSON.parseObject(result);
                String errorCode = resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
                String incomeScore = resultMap.containsKey(AppConstants.incomeScoreKey) ? resultMap.get(AppConstants.incomeScoreKey)
                        .toString() : "";

                if (!StringUtils2.isEmptyText(errorCode) && "0".equals(errorCode)) {
                    int incomeScoreCount = StringUtils2.toInt(incomeScore);
                    // For WeChat and Moments targets no toast is shown and the reply content is
                    // not processed.
                    if (!WechatMoments.NAME.equals(platform) && !Wechat.NAME.equals(platform)) {
                        ToastUtils.showShortToast(context, "分享成功！");
                        String content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";
                        if (!StringUtils2.isEmptyText(content)) {
                            setCryptPassword();
                            content = CryptUtils.decrypt(content);
                            try {
                                AsopShare asopShare = JSON.parseObject(content, AsopShare.class);
                                processAddShareReusltCallBack(asopShare);
                            } catch (Exception e1) {
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Reached after a successful re-login when the replay map has a "class" key. Missing keys get
     * "" or null defaults, and a value of another type throws ClassCastException on its cast.
     */
    protected void attentionCallbackForSession(Map<String, Object> paramMap) {
        String id = paramMap.containsKey("id") ? (String) paramMap.get("id") : "";
        ConditionAttention condition = paramMap.containsKey("condition") ?
                (ConditionAttention) paramMap.get("condition") : null;
        View v = paramMap.containsKey("v") ? (View) paramMap.get("v") : null;
        String operation = paramMap.containsKey("operation") ? (String) paramMap.get("operation") : "";
        String opType = paramMap.containsKey("opType") ? (String) paramMap.get("opType") : "";
        String taskExecuteId = paramMap.containsKey("taskExecuteId") ? (String) paramMap.get("taskExecuteId") : "";
        UserInfo uInfo = paramMap.containsKey("uInfo") ? (UserInfo) paramMap.get("uInfo") : null;
        String type = paramMap.containsKey("type") ? (String) paramMap.get("type") : "";
    }

    /**
     * Default target after re-login when the map has neither "modifyUser" nor "class"; empty here.
     */
    protected void processLoginForSession(Map<String, Object> paramMap) {

    }

    /**
     * Reached after re-login when the replay map has a "modifyUser" key; that key is checked
     * before "class".
     */
    protected void modifyUserCallbackForSession(Map<String, Object> paramMap) {
        AsopUser user = paramMap.containsKey("user") ? (AsopUser) paramMap.get("user") : null;
        String type = paramMap.containsKey("type") ? (String) paramMap.get("type") : "";
        String newPwd = paramMap.containsKey("newPwd") ? (String) paramMap.get("newPwd") : "";
    }

    /**
     * 自动登陆
     */
    protected void autoLoginForCheckSession(Map<String, Object> paramMap) {
        // Fallback for a null context, since the preference reads below need one.
        context = context == null ? getApplicationContext() : context;
        // These credentials are the ones loginForCheckSession stored after its last successful
        // login.
        String loginName = PrefsUtils.getPref(context, "loginName");
        String password = PrefsUtils.getPref(context, "password");
        if (!StringUtils2.isEmptyText(loginName) && !StringUtils2.isEmptyText(password)) {
            // Resetting the counter gives each new auto-login its own retry budget.
            loginCounts = 0;
            loginForCheckSession(loginName, password, paramMap);
        } else {
            // Without stored credentials the user must log in by hand, and the replay map is
            // dropped.
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * Counts failed network attempts of loginForCheckSession. Retries run while it is below 3:
     * 0→1, 1→2, 2→3, then stop, so there are at most four attempts in all.
     */
    int loginCounts = 0; // 登陆的次数

    /**
     * 再次登陆
     */
    private void loginForCheckSession(String userName, String password, final Map<String, Object> paramMap) {
        // Logs in again with the stored credentials. On success it refreshes the global user,
        // cookies and stored preferences, then passes paramMap to one of the session callbacks. A
        // network failure retries the same call.
        RequestParams params = new RequestParams();
        // 读取公钥
        Key publicKey = null;
        try {
            // Reads a serialized Key object from a raw resource. Every failure only prints a stack
            // trace and leaves publicKey null.
            ObjectInputStream ois = new ObjectInputStream(getResources().openRawResource(R.raw.publickey));
            try {
                publicKey = (Key) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                ois.close();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String loginCheck = userName + password + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        String EncodePS = PasswordEncoder.encode(loginCheck);
        // The login payload is serialized to JSON, encrypted with the public key, then URL-encoded
        // because it travels as a query-string parameter.
        HashMap<String, Object> loginParams = new HashMap<>();
        loginParams.put("cryptPd", AppConstants.deviceKey);
        loginParams.put("phone", userName);
        loginParams.put("password", password);
        String param = null;
        try {
            param = CryptUtils.encryptWithKey(publicKey, JSON.toJSONString(loginParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            param = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String dId = PrefsUtils.getPref(HttpActivity.this, "diviceId");
        params.addBodyParameter("deviceId", dId);
        params.addQueryStringParameter("param", param);
        params.addQueryStringParameter("method", "login");

        // A new HttpUtils is made for each attempt; its cookie store is captured after success.
        final HttpUtils http = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        String loginEncode = ApiConfig.SECURITY_URL;
        http.send(HttpRequest.HttpMethod.POST, loginEncode, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Map<String, Object> resultMap = JSON.parseObject(responseInfo.result);
                String error = resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
                if ("0".equals(error)) {
                    App.currentUser = null;
                    String content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";
                    if (!StringUtils2.isEmptyText(content)) {
                        // The key is set directly instead of through setCryptPassword. That method
                        // checks isLogin, which reads App.currentUser, and it was just set to
                        // null, so it would choose the other key.
                        CryptUtils.cryptPassword = AppConstants.deviceKey;
                        content = CryptUtils.decrypt(content);
                        AsopUserExt asopUserExt = JSON.parseObject(content, AsopUserExt.class);
                        // Maps into the existing userInfo object, so anything holding that same
                        // object sees the new values.
                        UserInfoMapper.mapUserInfo(asopUserExt, userInfo);
                        // For user type "3" with a non-empty real name, the nickname is replaced
                        // by the real name.
                        if ("3".equals(userInfo.getUserType()) && !StringUtils2.isEmptyText(userInfo.getRealName())) {
                            userInfo.setNickName(userInfo.getRealName());
                        }
                    }
                    App.currentUser = userInfo;
                    // Stores the decrypted user JSON, or "" when the reply had no content.
                    PrefsUtils.putPref(context, "userInfo", content);
                    // Keeps this client's session cookies in CookieStoreHolder for other code. The
                    // cast requires the client inside HttpUtils to be a DefaultHttpClient.
                    CookieStoreHolder.cookieStore = ((DefaultHttpClient) http.getHttpClient()).getCookieStore();
                    // Saving the credentials again keeps them available for the next
                    // autoLoginForCheckSession.
                    PrefsUtils.putPref(context, "loginName", userName);
                    PrefsUtils.putPref(context, "password", password);
                    String dId = PrefsUtils.getPref(context, "diviceId");
                    // "modifyUser" is tested before "class", so a map holding both goes to
                    // modifyUserCallbackForSession.
                    if (paramMap != null && paramMap.containsKey("modifyUser")) {
                        modifyUserCallbackForSession(paramMap);
                    } else if (paramMap != null && paramMap.containsKey("class")) {
                        attentionCallbackForSession(paramMap);
                    } else {
                        processLoginForSession(paramMap);
                    }
                } else {
                    toastForTip("数据异常" + error);
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only transport failures are retried, and each retry reuses the same credentials
                // and map.
                if (loginCounts < 3) {
                    loginCounts++;
                    loginForCheckSession(userName, password, paramMap);
                }
            }
        });
    }

    /**
     * Every jump2Page variant sets the zoom transition; the startActivity override below sets the
     * same transition as well.
     */
    public void jump2Page(Class<?> classVal) {
        startActivity(new Intent(this, classVal));
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public void jump2Page(Class<?> classVal, Serializable listImages) {
        Intent intent = new Intent(this, classVal);
        // Receivers read the payload under "intentTranslateObject".
        intent.putExtra("intentTranslateObject", listImages);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Only typeName is attached, under AppConstants.typeKey; listImages is not put into the
     * intent. The result returns through onActivityResult with requestCode.
     */
    public void jump2Page(Class<?> classVal, Serializable listImages, int requestCode, String typeName) {
        Intent intent = new Intent(this, classVal);
        intent.putExtra(AppConstants.typeKey, typeName);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Same extra key as the two-argument variant, but started for a result.
     */
    public void jump2Page(Class<?> classVal, Serializable listImages, int requestCode) {
        Intent intent = new Intent(this, classVal);
        intent.putExtra("intentTranslateObject", listImages);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * The caller picks the extra key through the third argument.
     */
    public void jump2Page(Class<?> classVal, Serializable listImages, String string) {
        Intent intent = new Intent(this, classVal);
        intent.putExtra(string, listImages);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public void jump2HomePage() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task, so the
        // user returns to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public void jump2HomePage(String activeSign) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity receives the sign under "intentTranslateObject".
        intent.putExtra("intentTranslateObject", activeSign);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * False when no dialog has been built yet.
     */
    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 判断用户是否已经登陆
     */
    protected boolean isLogin() {
        // Reads the global App.currentUser, not the userInfo field, so it reflects login state
        // changes made elsewhere.
        if (App.currentUser != null && App.currentUser.isLogin()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the toast through the application context instead of this activity.
     */
    public void toastForTip(String context) {
        Toast.makeText(getApplicationContext(), context, Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Any exception from dismiss is ignored, so this can be called from callbacks that run after
     * the activity has gone.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Replaces the default exit animation with a left-right slide.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_in_left_right, R.anim.anim_out_right_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Dismisses first so the dialog is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Default failure handling for every request type; override to react per type.
     */
    protected void processOnFailure(String type) {
        dismissDialog();
    }

    /**
     * Records the share and platform before validating them, so later callbacks and the ADD_SHARE
     * reply can read them. Then it fills ShareSDK parameters for the platform and starts the
     * share.
     */
    public void shareByPlatform(String platformName, Share share) {
        this.share = share;
        this.platform = platformName;
        if (StringUtils2.isEmptyText(platformName) || share == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();

        // QQ and QZone take text plus an image from share's imgSrc, or the logo when there is
        // none.
        if (QZone.NAME.equals(platformName) || QQ.NAME.equals(platformName)) {
            if (!StringUtils2.isEmptyText(share.getContent())) {
                sp.setText(share.getContent()); // qq/qzone
            }
            if (share.getImgSrc() != null && !share.getImgSrc().isEmpty()) {
                sp.setImageUrl(share.getImgSrc()); // qq/qzone
                sp.setImagePath(share.getImgSrc()); // qq/qzone
            } else {
                sp.setImageUrl("http://image.appserver.example/files/logo/app_logo.png");
                sp.setImagePath("http://image.appserver.example/files/logo/app_logo.png");
            }
        }
        // Every platform except Weibo gets the logo as image URL. For QQ and QZone this replaces
        // the URL set above, while the image path keeps share's imgSrc.
        if (!SinaWeibo.NAME.equals(platformName)) {
            sp.setImageUrl("http://image.appserver.example/files/logo/app_logo.png");
        }
        String url = share.getUrl();
        if (!StringUtils2.isEmptyText(url)) {
            // The source is appended as a further query parameter, for example "page?id=7" becomes
            // "page?id=7&from=" followed by the platform name. An empty URL is left as it is.
            url = url + "&from=" + platformName;
        }
        sp.setTitleUrl(url); // qq/qzone
        sp.setUrl(url);
        boolean shareSDKFlag = false;
        Platform p = null;
        // If the lookup throws, the SDK is initialised with the application context and the lookup
        // is tried once more; a second failure propagates to the caller.
        try {
            p = ShareSDK.getPlatform(platformName);
            shareSDKFlag = true;
        } catch (Exception e) {
            if (!shareSDKFlag) {
                ShareSDK.initSDK(getApplicationContext());
                p = ShareSDK.getPlatform(platformName);
            }
        }
        if (SinaWeibo.NAME.equals(platformName)) {
            String content = StringUtils.isEmpty(share.getContent()) ? "" : share.getContent();
            // Weibo text is cut to 100 characters plus "...", so a 130-character text becomes 103
            // characters. The link is then appended after a label.
            if (content.length() > 100) {
                content = content.substring(0, 100) + "...";
            }
            sp.setText(StringUtils2.isEmptyText(url) ? content : content + "  详情请戳  " + url); // sinaWeibo
            // Clears the stored Weibo account before sharing.
            p.removeAccount(true);
        }
        // paListener reports the outcome: completion goes to callBack, while errors and cancels go
        // through mHandler.
        p.setPlatformActionListener(paListener);
        p.share(sp);
    }

    /**
     * Captures the view into a PNG before validating its arguments. It then shares to WeChat with
     * that file attached when it exists. The share field and taskScrollView keep their first
     * non-null values.
     */
    public void shareWechat(String platformName, Share share, View v) {
        if (this.share == null) {
            this.share = share;
        }
        this.platform = platformName;
        if (this.taskScrollView == null) {
            this.taskScrollView = v;
        }
        // 截屏幕
        screenShot(v, share);
        if (StringUtils2.isEmptyText(platformName) || share == null) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();

        // Only Moments gets text and title, both taken from the share content.
        if (WechatMoments.NAME.equals(platformName)) {
            sp.setText(share.getContent());
            sp.setTitle(share.getContent());
        }
        if (!StringUtils2.isEmptyText(taskDetailImgPath) && new File(taskDetailImgPath).exists()) {
            sp.setImagePath(taskDetailImgPath);
        }
        sp.setUrl(share.getUrl());
        // Unlike shareByPlatform, there is no SDK init fallback if the lookup throws.
        Platform p = ShareSDK.getPlatform(platformName);
        p.setPlatformActionListener(paListener); // 设置分享事件回调  
        p.share(sp);
    }

    /**
     * Shares to WeChat without a screenshot. It does not update the share or platform fields, so
     * the completion report and the ADD_SHARE reply use whatever those fields already hold.
     */
    public void shareWechat(String platformName, Share share) {
        if (StringUtils2.isEmptyText(platformName) || share == null) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();

        // Moments uses the content as the title; other targets get a fixed title and the content
        // as text.
        if (WechatMoments.NAME.equals(platformName)) {
            sp.setTitle(share.getContent());
        } else {
            sp.setTitle("呼映");
            sp.text = share.getContent();
        }
        // With no URL the share goes out as an image, otherwise as a web page.
        if (StringUtils2.isEmptyText(share.getUrl())) {
            sp.setShareType(Platform.SHARE_IMAGE);
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        sp.setUrl(share.getUrl());
        if (!StringUtils2.isEmptyText(share.getImgSrc())) {
            sp.setImagePath(share.getImgPath());
            sp.setImageUrl(share.getImgPath());
        } else {
            sp.setImagePath("http://image.appserver.example/files/logo/app_logo.png");
            sp.setImageUrl("http://image.appserver.example/files/logo/app_logo.png");
        }
        Platform p = ShareSDK.getPlatform(platformName);
        p.setPlatformActionListener(paListener); // 设置分享事件回调  
        p.share(sp);
    }

    /**
     * Draws the view into a bitmap and merges it with the bitmap from generate, which returns null
     * unless overridden. It writes the result as a PNG under the external storage directory.
     */
    private void screenShot(View v, Share share) {
        Bitmap viewBitmap = ImageUtil.captureViewCache(v);
        Bitmap bmp = generate(viewBitmap, share);
        Bitmap bmp2 = ImageFileUtils.combineBitmaps(viewBitmap, bmp);
        viewBitmap = ImageFileUtils.overlayBitmaps(bmp2, bmp);
        String sdPath = Environment.getExternalStorageDirectory() + "/lcmucan/image";
        File file = new File(sdPath);
        // Creates the target directory on first use.
        if (!file.exists()) {
            file.mkdirs();
        }

        // The millisecond timestamp gives each screenshot its own file name.
        taskDetailImgPath = sdPath + "/" + System.currentTimeMillis() + ".png";
        ImageFileUtils.saveBitmap(viewBitmap, taskDetailImgPath);
        // Only the intermediate combined bitmap is recycled after saving.
        bmp2.recycle();
    }

    /**
     * Hook for the bitmap merged into the screenshot; returns null here.
     */
    public Bitmap generate(Bitmap bitmap, Share share) {
        return null;
    }

    /**
     * Writes a JPEG copy of url's disk-cached image, or of the launcher icon when nothing is
     * cached, and returns its path. The timestamp is appended directly after "cache" in the file
     * name. Any exception is swallowed, and the path is returned even if nothing was written.
     */
    protected String getShareSdPath(String url) {
        File imgFile = bitmapUtils.getBitmapFileFromDiskCache(url);
        FileInputStream in = null;
        File file = new File(Environment.getExternalStorageDirectory(),
                "/lcmucan/cache" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // 设置输出格式
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (!file.exists()) {
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A missing cache entry falls back to the launcher icon at JPEG quality 100.
            if (imgFile == null || !imgFile.exists()) {
                BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher).compress(format, 100, fos);
            } else {
                //压缩该图片
                in = new FileInputStream(imgFile);
                // Sample size 1 decodes at full resolution.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap map = BitmapFactory.decodeStream(in, null, options);
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                map.compress(Bitmap.CompressFormat.JPEG, 100, bout);
                byte[] buffer = bout.toByteArray();
                // Above 32000 bytes each side is scaled by 1/sqrt(i), which divides the pixel
                // count by i and roughly the JPEG size too. For example 128000 bytes gives i = 4,
                // so an 800x600 image becomes 400x300.
                if (buffer.length > 32000) {
                    double i = buffer.length / 32000.0;
                    map = zoomImage(map, map.getWidth() / Math.sqrt(i), map.getHeight() / Math.sqrt(i));
                }
                map.compress(format, 100, fos);
            }
        } catch (Exception e) {
        } finally {
            // Both streams are closed even when writing failed.
            try {
                if (in != null) {
                    in.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getPath();
    }

    /**
     * Scales the bitmap to the given size with a matrix and filtering, for example 800 wide to 400
     * gives a factor of 0.5. The two axes scale independently, so the aspect ratio can change.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing the full source bounds makes the whole bitmap scaled, not a crop.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Receives the uploaded image data string and the slot index from uploadTaskImg; empty here.
     */
    protected void processUploadImg(String codeImgUrl, int index) {

    }

    /**
     * Receives ShareSDK results. Completion calls callBack directly, while errors and cancels are
     * posted to mHandler, whose handleMessage runs on the thread that created it.
     */
    protected PlatformActionListener paListener = new PlatformActionListener() {

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            //分享成功的回调
            String platformName = platform.getName();
            callBack(platformName);
        }

        public void onError(Platform platform, int action, Throwable t) {
            //分享失败的回调
            String text = "";
            // Matches on the simple class name of the thrown exception to choose a message.
            String simpleName = t.getClass().getSimpleName();
            if ("WechatClientNotExistException".equals(simpleName)
                    || "WechatTimelineNotSupportedException".equals(simpleName)
                    || "WechatFavoriteNotSupportedException".equals(simpleName)) {
                text = getResources().getString(R.string.wechat_client_inavailable);
            } else if ("QQClientNotExistException".equals(simpleName)) {
                text = getResources().getString(R.string.qq_client_inavailable);
            } else {
                text = getResources().getString(R.string.share_failed);
            }
            Message msg = new Message();
            // 2099 and 2098 are the codes that mHandler turns into toasts.
            msg.what = 2099;
            msg.obj = text;
            mHandler.sendMessage(msg);
        }

        public void onCancel(Platform platform, int action) {
            //分享取消的回调
            Message msg = new Message();
            msg.what = 2098;
            msg.obj = "取消分享！";
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Maps the platform to a destApp code: Moments "1", WeChat "2", QQ "3", QZone "4", Weibo "5",
     * anything else "". It reports the share field.
     */
    public void callBack(String platformName) {
        String destApp = "";
        if (WechatMoments.NAME.equals(platformName)) {
            destApp = "1";
        } else if (Wechat.NAME.equals(platformName)) {
            destApp = "2";
        } else if (QQ.NAME.equals(platformName)) {
            destApp = "3";
        } else if (QZone.NAME.equals(platformName)) {
            destApp = "4";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            destApp = "5";
        }
        shareCallBack(share, destApp);
    }

    /**
     * Same mapping, but reports the share passed in instead of the field.
     */
    public void callBack(String platformName, Share share) {
        String destApp = "";
        if (WechatMoments.NAME.equals(platformName)) {
            destApp = "1";
        } else if (Wechat.NAME.equals(platformName)) {
            destApp = "2";
        } else if (QQ.NAME.equals(platformName)) {
            destApp = "3";
        } else if (QZone.NAME.equals(platformName)) {
            destApp = "4";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            destApp = "5";
        }
        shareCallBack(share, destApp);
    }

    /**
     * Empty click handler kept as a field.
     */
    View.OnClickListener platClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }

    };

    /**
     * Hook asking whether a platform has already been shared to; always false here.
     */
    protected boolean checkSharedPlatform(String platformName) {
        return false;
    }

    /**
     * Dims the window and shows a popup at 80% of the screen width, for example 864 px on a 1080
     * px display, centred over v. Dismissing it restores full opacity.
     */
    public void showWeiXin(View v, String text) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mLayoutInflater.inflate(R.layout.weixin_share_pupowindow, null, false);
        rootView.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);// 设置背景
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (0.8 * dm.widthPixels);
        // Kept in a field so the click handler below can dismiss it.
        weiXinPw = new PopupWindow(rootView, width, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        weiXinPw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        TextView content = (TextView) (rootView.findViewById(R.id.weixin_share_text));
        content.setText(text);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.weixin_share_hint_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                weiXinPw.dismiss();
            }
        });

        weiXinPw.setFocusable(true);
        weiXinPw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        weiXinPw.setOutsideTouchable(true);
        weiXinPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        weiXinPw.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Same effect as setBackgroundAlpha; used by poponDismissListener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity when a popup using this listener closes.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Created with no looper argument, so messages run on the thread that constructed the
     * activity. Only codes 2098 and 2099 are handled; others are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2098: // 取消分享
                    ToastUtils.showShortToast(context, msg.obj.toString());
                    break;
                case 2099: // 分享失败
                    ToastUtils.showShortToast(context, msg.obj.toString());
                    break;
            }
        }

    };

    /**
     * Platform of the latest share, read by the ADD_SHARE reply handling to skip toasts for WeChat
     * targets.
     */
    String platform;
    PopupWindow weiXinPw;

    /**
     * Defaults isBack to false.
     */
    public void showPopupTipDialog(Context contex, View v, String title, String goBackStr,
                                   String completeStr, String text) {
        showPopupTipDialog(contex, v, title, goBackStr, completeStr, text, false);
    }

    /**
     * Defaults isHome to false.
     */
    public void showPopupTipDialog(Context contex, View v, String title, String goBackStr,
                                   String completeStr, String text, boolean isBack) {
        showPopupTipDialog(contex, v, title, goBackStr, completeStr, text, isBack, false);
    }

    /**
     * Shows a modal confirm popup at 80% width. isBack takes precedence over isHome: with both
     * true the activity finishes and the home page is not opened.
     */
    public void showPopupTipDialog(Context contex, View v, String title, String goBackStr,
                                   String completeStr, String text, final boolean isBack, final boolean isHome) {
        LayoutInflater mLayoutInflater = (LayoutInflater) contex
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mLayoutInflater.inflate(R.layout.cofirm_dialog_fragment, null, false);
        rootView.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);// 设置背景
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Adds the dim flag to the window; nothing here clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (0.8 * dm.widthPixels);
        final PopupWindow pw = new PopupWindow(rootView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        TextView textConfirmDesc = (TextView) rootView.findViewById(R.id.text_confirm_desc);
        textConfirmDesc.setText(text);
        ImageView btnClostPop = (ImageView) rootView.findViewById(R.id.btn_confirm_dialog_close);
        btnClostPop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close icon restores opacity and dismisses before navigating; the two buttons
                // navigate first.
                setBackgroundAlpha(1f);
                pw.dismiss();
                if (isBack) {
                    finish();
                } else if (isHome) {
                    jump2HomePage();
                }
            }
        });
        Button btnGoBack = (Button) rootView.findViewById(R.id.btn_confirm_dialog_goback);
        btnGoBack.setText(goBackStr);
        btnGoBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isBack) {
                    finish();
                } else if (isHome) {
                    jump2HomePage();
                }
                setBackgroundAlpha(1f);
                pw.dismiss();
            }
        });
        Button btnGoComplete = (Button) rootView.findViewById(R.id.btn_confirm_dialog_complete);
        // An empty completeStr hides the complete button, leaving the go-back button and close
        // icon.
        if (StringUtils2.isEmptyText(completeStr)) {
            btnGoComplete.setVisibility(View.GONE);
        } else {
            btnGoComplete.setVisibility(View.VISIBLE);
            btnGoComplete.setText(completeStr);
            btnGoComplete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isBack) {
                        finish();
                    } else if (isHome) {
                        jump2HomePage();
                    }
                    setBackgroundAlpha(1f);
                    pw.dismiss();
                }
            });
        }

        pw.setFocusable(true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        pw.setOutsideTouchable(true);
        // Covers dismissals that bypass the buttons, such as outside touches.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Sends the share record as JSON under "shareInfo", which httpRequest encrypts. Type "7" goes
     * to MSG_URL, all others to SHARE_URL. The reply comes back under ADD_SHARE.
     */
    public void addShare(AsopShare share) {
        String condition = JSON.toJSONString(share);
        HttpRequestBean bean = new HttpRequestBean();
        String approvalUrl = "";
        if ("7".equals(share.getType())) {
            approvalUrl = ApiConfig.MSG_URL;
        } else {
            approvalUrl = ApiConfig.SHARE_URL;
        }
        bean.setHttpUrl(approvalUrl);
        bean.setMethod("share");
        bean.setCondition(condition);
        bean.setConditionName("shareInfo");
        bean.setLogin(true);
        httpRequest(bean, ADD_SHARE);
    }

    /**
     * Receives the decrypted AsopShare after a successful share report; empty here.
     */
    protected void processAddShareReusltCallBack(AsopShare share) {

    }

    /**
     * CryptUtils keeps its key in a static field, so this must run before each encrypt or decrypt.
     * The key depends on whether isLogin is true.
     */
    protected void setCryptPassword() {
        if (isLogin()) {
            CryptUtils.cryptPassword = AppConstants.deviceKey;
        } else {
            CryptUtils.cryptPassword = "YOUR_CRYPT_KEY";
        }
    }

    /**
     * Builds the server record of a completed share: the title becomes the content, destApp comes
     * from callBack, and user fields are set only for a logged-in user.
     */
    protected void shareCallBack(Share share, String destApp) {
        AsopShare aShare = new AsopShare();
        aShare.setContent(share.getTitle());
        aShare.setDestApp(destApp);
        aShare.setType(share.getType());
        // Falls back to the global user when the field is null.
        if (userInfo == null) {
            userInfo = App.currentUser;
        }
        if (userInfo != null && userInfo.isLogin()) {
            aShare.setUserId(userInfo.getId());
            aShare.setUserType(userInfo.getUserType());
            aShare.setUserVip(userInfo.getVip());
        }
        // typeId is left unset when the share has no id.
        if (!StringUtils2.isEmptyText(share.getId())) {
            aShare.setTypeId(share.getId());
        }
        aShare.setShareType(share.getShareType());
        addShare(aShare);
    }

    /**
     * Builds one POST from the bean and sends it asynchronously. The reply goes to
     * processHttpResponse, and network errors or exceptions thrown while building go to
     * processOnFailure, both with httpType.
     */
    protected void httpRequest(HttpRequestBean bean, final String httpType) {
        try {
            String approvalUrl = bean.getHttpUrl();
            RequestParams params = new RequestParams();

            String conditionName = bean.getConditionName();
            String condition = bean.getCondition();
            String method = bean.getMethod();
            String taskInfo = bean.getTaskInfo();
            String type = bean.getType();
            String taskId = bean.getTaskId();

            isLogin();

            Map<String, String> paramMap = bean.getParamMap();
            Map<String, File> paramFileMap = bean.getParamFileMap();
            setCryptPassword();
            if (!StringUtils2.isEmptyText(taskInfo)) {
                params.addBodyParameter("taskInfo", taskInfo);
            }

            if (!StringUtils2.isEmptyText(type)) {
                params.addBodyParameter("type", type);
            }

            if (!StringUtils.isEmpty(taskId)) {
                params.addBodyParameter("taskId", taskId);
            }

            // The condition is encrypted and sent under conditionName only when both are
            // non-empty; otherwise neither is sent.
            if (!StringUtils.isEmpty(condition) && !(StringUtils.isEmpty(conditionName))) {
                condition = CryptUtils.encrypt(condition);
            }
            boolean flag = !StringUtils.isEmpty(condition) && !(StringUtils.isEmpty(conditionName));
            if (flag) {
                params.addBodyParameter(conditionName, condition);
            }
            // 文件上传
            if (paramFileMap != null && paramFileMap.size() > 0) {
                for (Map.Entry<String, File> entry : paramFileMap.entrySet()) {
                    params.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }

            if (paramMap != null && paramMap.size() > 0) {
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    // bean.isBodyParams decides for every entry together whether it goes in the
                    // body or the query string.
                    boolean isBody = bean.isBodyParams();
                    if (isBody) {
                        params.addBodyParameter(entry.getKey(), entry.getValue());
                    } else {
                        params.addQueryStringParameter(entry.getKey(), entry.getValue());
                    }
                }
            }

            // A millisecond timestamp makes each request URL distinct.
            params.addQueryStringParameter("t", String.valueOf(System.currentTimeMillis()));
            params.addBodyParameter("source", "android");
            params.addBodyParameter("ver", getVersionName());
            if (!StringUtils2.isEmptyText(method)) {
                params.addQueryStringParameter("method", method);
            }

            // Timeout of 30000 ms.
            HttpUtils http = new HttpUtils(30000);

            // The login test reads App.currentUser, but the token comes from the userInfo field.
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            http.send(HttpRequest.HttpMethod.POST, approvalUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Only the type key travels with the callback; handlers rely on the fields set
                    // by the caller for everything else.
                    processHttpResponse(responseInfo.result, httpType);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    processOnFailure(httpType);
                }
            });
        } catch (Exception e) {
            processOnFailure(httpType);
        }
    }

    /**
     * 回调
     */
    protected void processCallBackResult(View v, String opType, String taskId, String toContent,
                                         String content, String operation) {

    }

    /**
     * Defaults functionType to "task".
     */
    public void callInvokeFunctionByAdd(String opType, String taskId, String content, View v,
                                        UserInfo uInfo) {
        callInvokeFunctionByAdd(opType, taskId, content, v, uInfo, "task");
    }

    protected void callInvokeFunctionByAdd(String opType, String taskId, String content, View v,
                                           UserInfo uInfo, String functionType) {
        // Defaults feedBackUserId to "".
        callInvokeFunctionByAdd(opType, taskId, content, v, uInfo, functionType, "");
    }

    protected void callInvokeFunctionByAdd(String opType, String taskId, String content, View v,
                                           UserInfo uInfo, String functionType, String feedBackUserId) {
        // Stores the arguments before any check, because the BY_ADD reply and the re-login replay
        // read them back.
        this.opType = opType;
        this.taskId = taskId;
        this.content = content;
        this.v = v;
        this.uInfo = uInfo;
        this.functionType = functionType;
        this.feedBackUserId = feedBackUserId;
        // Without a logged-in uInfo the login screen opens and no request is sent.
        if (uInfo == null || !uInfo.isLogin()) {
            jump2Page(LoginActivity.class);
            return;
        }
        // With opType "1", a user whose type is not "1" and who is not authenticated is sent to
        // NewAuthActivity and no request is made. The check reads the userInfo field, not uInfo.
        if ("1".equals(opType)) {
            // 用户类型为认证,而未认证进行反馈操作,跳转到在线认证页面.
            if (!"1".equals(userInfo.getUserType()) && !userInfo.isAuth()) {
                if (!"1".equals(userInfo.getUserType())) {
                    jump2Page(NewAuthActivity.class);
                } else if ("2".equals(userInfo.getUserType())) {

                } else if ("3".equals(userInfo.getUserType())) {

                }
                return;
            }
        }

        // A null or empty content becomes "", which httpRequest then leaves out because the
        // condition is empty.
        content = StringUtils2.isEmptyText(content) ? "" : content;
        HttpRequestBean bean = new HttpRequestBean();
        bean.setMethod("function");
        bean.setCondition(content);
        bean.setConditionName("content");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("opType", opType);
        paramMap.put("taskId", taskId);
        paramMap.put("userId", uInfo.getId());
        paramMap.put("type", functionType);
        paramMap.put("feedBackUserId", feedBackUserId);
        String approvalUrl = ApiConfig.TASK_URL;
        // For "22" the URL changes and the condition becomes ShopDiscussNiceVo JSON under
        // "discussNice", built with the userInfo field's id. The paramMap is still sent.
        if ("22".equals(opType)) { // 回复点赞
            approvalUrl = ApiConfig.ADD_DISCUSS_NICE_URL;
            ShopDiscussNiceVo nice = new ShopDiscussNiceVo();
            nice.setDiscussId(taskId);
            nice.setUserId(userInfo.getId());
            bean.setCondition(JSON.toJSONString(nice));
            bean.setConditionName("discussNice");
        }
        bean.setHttpUrl(approvalUrl);
        bean.setParamMap(paramMap);
        bean.setLogin(true);
        httpRequest(bean, BY_ADD);
        // The dialog is shown after the asynchronous send starts, except for opType "2" and "3";
        // the reply handler dismisses it.
        if (!opType.equals("3") && !opType.equals("2")) {
            showDialog();
        }
    }

    /**
     * Sends a remove request shaped by opType. "2" and "3" use method "removeNice". "22" uses the
     * discuss-nice URL with method "function". Everything else uses "remove", with opType sent as
     * "content". No dialog is shown here.
     */
    public void callInvokeFunctionByRemove(String opType, String id, View v, UserInfo uInfo) {
        this.id = id;
        this.v = v;
        this.uInfo = uInfo;
        this.domainType = opType;
        // Fields are set before the login check, matching the add path.
        if (uInfo == null || !uInfo.isLogin()) {
            jump2Page(LoginActivity.class);
            return;
        }
        // 删除操作
        HttpRequestBean bean = new HttpRequestBean();
        bean.setMethod("function");
        Map<String, String> paramMap = new HashMap<String, String>();
        String approvalUrl = ApiConfig.TASK_URL;
        if ("2".equals(opType) || "3".equals(opType)) {
            bean.setMethod("removeNice");
            paramMap.put("opType", opType);
            paramMap.put("taskId", id);
            paramMap.put("userId", uInfo.getId());
        } else if ("22".equals(opType)) {
            approvalUrl = ApiConfig.REMOVE_DISCUSS_NICE_URL;
            paramMap.put("userId", uInfo.getId());
            paramMap.put("discussId", id);
        } else {
            bean.setMethod("remove");
            paramMap.put("content", opType);
            paramMap.put("id", id);
            paramMap.put("userId", uInfo.getId());
        }
        bean.setHttpUrl(approvalUrl);
        bean.setParamMap(paramMap);
        bean.setLogin(true);
        httpRequest(bean, BY_REMOVE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Forwards the result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把回调交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Opens an SMS composer with the content followed by a label and the URL, or by the label
     * alone when there is no URL. The result returns to onActivityResult with request code 1002.
     */
    protected void shareBySMS(String platfromName, Share share) {
        //sms内容
        Uri smsUri = Uri.parse("smsto:");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsUri);
        //设置默认内容
        smsIntent.putExtra("sms_body", share.getContent() + " 查看地址："
                + (StringUtils2.isEmptyText(share.getUrl()) ? "" : share.getUrl()));
        smsIntent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(smsIntent, 1002);
    }

    /**
     * Shows a contact popup at 90% of the screen width. Its buttons call the service phone from a
     * string resource or open FeedBackActivity, and every path restores full window opacity.
     */
    public void showRoundCornerDialog(Context contex, View v) {
        LayoutInflater mLayoutInflater = (LayoutInflater) contex
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mLayoutInflater.inflate(R.layout.contactus_dialog_fragment, null, false);
        rootView.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);// 设置背景
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (0.9 * dm.widthPixels);
        final PopupWindow pw = new PopupWindow(rootView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        ImageView btnClostPop = (ImageView) rootView.findViewById(R.id.btn_confirm_dialog_close);
        btnClostPop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
            }
        });

        LinearLayout closeLayout = (LinearLayout) rootView.findViewById(R.id.closeLayout);
        closeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
            }
        });

        Button servicePhone = (Button) rootView.findViewById(R.id.btn_call_service_phone);
        servicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button restores opacity and dismisses before acting.
                setBackgroundAlpha(1f);
                pw.dismiss();
                String phoneNum = getResources().getString(R.string.servicePhoe);
                ImageUtil.dialPhone(phoneNum, getApplicationContext());
            }
        });
        Button messageServicer = (Button) rootView.findViewById(R.id.btn_send_message);
        messageServicer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
                jump2Page(FeedBackActivity.class);
            }
        });
        pw.setFocusable(true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Every startActivity(Intent) call from this activity, including those from jump2Page, gets
     * the zoom transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Uploads one file as part "codeImg" plus the index, for example index 2 gives "codeImg2". On
     * success the returned data and the same index are passed to processUploadImg.
     */
    public void uploadTaskImg(String filePath, final int index, int minSize) {
        try {
            RequestParams params = new RequestParams();
            params.addBodyParameter("codeImg" + index, new File(filePath));

            params.addQueryStringParameter("method", "publishTaskImg");

            // Timeout of 30000 ms, set in the constructor and again by configTimeout.
            HttpUtils http = new HttpUtils(30000);
            http.configTimeout(30000);

            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            http.send(HttpRequest.HttpMethod.POST, ApiConfig.IMAGE_UPLOAD_URL + "taskImg",
                    params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissDialog();
                    Map<String, Object> resultMap = JSON.parseObject(responseInfo.result);
                    // This endpoint reports status under "errorCode", not "error".
                    String errorCode = resultMap.containsKey("errorCode") ? resultMap.get("errorCode").toString() : "";
                    if (!StringUtils2.isEmptyText(errorCode) && "0".equals(errorCode)) {
                        String data = resultMap.containsKey("data") ? resultMap.get("data").toString() : "";
                        if (!StringUtils2.isEmptyText(data)) {
                            processUploadImg(data, index);
                        }
                    } else if ("403".equals(errorCode)) { //服务异常
                        toastForTip(getResources().getString(R.string.code403));
                    } else if (1000 == StringUtils2.toInt(errorCode)) {
                        Map<String, Object> paramMap = new HashMap<String, Object>();
                        autoLoginForCheckSession(paramMap);
                    } else { //服务器异常
                        toastForTip(getResources().getString(R.string.code500));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissDialog();
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while building the request are caught here, and no callback or
            // hook runs.
            e.toString();
        }
    }

}
