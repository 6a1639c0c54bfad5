/*
 * Saves the user's self-description to the server. saveIntro shows the activity's progress dialog
 * and posts an encrypted user record built by buildIntroParams. handleSaveResponse then shows a
 * toast with the outcome and calls submitDescription on success. The activity's userInfo object is
 * shared state that the request both reads and changes.
 */
package com.dorvodex.activity.personalinfo.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.personalinfo.ActivityInput;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

public class IntroSaver {

    ActivityInput activity;

    public IntroSaver(ActivityInput activity) {
        this.activity = activity;
    }

    private RequestParams buildIntroParams(String description) {
        RequestParams params = new RequestParams();
        UserInfo user = activity.userInfo;

        // The description is written into the activity's own UserInfo before sending, so the
        // in-memory copy changes even if the request later fails.
        if (user != null) {
            user.setUserDescription(description);
        }

        String userJson = JSON.toJSONString(user);
        // The whole user record, not just the description, is turned into JSON, passed through
        // CryptUtils.encrypt and sent as one body field.
        params.addBodyParameter("userInfo", CryptUtils.encrypt(userJson));
        params.addBodyParameter("source", "android");
        // When there is no user, the token parameter is left out.
        if (user != null) {
            params.addBodyParameter("token", user.getToken());
        }
        return params;
    }

    private void handleSaveResponse(String json) {
        Map<String, Object> map = JSON.parseObject(json);
        // A missing errorCode becomes "", which counts as failure. A numeric 0 becomes "0" through
        // toString and counts as success, while 1 or "1" fails.
        String status = map.containsKey("errorCode") ? map.get("errorCode").toString() : "";
        if (!TextUtils.isEmpty(status) && "0".equals(status)) {
            Toast.makeText(activity, "个人简介保存成功", Toast.LENGTH_SHORT).show();
            activity.submitDescription();
        } else {
            Toast.makeText(activity, "个人简介保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void saveIntro(String description) {
        activity.showDialog();
        HttpUtils http = new HttpUtils();
        RequestParams params = buildIntroParams(description);
        http.send(HttpRequest.HttpMethod.POST, com.dorvodex.config.ApiConfig.MODIFY_USER_DESC_URL, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // s is the library's error text. The progress dialog is closed on failure
                        // as well as on success.
                        Toast.makeText(activity, "请求出错：" + s, Toast.LENGTH_SHORT).show();
                        activity.dismissDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> coreMap) {
                        activity.dismissDialog();
                        String json = coreMap.result;
                        IntroSaver.this.handleSaveResponse(json);
                    }
                });
    }
}
