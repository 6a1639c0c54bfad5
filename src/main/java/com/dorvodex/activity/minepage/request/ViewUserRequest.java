/*
 * Fetches a user's profile from the security endpoint with method viewUser and stores it as the
 * app's current user. loadUser sends the POST unless one is already in flight. handleResponse
 * decrypts the payload, copies it into the fragment's UserInfo, publishes that object as
 * App.currentUser and then calls onUserSaved. setUser must be called before loadUser, since
 * buildParams reads the requester's id and token from user, and the response handling reads its
 * real name.
 */
package com.dorvodex.activity.minepage.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvodex.App;
import com.dorvodex.activity.minepage.FragmentMineVideoVersion;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

public class ViewUserRequest {
    FragmentMineVideoVersion fragment;
    UserInfo user;
    ViewUserCallback callback;
    /**
     * True while a request is in flight; a loadUser call made during that time is dropped, and
     * both callbacks reset the flag.
     */
    boolean loading;

    public interface ViewUserCallback {
        void onUserSaved();
    }


    public ViewUserRequest(FragmentMineVideoVersion fragmentMineVideoVersion, ViewUserCallback callback) {
        this.fragment = fragmentMineVideoVersion;
        this.callback = callback;
    }

    private void handleResponse(String result) {
        Map map= JSON.parseObject(result);
        String errorCode="";
        if(map.containsKey("errorCode")){
            // The result code is read from "errorCode", or from "error" when the first key is
            // missing.
            errorCode=""+map.get("errorCode");
        }
        if(errorCode.isEmpty()){
            if(map.containsKey("error")){
                errorCode=""+map.get("error");
            }
        }
        // Only the code "0" continues; any other result leaves the user unchanged and does not
        // call the callback.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String taskJson="";
            // The payload is taken from "data", or from "content" when "data" is absent or empty.
            if(map.containsKey("data")){
                taskJson=""+map.get("data");
            }
            if(taskJson.isEmpty()){
                if(map.containsKey("content")){
                    taskJson=""+map.get("content");
                }
            }
            if (!TextUtils.isEmpty(taskJson)) {
                // The payload is encrypted text and must be decrypted before it is parsed as
                // AsopUserExt.
                taskJson = CryptUtils.decrypt(taskJson);
                AsopUserExt result2 = JSON.parseObject(taskJson, AsopUserExt.class);
                UserInfoMapper.copyToUserInfo(result2, fragment.getUserInfo());
                // For user type "3", the nickname is replaced by the real name of the user given
                // to setUser, not by the fetched profile.
                if ("3".equals(fragment.getUserInfo().getUserType()) && !StringUtils2.isEmpty(user.getRealName())) {
                    fragment.getUserInfo().setNickName(user.getRealName());
                }
                // The fragment's own UserInfo object becomes the global current user, so later
                // changes to it are seen through App.
                App.currentUser = fragment.getUserInfo();
                callback.onUserSaved();
            }
        }
    }

    /**
     * 网络请求
     */
    protected String getUrl() {
        return ApiConfig.SECURITY_URL;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void loadUser(final String userId) {
        if(!loading) {
            loading = true;
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, getUrl(), buildParams(userId), new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    loading = false;
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    loading = false;
                    String response = responseInfo.result;
                    handleResponse(response);
                }
            });
        }
    }

    protected RequestParams buildParams(String userId) {
        RequestParams params = new RequestParams();
        // requestUserId and token identify the caller set through setUser, while userId is the
        // profile being viewed.
        params.addBodyParameter("requestUserId", user.getId());
        params.addBodyParameter("userId", userId);
        // The method name goes in the query string, and every other field goes in the body.
        params.addQueryStringParameter("method","viewUser");
        params.addBodyParameter("token", user.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

}
