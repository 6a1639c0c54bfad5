/*
 * Loads one page of a user's check-in list for the personal page. It builds the shared params plus
 * userId, orderTime and direction and posts them to TASK_PAID_MY_LIST_URL. The content goes to
 * onPaidListLoaded, or the message to onCheckinError, on the activity.
 */
package com.dorvodex.activity.usercenter.presenter;

import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.http.RequestParams;

/**
 * 个人主页“打卡”标签：该用户的呼映列表，分页按 orderTime 向上加载
 */
public class CheckinApi {
    private final ActivityPersonalCenter activity;

    public CheckinApi(ActivityPersonalCenter activity) {
        this.activity = activity;
    }

    /**
     * orderTime and direction are sent as given; this class keeps no paging state, so the caller
     * tracks which orderTime to ask from.
     */
    public void load(String userId, String orderTime, String direction) {
        RequestParams params = ApiCall.params();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("orderTime", orderTime);
        params.addBodyParameter("direction", direction);
        ApiCall.post(ApiConfig.TASK_PAID_MY_LIST_URL, params, new ApiCall.Result() {
            @Override
            public void onSuccess(String content) {
                activity.onPaidListLoaded(content);
            }

            @Override
            public void onError(String msg) {
                activity.onCheckinError(msg);
            }
        });
    }
}
