/*
 * Requests one page of tasks for FragmentHomePage and reports back through onTasksLoaded or
 * onLoadError. requestTasks builds parameters whose condition is a JSON object encrypted with
 * CryptUtils, posts them to getUrl(), and passes the response body to handleResponse.
 * handleResponse tells success from error and decrypts the task list. getUrl, buildParams and
 * buildCondition are protected and can be overridden.
 */
package com.dorvodex.activity.homepage.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.homepage.FragmentHomePage;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;
import java.util.TreeMap;

public class TaskListRequest {
    FragmentHomePage fragment;

    public TaskListRequest(FragmentHomePage fragment) {
        this.fragment = fragment;
    }

    protected String getUrl() {
        return ApiConfig.TASK_URL;
    }

    protected RequestParams buildParams(String lastTime, String up, String apiVersion) {
        RequestParams params = new RequestParams();
        String condition = buildCondition(lastTime, up, apiVersion);
        params.addBodyParameter("condition", condition);
        params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);

        params.addBodyParameter("source", "android");
        // The fragment's user info must be non-null here and again in buildCondition.
        params.addBodyParameter("token", fragment.getUserInfo().getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    protected String buildCondition(String lastTime, String up, String requestStatus) {
        // A TreeMap keeps the keys sorted, so the serialized JSON always lists them in the same
        // order. A first-page call gives orderTime "", pullType "" and status "3|4"; a pull-up
        // call gives the last task's order time and pullType "up".
        TreeMap<String, Object> taskrequestMap = new TreeMap<>();
        taskrequestMap.put("pullType", up); //拉取的方式
        // The page size is fixed at 10 tasks.
        taskrequestMap.put("contentNum", 10);
        taskrequestMap.put("type", "7");
        taskrequestMap.put("orderTime", lastTime);
        taskrequestMap.put("shopType", 1);
        taskrequestMap.put("status", requestStatus);
        taskrequestMap.put("requestUserId", "" + fragment.getUserInfo().getId());
        String jsonString = JSON.toJSONString(taskrequestMap);
        return CryptUtils.encrypt(jsonString);
    }

    /**
     * errorCode is read first, and error only when errorCode is missing or empty. Example:
     * {"error":0,"content":"..."} yields "0" with no data, so the content is decrypted and loaded.
     * A "0" with non-empty data, any other code, or no code at all goes to onLoadError with that
     * code, which may be empty.
     */
    private void handleResponse(String responseString) {
        Map<String, Object> result = JSON.parseObject(responseString);
        String error = "";
        if (result.containsKey("errorCode")) {
            error = "" + result.get("errorCode");
        }
        if (error.isEmpty()) {
            if (result.containsKey("error"))
                error = "" + result.get("error");
        }
        if (!TextUtils.isEmpty(error)) {
            if ("0".equals(error)) {
                String msg = "";
                if (result.containsKey("data"))
                    msg = "" + result.get("data");
                if (msg.isEmpty()) {
                    String content = "";
                    if (result.containsKey("content"))
                        content = "" + result.get("content");
                    String taskJsonString = CryptUtils.decrypt(content);
                    fragment.onTasksLoaded(taskJsonString);
                } else {
                    fragment.onLoadError(error);
                }
            } else {
                fragment.onLoadError(error);
            }
        } else {
            fragment.onLoadError(error);
        }
    }

    public void requestTasks(String lastTime, String up, final String requestStatus) {
        HttpUtils http = new HttpUtils();
        RequestParams params = buildParams(lastTime, up, requestStatus);

        http.send(HttpRequest.HttpMethod.POST, getUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures pass the library's message to onLoadError, so the fragment
                // hides its loading state in every outcome.
                fragment.onLoadError(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String responseString = info.result;
                handleResponse(responseString);
            }
        });
    }
}
