/*
 * Sends a follow or unfollow request for a user and, on success, tells the activity the new follow
 * state. The method query parameter picks the action, and the body carries starId and, when
 * someone is logged in, fansId.
 */
package com.dorvodex.activity.usercenter.presenter;

import com.dorvodex.App;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.http.RequestParams;

/**
 * 关注/取消关注该用户，成功后更新页面的关注状态
 */
public class FollowApi {
    private final ActivityPersonalCenter activity;

    public FollowApi(ActivityPersonalCenter activity) {
        this.activity = activity;
    }

    /**
     * follow is final so the callback can hand the requested state to setFollowState; the
     * activity's state changes only after the reply reports success.
     */
    public void requestFollow(String userId, final boolean follow) {
        RequestParams params = ApiCall.params();
        params.addQueryStringParameter("method", follow ? ApiConfig.ATTENTION_ACTION : ApiConfig.REMOVE_ATTENTION_ACTION);
        params.addBodyParameter("starId", userId);// 被关注的人
        // With no logged-in user, fansId is left out and only the common fields and starId are
        // sent.
        if (App.currentUser != null) {
            params.addBodyParameter("fansId", App.currentUser.getId());// 粉丝Id
        }
        ApiCall.post(ApiConfig.SECURITY_URL, params, new ApiCall.Result() {
            @Override
            public void onSuccess(String content) {
                activity.setFollowState(follow);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
