/*
 * Asks the server for temporary STS credentials (key id, secret, security token) for a named video
 * and routes them to the screen that needs them. Built with the publish page, requestUpload passes
 * them to uploadVideo and shows a toast on failure; built with any other object, upload, loadVideo
 * and requestVideoParams fetch them with the app's current user and hand them to that object by
 * its runtime type. sendTokenRequest and parseToken are shared with StsTokenPresenter.
 */
package com.dorvodex.activity.publish.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvodex.App;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.homepage.adapter.HomePageAdapter;
import com.dorvodex.activity.playvideo.ActivityPlayVideoList;
import com.dorvodex.activity.publish.ActivityPublishAlterTwoPage;
import com.dorvodex.activity.usercenter.adapter.PersonalTaskAdapter;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvodex.activity.minepage.FragmentMineYing;
import com.dorvodex.activity.minepage.FragmentVideoLibrary;

/**
 * 发布视频任务：先向后台获取视频上传用的 STS token，拿到后交给发布页开始上传
 */
public class PublishPresenter2 {

    /**
     * Set only by the first constructor; the second leaves it null, so requestUpload is for
     * instances built with the publish page.
     */
    private final ActivityPublishAlterTwoPage activity;

    public PublishPresenter2(ActivityPublishAlterTwoPage activity) {
        this.activity = activity;
    }

    /** 播放用：列表、详情页等拿到 STS 凭证后交给 view 保存并播放 */
    private Object view;

    /**
     * Leaves activity null and stores the target that will receive credentials; only the six types
     * checked in requestPlayToken get them.
     */
    public PublishPresenter2(Object view) {
        this.activity = null;
        this.view = view;
    }

    /**
     * upload, loadVideo and requestVideoParams are the same call under different names; none of
     * them uses the publish page.
     */
    public void upload(String fileName, String title) {
        requestPlayToken(fileName, title);
    }

    public void loadVideo(String fileName, String title) {
        requestPlayToken(fileName, title);
    }

    public void requestVideoParams(String fileName, String title) {
        requestPlayToken(fileName, title);
    }

    private void requestPlayToken(String fileName, String title) {
        // Uses the app-wide current user rather than a page's userInfo, sending no token when
        // nobody is logged in.
        sendTokenRequest(App.currentUser != null ? App.currentUser.getToken() : null, fileName, title, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject sts = parseToken(responseInfo.result);
                // An error or unreadable reply ends here silently; the target is never told.
                if (sts == null) {
                    return;
                }
                String keyId = sts.getString("accessKeyId");
                String secret = sts.getString("accessKeySecret");
                String token = sts.getString("securityToken");
                // Dispatch by the runtime type of view; an unlisted type, or a presenter built
                // with the publish page where view is null, drops the credentials. Each target has
                // its own method name, so adding a target means adding a branch here.
                if (view instanceof HomePageAdapter) {
                    ((HomePageAdapter) view).onSuccessVideoParams(keyId, secret, token);
                } else if (view instanceof PersonalTaskAdapter) {
                    ((PersonalTaskAdapter) view).openVideoList(keyId, secret, token);
                } else if (view instanceof ActivityDetail) {
                    ((ActivityDetail) view).startPlayVideoList(keyId, secret, token);
                } else if (view instanceof ActivityPlayVideoList) {
                    ((ActivityPlayVideoList) view).applyUserInfo(keyId, secret, token);
                } else if (view instanceof FragmentMineYing) {
                    ((FragmentMineYing) view).playVideoList(keyId, secret, token);
                } else if (view instanceof FragmentVideoLibrary) {
                    ((FragmentVideoLibrary) view).onVideoItemClick(keyId, secret, token);
                }
            }

            // Network failures are ignored here, as are parse failures above.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * @param fileName 视频文件名
     * @param title    视频标题
     */
    public void requestUpload(String fileName, String title) {
        // Reads the token from the publish page's logged-in user, so a user must be loaded before
        // this is called.
        sendTokenRequest(activity.userInfo.getToken(), fileName, title, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject sts = parseToken(responseInfo.result);
                if (sts == null) {
                    // Both failure paths dismiss the page's progress dialog before the toast, so
                    // the page is not left waiting.
                    activity.dismissDialog();
                    ToastUtils.showShortToast(activity, "获取上传凭证失败");
                    return;
                }
                // The three values are passed by position as key id, secret, security token;
                // swapping the getString keys would mix them up.
                activity.uploadVideo(sts.getString("accessKeyId"), sts.getString("accessKeySecret"), sts.getString("securityToken"));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                activity.dismissDialog();
                ToastUtils.showShortToast(activity, "网络错误");
            }
        });
    }

    /** Asks the server for the STS token of a video upload or play; token may be null (not logged in). */
    static void sendTokenRequest(String token, String fileName, String title, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        // token is optional; fileName and title are added as given.
        if (token != null) {
            params.addBodyParameter("token", token);
        }
        params.addBodyParameter("fileName", fileName);
        params.addBodyParameter("title", title);
        params.addBodyParameter("ver", "2.3.0");
        // The call returns at once; the outcome arrives later through callBack.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.VEDIO_STS_TOKEN_URL, params, callBack);
    }

    /** The decrypted STS token of a reply, or null when the reply is an error or unreadable. */
    static JSONObject parseToken(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            // Same checks as the tag reply: errorCode must read "0" and data must be non-empty.
            if (json == null || !"0".equals(json.getString("errorCode"))) {
                return null;
            }
            String data = json.getString("data");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            // The decrypted text must be a JSON object; callers read its accessKeyId,
            // accessKeySecret and securityToken fields. Any exception, from decryption or parsing,
            // gives null.
            return JSON.parseObject(CryptUtils.decrypt(data));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
