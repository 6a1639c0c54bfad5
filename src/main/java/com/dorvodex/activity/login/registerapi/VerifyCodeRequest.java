/*
 * Asks the server to send a phone verification code and hands the returned status to the
 * registering activity. sendVerifyCode posts the fields from buildVerifyParams. On any HTTP reply,
 * showResponseError extracts the error field and passes it, possibly empty, to showSendCodeResult.
 * On a transport failure only a toast appears, and showSendCodeResult is not called.
 */
package com.dorvodex.activity.login.registerapi;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.login.ActivityRegister;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * 验证码请求处理类
 *
 * 封装发送验证码的HTTP请求逻辑。
 * 被注册Activity用于发送手机验证码。
 */
public class VerifyCodeRequest {

    /** 所属Activity引用 */
    ActivityRegister activity;

    /**
     * 构造函数
     *
     * @param activity 注册Activity实例
     */
    public VerifyCodeRequest(ActivityRegister activity) {
        this.activity = activity;
    }

    /**
     * 发送验证码
     *
     * 向服务器请求发送手机验证码。
     * 使用POST请求提交手机号和验证码类型。
     *
     * @param phone 手机号码
     */
    public void sendVerifyCode(String phone) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = buildVerifyParams(phone);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_ROOT_ALT_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                Toast.makeText(activity, "请求出错!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // Every HTTP reply goes through here whatever its status; interpreting the code is
                // left to the activity.
                showResponseError(response.result);
            }
        });
    }

    /**
     * 构建验证码请求参数
     *
     * @param phone 手机号码
     * @return 请求参数
     */
    private RequestParams buildVerifyParams(String phone) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("method", "loadAuthMsg");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("source", "android");
        return params;
    }

    /**
     * 将响应中的错误码交给Activity展示
     *
     * @param message 响应内容
     */
    private void showResponseError(String message) {
        // A body that is not valid JSON makes this parse throw inside the callback.
        Map responseMap = JSON.parseObject(message);
        String errorCode = "";
        if (responseMap.containsKey("error")) {
            errorCode = responseMap.get("error").toString();
        }
        // An absent error key is forwarded as an empty string, not null, so the receiver gets a
        // non-null value.
        activity.showSendCodeResult(errorCode);
    }
}
