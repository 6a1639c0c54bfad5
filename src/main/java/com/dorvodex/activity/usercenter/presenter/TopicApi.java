/*
 * Loads a user's topics from the start, sending only userId and the LIST_ACTION method to
 * TASK_URL, like TaskApi but with no orderTime, type or direction. Success feeds the same
 * onTaskListLoaded as TaskApi; errors go to onTopicError with the message.
 */
package com.dorvodex.activity.usercenter.presenter;

import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.http.RequestParams;

/**
 * 个人主页“话题”标签：从头加载该用户发布的话题
 */
public class TopicApi {
    private final ActivityPersonalCenter activity;

    public TopicApi(ActivityPersonalCenter activity) {
        this.activity = activity;
    }

    public void load(String userId) {
        RequestParams params = ApiCall.params();
        params.addQueryStringParameter("method", ApiConfig.LIST_ACTION);
        params.addBodyParameter("userId", userId);
        ApiCall.post(ApiConfig.TASK_URL, params, new ApiCall.Result() {
            @Override
            public void onSuccess(String content) {
                activity.onTaskListLoaded(content);
            }

            @Override
            public void onError(String msg) {
                activity.onTopicError(msg);
            }
        });
    }
}
