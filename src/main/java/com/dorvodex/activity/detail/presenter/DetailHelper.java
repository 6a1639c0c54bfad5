/*
 * Reports a video play to the backend by posting the source type, the cover URL and the video id,
 * plus the user's token when someone is logged in. The call returns immediately and gives the
 * caller no result.
 */
package com.dorvodex.activity.detail.presenter;

import com.dorvodex.App;
import com.dorvodex.activity.playvideo.ActivityPlayVideoList;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 播放列表页：打开一个视频时向后台报告播放（type 为视频来源，imgUrl 为封面）
 */
public class DetailHelper {
    private final ActivityPlayVideoList activity;

    public DetailHelper(ActivityPlayVideoList activity) {
        this.activity = activity;
    }

    public void requestDetail(int type, String imgUrl, String videoId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "android");
        // The type is sent as its decimal string.
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("imgUrl", imgUrl);
        params.addBodyParameter("vedioId", videoId);
        // Plays by guests are reported without a token.
        if (App.currentUser != null) {
            params.addBodyParameter("token", App.currentUser.getToken());
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.VEDIO_PLAY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
            }
        });
    }
}
