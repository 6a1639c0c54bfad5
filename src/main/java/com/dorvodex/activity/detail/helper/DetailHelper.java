/*
 * Puts interact actions behind a login check and then forwards them. A like goes to
 * ActivityDetail.sendInteractRequest with the current user's id. A purchase is posted to the buy
 * endpoint through HttpCall, and its success is reported to ActivitySeniorPlayVideo. With no user
 * logged in, both actions open LoginActivity and do nothing else.
 */
package com.dorvodex.activity.detail.helper;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dorvodex.App;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.playvideo.ActivitySeniorPlayVideo;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.http.RequestParams;

import java.util.Map;

/**
 * 详情页与播放页的呼映操作：点赞（未登录先去登录）、购买（交易）
 */
public class DetailHelper {
    private final Activity activity;

    public DetailHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * On failure it also launches the login screen, so callers only need to return.
     */
    private boolean checkLogin() {
        if (App.currentUser == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 点赞/取消点赞：which 为 "1" 表示之前已点赞
     */
    public void dispatch(int position, String which, String interactId) {
        // Also returns silently when hosted by any other activity type, so likes take effect only
        // from ActivityDetail.
        if (!checkLogin() || !(activity instanceof ActivityDetail)) {
            return;
        }
        ((ActivityDetail) activity).sendInteractRequest(position, App.currentUser.getId(), interactId, which);
    }

    /**
     * 购买呼映视频，成功后播放页显示交易状态
     */
    public void requestDeal(final int position, String interactId, String topicId) {
        if (!checkLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", App.currentUser.getToken());
        params.addBodyParameter("userId", App.currentUser.getId());
        params.addBodyParameter("interactId", interactId);
        params.addBodyParameter("taskId", topicId);
        // The purchase result reaches only ActivitySeniorPlayVideo; hosted elsewhere, a success
        // has no visible effect.
        HttpCall.post(ApiConfig.VEDIO_BUY_URL, params, new HttpCall.Result() {
            @Override
            public void onResult(boolean success, Map<String, Object> result) {
                if (success) {
                    if (activity instanceof ActivitySeniorPlayVideo) {
                        ((ActivitySeniorPlayVideo) activity).showTradeStatus(position);
                    }
                } else {
                    // Shows the server's errorMsg when it is present and a generic failure text
                    // otherwise. A network failure delivers a null result and so also shows the
                    // generic text.
                    String msg = result != null && result.get("errorMsg") != null ? "" + result.get("errorMsg") : "购买失败";
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
