/*
 * Sends the collect or uncollect request for a topic through HttpCall. Only when the server
 * reports success does it push the new state into ActivityDetail and show a toast. A failed or
 * rejected request leaves the page state unchanged and shows no message.
 */
package com.dorvodex.activity.detail.helper;

import android.widget.Toast;

import com.dorvodex.App;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.http.RequestParams;

import java.util.Map;

/**
 * 话题详情页的收藏/取消收藏请求
 */
public class DetailApi {
    private final ActivityDetail activity;

    public DetailApi(ActivityDetail activity) {
        this.activity = activity;
    }

    /**
     * @param collect true 收藏，false 取消收藏；成功后更新页面的收藏状态
     */
    public void updateCollect(String taskId, String userId, final boolean collect) {
        RequestParams params = new RequestParams();
        // Both directions use the same endpoint and body; only the method query parameter differs.
        params.addQueryStringParameter("method", collect ? "nice" : "removeNice");
        params.addBodyParameter("opType", "3");
        params.addBodyParameter("taskId", taskId);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("source", "android");
        // Guests send no token.
        if (App.currentUser != null) {
            params.addBodyParameter("token", App.currentUser.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        HttpCall.post(ApiConfig.TASK_URL, params, new HttpCall.Result() {
            @Override
            public void onResult(boolean success, Map<String, Object> result) {
                if (success) {
                    activity.setCollected(collect);
                    Toast.makeText(activity, collect ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
