/*
 * Sends profile edits and images to the server. saveProfile maps a UserInfoDraft onto a new
 * AsopUserExt, adds id, sex and user type from the activity's userInfo, encrypts the result and
 * posts it. handleProfileResponse then calls applyEdits on success. uploadImage posts a file as
 * multipart and, when errorCode is "0", hands the returned URL to the activity's saveDescription.
 * Both requests open the activity's progress dialog and close it in every callback.
 */
package com.dorvodex.activity.personalinfo.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.dorvodex.activity.personalinfo.ActivityPersonalInfo;
import com.dorvodex.activity.personalinfo.profile.UserInfoDraft;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;

/**
 * 保存用户基本资料（头像、昵称、生日、星座、血型等）到服务器。
 */
public class ProfileSaver {

    /**
     * The activity supplies the context for toasts, the progress dialog, the logged-in userInfo
     * and the success callbacks.
     */
    ActivityPersonalInfo activity;

    public ProfileSaver(ActivityPersonalInfo activity) {
        this.activity = activity;
    }

    private void handleProfileResponse(String json) {
        Map<String, Object> map = JSON.parseObject(json);
        String status;
        // This reply is read from the key "error", not from "errorCode" as in handleImageResponse.
        // A missing key gives "", which leads to the failure toast.
        if (map.containsKey("error")) {
            status = map.get("error").toString();
        } else {
            status = "";
        }
        if (!TextUtils.isEmpty(status) && "0".equals(status)) {
            Toast.makeText(activity, "个人信息保存成功", Toast.LENGTH_SHORT).show();
            activity.applyEdits();
        } else {
            Toast.makeText(activity, "个人信息保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private RequestParams buildProfileParams(UserInfoDraft draft) {
        RequestParams params = new RequestParams();
        AsopUser draftUser = new AsopUserExt();

        String realName = draft.getRealName();
        // Draft values are trimmed only for this test: "  " is skipped, while " Tom " is sent
        // unchanged. Each empty field is left unset on draftUser.
        if (realName != null && !realName.trim().isEmpty()) {
            // The draft's realName slot carries the avatar source and schoolName below carries the
            // nickname, matching how ProfileForm fills them.
            draftUser.setAvatarSrc(realName);
        }
        String schoolName = draft.getSchoolName();
        if (schoolName != null && !schoolName.trim().isEmpty()) {
            draftUser.setNickName(schoolName);
        }
        String birthday = draft.getBirthday();
        if (birthday != null && !birthday.trim().isEmpty()) {
            draftUser.setBirthday(birthday);
        }
        String star = draft.getStar();
        if (star != null && !star.trim().isEmpty()) {
            draftUser.setConstellation(star);
        }
        String bloodType = draft.getBloodType();
        if (bloodType != null && !bloodType.trim().isEmpty()) {
            draftUser.setBloodType(bloodType);
        }
        // id, sex and user type always come from the current user, so activity.userInfo must be
        // non-null before saveProfile is called.
        draftUser.setId(activity.userInfo.getId());
        draftUser.setSex(activity.userInfo.getSex());
        draftUser.setUserType(activity.userInfo.getUserType());

        String userJson = JSON.toJSONString(draftUser);
        params.addBodyParameter("userInfo", CryptUtils.encrypt(userJson));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", activity.userInfo.getToken());
        // The operation name goes in the query string while the payload stays in the body.
        params.addQueryStringParameter("method", "modifyUserInfo");
        return params;
    }

    // --- Multipart image upload ---

    private RequestParams buildImageParams(File imageFile) {
        RequestParams params = new RequestParams();
        // Adding a File as a body parameter makes the request multipart, with the image under the
        // field "codeImg".
        params.addBodyParameter("codeImg", imageFile);
        params.addQueryStringParameter("method", "publishTaskImg");
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", activity.userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    private void handleImageResponse(String json) {
        Map<String, Object> map = JSON.parseObject(json);
        String status;
        if (map.containsKey("errorCode")) {
            status = map.get("errorCode").toString();
        } else {
            status = "";
        }
        // Only errorCode "0" together with a non-empty "data" value reaches saveDescription. Any
        // other reply ends silently, with no toast.
        if (!StringUtils2.isEmpty(status) && "0".equals(status)) {
            String imageUrl;
            if (map.containsKey("data")) {
                imageUrl = map.get("data").toString();
            } else {
                imageUrl = "";
            }
            if (!StringUtils2.isEmpty(imageUrl)) {
                activity.saveDescription(imageUrl);
            }
        }
    }

    /**
     * Returns at once; the result arrives later through the callback below.
     */
    public void saveProfile(UserInfoDraft draft) {
        activity.showDialog();
        HttpUtils http = new HttpUtils();
        RequestParams params = buildProfileParams(draft);
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        activity.dismissDialog();
                        Toast.makeText(activity, "请求失败：" + s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> coreMap) {
                        activity.dismissDialog();
                        String json = coreMap.result;
                        ProfileSaver.this.handleProfileResponse(json);
                    }
                });
    }

    /**
     * 上传图片到图片服务器。
     */
    public void uploadImage(File imageFile) {
        activity.showDialog();
        HttpUtils http = new HttpUtils();
        // The 30000 ms timeout gives image uploads 30 seconds to complete.
        http.configTimeout(30000);
        RequestParams params = buildImageParams(imageFile);
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.IMAGE_UPLOAD_URL + "taskImg", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        activity.dismissDialog();
                        String result = responseInfo.result;
                        // An empty body is skipped, but the dialog has already been closed above.
                        if (!TextUtils.isEmpty(result)) {
                            ProfileSaver.this.handleImageResponse(result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        activity.dismissDialog();
                        ToastUtils.showShortToast(activity, "上传图片失败:" + msg);
                    }
                });
    }
}
