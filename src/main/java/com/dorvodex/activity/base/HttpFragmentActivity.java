/*
 * Base activity that builds and sends POST requests for its subclasses and plays its own
 * transition animations. httpRequest reads a HttpRequestBean and sets the shared CryptUtils key
 * through setCryptPassword. It then encrypts the named condition and adds files, extra parameters,
 * client, version and timestamp, plus the token when logged in, before posting asynchronously.
 * Results arrive in processHttpResponse or processOnFailure, both empty here. Each carries the
 * caller's httpType, so a subclass that overrides them can tell its requests apart, and errors
 * thrown while building the request take the same failure path.
 */
package com.dorvodex.activity.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 具有http能力的activity
 */
public class HttpFragmentActivity extends AppCompatActivity {

    @Override
    public void finish() {
        // overridePendingTransition only takes effect when called right after finish or
        // startActivity, so it must follow the super call.
        super.finish();
        // 进出动画
        this.overridePendingTransition(R.anim.anim_in_left_right,
                R.anim.anim_out_right_left);
    }

    /**
     * 调用http请求
     *
     * @param httpRequestBean
     * @param httpType
     */
    protected void httpRequest(final HttpRequestBean httpRequestBean,
                               final String httpType) {
        // Any exception while building or sending the request is reported to processOnFailure,
        // so the caller still gets a failure callback.
        try {
            // Collects both body fields and query-string fields; the request is always sent as
            // POST, so query fields go on the URL and body fields into the POST body.
            RequestParams params = new RequestParams();
            // url
            String httpUrl = httpRequestBean.getHttpUrl();
            String conditionName = httpRequestBean.getConditionName();
            String condition = httpRequestBean.getCondition();
            String method = httpRequestBean.getMethod();
            // Login state is read once here; when it is true, App.currentUser was non-null, which
            // the token step further down relies on.
            boolean isLogin = isLogin();
            String taskInfo = httpRequestBean.getTaskInfo();
            String type = httpRequestBean.getType();
            String taskId = httpRequestBean.getTaskId();
            Map<String, String> paramMap = httpRequestBean.getParamMap();
            Map<String, File> paramFileMap = httpRequestBean.getParamFileMap();

            // 设置密码key
            setCryptPassword();

            // 判断是否是发资讯
            if (!StringUtils2.isEmpty(taskInfo)) {
                params.addBodyParameter("taskInfo", taskInfo);
            }

            // 判断是否是发资讯类型
            if (!StringUtils2.isEmpty(type)) {
                params.addBodyParameter("type", type);
            }

            // 加密
            if (!StringUtils2.isEmpty(condition)) {
                if (!StringUtils2.isEmpty(conditionName)) {
                    // The condition is encrypted only when a field name exists too, and
                    // setCryptPassword has already assigned the CryptUtils key; without a name the
                    // condition is never added below, not even in plain text.
                    condition = CryptUtils.encrypt(condition);
                }
            }

            if (!StringUtils2.isEmpty(taskId)) {
                params.addBodyParameter("taskId", taskId);
            }

            // Each file is attached under its map key as a multipart body part.
            if (paramFileMap != null && paramFileMap.size() > 0) {
                for (Entry<String, File> entry : paramFileMap.entrySet()) {
                    params.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }

            if (!StringUtils2.isEmpty(condition) && !StringUtils2.isEmpty(conditionName)) {
                params.addBodyParameter(conditionName, condition);
            }
            // 多个参数
            if (paramMap != null && paramMap.size() > 0) {
                for (Entry<String, String> entry : paramMap.entrySet()) {
                    // isBodyParams applies to every entry: either all extra parameters go into the
                    // body or all go into the query string.
                    if (httpRequestBean.isBodyParams()) {
                        params.addBodyParameter(entry.getKey(), entry.getValue());
                    } else {
                        params.addQueryStringParameter(entry.getKey(),
                                entry.getValue());
                    }
                }
            }

            // 源信息
            params.addBodyParameter("source", "android");
            // 版本号
            params.addBodyParameter("ver", getVersionName());

            // 时间戳
            params.addQueryStringParameter("t", System.currentTimeMillis() + "");

            // method
            params.addQueryStringParameter("method", method);
            // 制定超时时间
            int singleTimeoutMillis = 30000;
            // 30000 ms, i.e. 30 seconds, is handed to HttpUtils as its timeout; a new HttpUtils is
            // created for each call.
            HttpUtils httpUtils = new HttpUtils(singleTimeoutMillis);

            // 把token带上
            if (isLogin) {
                // token
                params.addBodyParameter("token", App.currentUser.getToken());
            }

            String version = "2.3.0";
            params.addBodyParameter("ver", version);
            // send returns at once; the callback runs later, and both success and failure are
            // forwarded with the same httpType the caller passed in.
            httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error,
                                              String msg) {
                            processOnFailure(error, msg, httpType);
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            processHttpResponse(responseInfo, httpType);
                        }
                    });

        } catch (Exception e) {
            // 请求失败时回调失败处理
            processOnFailure(new HttpException(e), e.getMessage(), httpType);
        }
    }

    /**
     * 是否登录
     */
    protected boolean isLogin() {
        // Returns false when no user object exists, otherwise the user's own login flag.
        boolean result = false;
        if (App.currentUser != null) {
            result = App.currentUser.isLogin();
        }
        return result;
    }

    /**
     * 获取版本号
     */
    private String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            // Flags 0 asks only for basic package info, which already includes versionName.
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            return packInfo.versionName;
        } catch (NameNotFoundException e) {
            // Looking up our own package is not expected to fail. If it does, the RuntimeException
            // is caught by httpRequest, the request is not sent and processOnFailure is called.
            throw new RuntimeException(e);
        }
    }

    /**
     * 处理http请求成功的回调
     *
     * @param responseInfo
     * @param httpType
     */
    protected void processHttpResponse(ResponseInfo<String> responseInfo,
                                       final String httpType) {
    }

    /**
     * 处理http请求失败的回调
     *
     * @param error
     * @param msg
     * @param httpType
     */
    protected void processOnFailure(HttpException error, String msg,
                                    final String httpType) {
    }

    /**
     * 设置密码key
     */
    protected void setCryptPassword() {
        // httpRequest calls this before encrypting, so the static CryptUtils key is assigned for
        // every request.
        if (this.isLogin()) {
            CryptUtils.cryptPassword = AppConstants.deviceKey;
        } else {
            CryptUtils.cryptPassword = AppConstants.deviceKey; // the app key (a placeholder, no AES key, stood here)
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The zoom transition is played whenever a result returns to this activity.
        super.onActivityResult(requestCode, resultCode, data);
        // 进出动画
        this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every startActivity made through this activity gets the zoom transition, while finish
        // uses the slide pair instead.
        super.startActivity(intent);
        // 进出动画
        this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the status bar with status_bar_color; 30 is the alpha StatusBarUtil applies over
        // it.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
    }
}
