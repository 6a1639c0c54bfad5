/*
 * Fetches the full topic tag list for either the publish page or the video edit page. loadTags
 * posts the user's token when there is one, the reply's data field is decrypted and parsed into
 * AsopTag objects, and showTags hands them to whichever of the two pages owns this presenter. Any
 * failure leaves the tags unshown with no message.
 */
package com.dorvodex.activity.publish.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.ActivityVideoEdit;
import com.dorvodex.activity.publish.ActivityPublishOnePage;
import com.dorvodex.activity.publish.bean.AsopTag;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 发布页/视频编辑页的话题标签：从后台获取全部标签后交给页面显示
 */
public class PublishPresenter {

    private final HttpActivity activity;

    public PublishPresenter(HttpActivity activity) {
        this.activity = activity;
    }

    /**
     * 发布页请求标签
     */
    public void requestTags() {
        // Delegates straight to loadTags, so both names send the same request.
        loadTags();
    }

    /**
     * 获取所有标签，失败时不显示标签
     */
    public void loadTags() {
        RequestParams params = new RequestParams();
        // The token is left out when no user is loaded, so the request still goes out for a guest.
        if (activity.userInfo != null) {
            params.addBodyParameter("token", activity.userInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.GET_ALL_TAGS_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<AsopTag> tags = parseTags(responseInfo.result);
                // The callback can arrive after the page is closed; the isFinishing check keeps it
                // from drawing into a finishing screen.
                if (tags != null && !activity.isFinishing()) {
                    showTags(tags);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    private List<AsopTag> parseTags(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            // Any reply whose errorCode is not the string "0" counts as a failure, as does an
            // empty data field below.
            if (json == null || !"0".equals(json.getString("errorCode"))) {
                return null;
            }
            String data = json.getString("data");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            // data is encrypted; it is decrypted first and the plain text must be a JSON array
            // matching AsopTag's id and name.
            return JSON.parseArray(CryptUtils.decrypt(data), AsopTag.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showTags(List<AsopTag> tags) {
        // Dispatches on the page's runtime type; any other HttpActivity gets nothing.
        if (activity instanceof ActivityPublishOnePage) {
            ((ActivityPublishOnePage) activity).showTags(tags);
        } else if (activity instanceof ActivityVideoEdit) {
            ((ActivityVideoEdit) activity).addTags(tags);
        }
    }
}
