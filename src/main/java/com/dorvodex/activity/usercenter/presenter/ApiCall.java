/*
 * Shared by the personal-page request classes. params() builds the common body fields, and callers
 * add their own before passing them to post() with a Result. post() sends a POST and turns the
 * JSON reply into either onSuccess with content or onError with a message.
 */
package com.dorvodex.activity.usercenter.presenter;

import com.alibaba.fastjson.JSON;
import com.dorvodex.App;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * 个人主页各请求共用：公共参数、发送，以及 error/errorCode 为 "0" 时取 content
 */
class ApiCall {

    interface Result {
        void onSuccess(String content);

        void onError(String msg);
    }

    /**
     * Adds source and a fixed ver field; token is added only when a user is logged in, so requests
     * without a user go out with no token.
     */
    static RequestParams params() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "android");
        if (App.currentUser != null) {
            params.addBodyParameter("token", App.currentUser.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    static void post(String url, RequestParams params, final Result result) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                result.onError(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Map<String, Object> map;
                try {
                    map = JSON.parseObject(info.result);
                } catch (Exception e) {
                    result.onError("数据格式错误");
                    return;
                }
                // errorCode wins over error when both are present. If neither key exists, "" +
                // null gives "null", which is not "0", so the reply is treated as an error.
                String code = map.containsKey("errorCode") ? "" + map.get("errorCode") : "" + map.get("error");
                if ("0".equals(code)) {
                    // A missing content is passed as null; any other value is turned into a string
                    // by concatenation.
                    result.onSuccess(map.get("content") == null ? null : "" + map.get("content"));
                } else {
                    // A missing errorMsg becomes an empty message rather than null.
                    result.onError(map.get("errorMsg") == null ? "" : "" + map.get("errorMsg"));
                }
            }
        });
    }
}
