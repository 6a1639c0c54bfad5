/*
 * Fetches STS credentials for the video edit page through PublishPresenter2's shared request and
 * parser, using the app's current user, and passes them to onStsTokenReady. On either failure it
 * restores the page: it re-enables the commit button, dismisses the dialog and shows a toast.
 */
package com.dorvodex.activity.publish.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityVideoEdit;
import com.dorvodex.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 视频编辑页：向后台获取视频上传/播放用的 STS token，拿到后交给页面
 */
public class StsTokenPresenter {
    private final ActivityVideoEdit activity;

    public StsTokenPresenter(ActivityVideoEdit activity) {
        this.activity = activity;
    }

    /**
     * @param fileName 视频文件名
     * @param title    视频标题
     */
    public void requestStsToken(String fileName, String title) {
        PublishPresenter2.sendTokenRequest(App.currentUser != null ? App.currentUser.getToken() : null, fileName, title, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject sts = PublishPresenter2.parseToken(responseInfo.result);
                if (sts == null) {
                    // The commit button is made clickable again on every failure so the user can
                    // retry; any new failure path needs the same three steps.
                    activity.findViewById(R.id.commit).setClickable(true);
                    activity.dismissDialog();
                    ToastUtils.showShortToast(activity, "获取上传凭证失败");
                    return;
                }
                activity.onStsTokenReady(sts.getString("accessKeyId"), sts.getString("accessKeySecret"), sts.getString("securityToken"));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                activity.findViewById(R.id.commit).setClickable(true);
                activity.dismissDialog();
                ToastUtils.showShortToast(activity, "网络错误");
            }
        });
    }
}
