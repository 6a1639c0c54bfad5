/*
 * Loads a page of a user's tasks for the personal page. It sends the common params, method
 * LIST_ACTION as a query parameter, and userId, orderTime, type and direction in the body to
 * TASK_URL. Both outcomes go to onTaskListLoaded: the content on success and null on error.
 */
package com.dorvodex.activity.usercenter.presenter;

import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.http.RequestParams;

/**
 * 个人主页的活动（话题）列表，分页按 orderTime 向上加载
 */
public class TaskApi {
    private final ActivityPersonalCenter activity;

    public TaskApi(ActivityPersonalCenter activity) {
        this.activity = activity;
    }

    public void load(String userId, String orderTime, String type, String direction) {
        RequestParams params = ApiCall.params();
        params.addQueryStringParameter("method", ApiConfig.LIST_ACTION);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("orderTime", orderTime);
        params.addBodyParameter("type", type);
        params.addBodyParameter("direction", direction);
        ApiCall.post(ApiConfig.TASK_URL, params, new ApiCall.Result() {
            @Override
            public void onSuccess(String content) {
                activity.onTaskListLoaded(content);
            }

            @Override
            public void onError(String msg) {
                // Errors arrive as null content, so onTaskListLoaded must handle null; the error
                // message itself is dropped here.
                activity.onTaskListLoaded(null);
            }
        });
    }
}
