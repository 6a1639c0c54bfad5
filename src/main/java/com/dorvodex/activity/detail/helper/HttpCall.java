/*
 * Posts form parameters with xUtils and reduces each response to a success flag plus the parsed
 * JSON map for the caller. A transport failure reports false with a null map. A body that cannot
 * be parsed as JSON also reports false with a null map.
 */
package com.dorvodex.activity.detail.helper;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * 详情页各个请求共用的发送与结果解析：errorCode 或 error 为 "0" 即成功
 */
class HttpCall {

    interface Result {
        void onResult(boolean success, Map<String, Object> result);
    }

    static void post(String url, RequestParams params, final Result callback) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onResult(false, null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Map<String, Object> result = null;
                try {
                    result = JSON.parseObject(info.result);
                } catch (Exception e) {
                    // 非 JSON 的返回按失败处理
                }
                // Success requires errorCode or error to stringify to "0", so a numeric 0 also
                // counts. A missing key stringifies to "null" and fails.
                boolean success = result != null
                        && ("0".equals(String.valueOf(result.get("errorCode")))
                        || "0".equals(String.valueOf(result.get("error"))));
                // The map is passed even for a rejected request so callers can read an error
                // message from it.
                callback.onResult(success, result);
            }
        });
    }
}
