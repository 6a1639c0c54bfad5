package com.dorvodex.activity.publish.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvodex.App;
import com.dorvodex.activity.detail.ActivityVideoEdit;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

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
        RequestParams params = new RequestParams();
        if (App.currentUser != null) {
            params.addBodyParameter("token", App.currentUser.getToken());
        }
        params.addBodyParameter("fileName", fileName);
        params.addBodyParameter("title", title);
        params.addBodyParameter("ver", "2.3.0");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.VEDIO_STS_TOKEN_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject sts = null;
                try {
                    JSONObject json = JSON.parseObject(responseInfo.result);
                    if (json != null && "0".equals(json.getString("errorCode")) && !TextUtils.isEmpty(json.getString("data"))) {
                        sts = JSON.parseObject(CryptUtils.decrypt(json.getString("data")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sts == null) {
                    activity.dismissDialog();
                    ToastUtils.showShortToast(activity, "获取上传凭证失败");
                    return;
                }
                activity.onStsTokenReady(sts.getString("accessKeyId"), sts.getString("accessKeySecret"), sts.getString("securityToken"));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                activity.dismissDialog();
                ToastUtils.showShortToast(activity, "网络错误");
            }
        });
    }
}
