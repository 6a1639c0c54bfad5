/*
 * Posts a follow or unfollow request for a task's publisher on behalf of a user, then reads the
 * answer. sendAttention builds the parameters, sends them by POST to ApiConfig.SECURITY_URL
 * through xUtils HttpUtils, and passes the response body to handleAttentionResult on success; the
 * failure callback does nothing.
 */
package com.dorvodex.activity.homepage.request;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.homepage.adapter.HomePageAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

public class AttentionRequest {
    HomePageAdapter adapter;

    public AttentionRequest(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The body must be a JSON object; the content field is read only when an error field exists
     * and its text equals "0".
     */
    private void handleAttentionResult(AsopTaskExt task, String resultString, boolean isAttention) {
        Map<String, Object> result = JSON.parseObject(resultString);
        String error = "";
        if (result.containsKey("error")) {
            error = result.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error)) {
            if ("0".equals(error)) {
                String content = "";
                if (result.containsKey("content")) {
                    content = result.get("content").toString();
                }
            }
        }
    }

    /**
     * isAttention chooses the method query parameter, "attention" or "removeAttention". The task's
     * publisher goes as starId and the user's id as fansId, so both task and userInfo must be
     * non-null.
     */
    private RequestParams buildAttentionParams(AsopTaskExt task, UserInfo userInfo, boolean isAttention) {
        RequestParams params = new RequestParams();
        if (isAttention) {
            params.addQueryStringParameter("method", "attention");
        } else {
            params.addQueryStringParameter("method", "removeAttention");
        }
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("starId", task.getPublisherId());// 被关注的人
        params.addBodyParameter("fansId", "" + userInfo.getId());// 粉丝Id
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    public void sendAttention(final AsopTaskExt task, UserInfo userInfo, final boolean isAttention) {
        // A new HttpUtils is made for each call, and the final task and isAttention are captured
        // by the callback for use once the answer comes.
        HttpUtils http = new HttpUtils();
        RequestParams params = buildAttentionParams(task, userInfo, isAttention);

        http.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String resultString = info.result;
                handleAttentionResult(task, resultString, isAttention);
            }
        });
    }
}
