/*
 * Fetches the banner image addresses for the home page and passes them to
 * FragmentHomePage.onBannersLoaded. requestBanners posts method listImgs with the user's token to
 * ApiConfig.MSG_ROOT_URL. On success parseImages checks the error field, decrypts the content with
 * CryptUtils and splits it into addresses; on failure a toast shows the error.
 */
package com.dorvodex.activity.homepage.request;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.homepage.FragmentHomePage;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerRequest {
    FragmentHomePage fragment;

    public BannerRequest(FragmentHomePage fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment is called back only when error is "0" and content is non-empty; any other
     * answer is dropped without a message.
     */
    private void parseImages(String imgJsonString) {
        Map<String, Object> result = JSON.parseObject(imgJsonString);
        String error = "";
        if (result.containsKey("error")) {
            error = result.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error)) {
            if ("0".equals(error)) {
                String content = "";
                if (result.containsKey("content")) {
                    content = result.get("content").toString();
                }
                // content解密
                if (content != null && !content.isEmpty()) {
                    content = CryptUtils.decrypt(content);
                    ArrayList<String> imgList = new ArrayList<>();
                    // Example: decrypted text ["a.jpg","b\/c.jpg"] loses its quotes, splits on
                    // commas into "[a.jpg" and "b\/c.jpg]", and after brackets and backslashes are
                    // removed gives "a.jpg" and "b/c.jpg".
                    content = content.replace("\"", "");
                    String[] lis = content.split(",");
                    for (String str : lis) {
                        if (str.contains("[") || str.contains("]")) {
                            str = str.replace("[", "").replace("]", "");
                        }
                        if (str.contains("\\")){
                            str = str.replace("\\","");
                        }
                        imgList.add(str);
                    }
                    fragment.onBannersLoaded(imgList);
                }
            }
        }
    }

    private RequestParams buildParams(UserInfo userInfo) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("method", "listImgs");
        params.addBodyParameter("source", "android");
        // userInfo must be non-null, since its token is read here.
        params.addBodyParameter("token", userInfo.getToken());
        return params;
    }

    public void requestBanners(UserInfo userInfo) {
        HttpUtils http = new HttpUtils();
        RequestParams params = buildParams(userInfo);

        http.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_ROOT_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(fragment.getActivity(), "获取首页图片异常" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String imgJsonString = responseInfo.result;
                parseImages(imgJsonString);
            }
        });
    }
}
