/*
 * Sends account and profile changes for the signed-in user to the backend and reports results
 * through UserInfoContract callbacks. Each request carries a fixed source value, the token when
 * MyApplication.userInfo has a non-empty one, and a JSON payload encrypted with CryptoUtils;
 * changePassword also sends the encoded new password outside that payload. The five single-field
 * profile updates each build a ChoiceBaseInfoParams, encrypt it and hand it to postUserInfo, which
 * echoes the submitted value back on success. Calls run on an IO thread and call back on the
 * Android main thread, with server code "0" meaning success.
 */
package com.dorvodex.model.user;

import android.util.Log;

import com.google.gson.Gson;
import com.dorvodex.MyApplication;
import com.dorvodex.model.bean.AttestationParams;
import com.dorvodex.model.bean.ChangeUserInfoParams;
import com.dorvodex.model.bean.ChoiceBaseInfoParams;
import com.dorvodex.model.entity.CryptResponseWithContent;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.security.CryptoUtils;
import com.dorvodex.security.PasswordEncoder;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.UserConverter;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps no per-request state; the shared MyApplication.userInfo supplies id, token and profile
 * fields at call time.
 */
public class UserInfoRepository implements UserInfoContract {
    private static UserInfoRepository repository;

    private UserInfoRepository() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; the constructor
     * is private.
     */
    public static UserInfoRepository getInstance() {
        if (repository == null) {
            repository = new UserInfoRepository();
        }
        return repository;
    }

    public void changePassword(ChangeUserInfoParams params, final PasswordCallback callback) {
        // The TreeMap sorts keys, so the JSON reads {"id":…,"password":…}, or only the password
        // entry when no id is set.
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getId())) {
            treeMap.put("id", MyApplication.userInfo.getId());
        }

        // The old password is encoded by PasswordEncoder and then encrypted along with the id
        // inside the userInfo JSON.
        treeMap.put("password", PasswordEncoder.encode(params.getOldPassword()));

        String json = new Gson().toJson(treeMap);
        json = CryptoUtils.encrypt(json);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken()))
            paramsMap.put("token", MyApplication.userInfo.getToken());
        paramsMap.put("userInfo", json);
        // The new password is encoded but not encrypted, and goes as its own form field.
        paramsMap.put("newPwd", PasswordEncoder.encode(params.getNewPassword()));


        RetrofitFactory.createRetrofit().create(ApiService.class)
                .modifyPassword(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithContent>() {
                    @Override
                    public void accept(CryptResponseWithContent cryptResponseWithContent) throws Exception {
                        if (StringUtils.isEqual(cryptResponseWithContent.getError(), "0")) {
                            callback.onSuccess("修改密码成功");
                        } else {
                            // Code and content are joined with no separator; for example, code 101
                            // and content c give "101c".
                            callback.onError(cryptResponseWithContent.getError() +
                                    cryptResponseWithContent.getContent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("UserInfoRepository", "onError handler failed", e);

                        }
                    }
                });
    }

    @Override
    public void changePhone(ChangeUserInfoParams params, final PhoneCallback callback) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getId())) {
            treeMap.put("id", MyApplication.userInfo.getId());
        }
        treeMap.put("phone", params.getPhone());
        treeMap.put("yanzhengCode", params.getYanzhengCode());
        String json = new Gson().toJson(treeMap);
        json = CryptoUtils.encrypt(json);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken()))
            paramsMap.put("token", MyApplication.userInfo.getToken());
        paramsMap.put("userInfo", json);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .modifyPhone(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithContent>() {
                    @Override
                    public void accept(CryptResponseWithContent cryptResponseWithContent) throws Exception {
                        if (StringUtils.isEqual(cryptResponseWithContent.getError(), "0")) {
                            callback.onSuccess("更换手机号成功");
                        } else {
                            // As in changePassword, code and content are concatenated with no
                            // separator.
                            callback.onError(cryptResponseWithContent.getError()
                                    + cryptResponseWithContent.getContent());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("UserInfoRepository", "onError handler failed", e);
                        }
                    }
                });

    }

    /**
     * Builds a full UserInfo from the shared user info through UserConverter and overrides only
     * the description, so the whole profile is sent encrypted. On success the description passed
     * in is echoed back.
     */
    public void updateDescription(final String description, final ProfileCallback callback) {
        UserInfo userInfo = UserConverter.toUserInfo(MyApplication.userInfo);
        userInfo.setUserDescription(description);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken()))
            paramsMap.put("token", MyApplication.userInfo.getToken());
        paramsMap.put("userInfo", CryptoUtils.encrypt(new Gson().toJson(userInfo)));

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .modifyUserDesc(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData cryptResponseWithData) throws Exception {
                        if (StringUtils.isEqual(cryptResponseWithData.getErrorCode(), "0")) {
                            callback.onSuccess(description);
                        } else {
                            // Only the raw code is passed on, with no server message.
                            callback.onError(cryptResponseWithData.getErrorCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("UserInfoRepository", "onError handler failed", e);
                        }
                    }
                });
    }

    /**
     * Unlike the other field updates, this starts from an empty ChoiceBaseInfoParams and fills
     * only avatar, id and user type instead of using UserConverter.getChoiceBaseInfoParams.
     */
    public void updateAvatar(final String avatarSrc, final ProfileCallback callback) {
        ChoiceBaseInfoParams params = new ChoiceBaseInfoParams();
        params.setAvatarSrc(avatarSrc);// 头像地址
        params.setId(MyApplication.userInfo.getId());// 用户id
        params.setUserType(MyApplication.userInfo.getUserType());
        String json = new Gson().toJson(params);
        String ret = CryptoUtils.encrypt(json);
        postUserInfo(avatarSrc, ret, callback);
    }

    public void updateNickName(final String value, final ProfileCallback callback) {
        // Starts from the params UserConverter builds and overrides one field; birthday,
        // constellation and blood type follow the same pattern.
        ChoiceBaseInfoParams params = UserConverter.getChoiceBaseInfoParams();
        params.setNickName(value);
        String json = new Gson().toJson(params);
        String ret = CryptoUtils.encrypt(json);
        postUserInfo(value, ret, callback);
    }

    public void updateBirthday(final String value, final ProfileCallback callback) {
        ChoiceBaseInfoParams params = UserConverter.getChoiceBaseInfoParams();
        params.setBirthday(value);
        String json = new Gson().toJson(params);
        String ret = CryptoUtils.encrypt(json);
        postUserInfo(value, ret, callback);
    }

    public void updateConstellation(final String value, final ProfileCallback callback) {
        ChoiceBaseInfoParams params = UserConverter.getChoiceBaseInfoParams();
        params.setConstellation(value);
        String json = new Gson().toJson(params);
        String ret = CryptoUtils.encrypt(json);
        postUserInfo(value, ret, callback);
    }

    public void updateBloodType(final String value, final ProfileCallback callback) {
        ChoiceBaseInfoParams params = UserConverter.getChoiceBaseInfoParams();
        params.setBloodType(value);
        String json = new Gson().toJson(params);
        String ret = CryptoUtils.encrypt(json);
        postUserInfo(value, ret, callback);
    }

    /**
     * Shared sender for the five field updates: json is the already encrypted payload, and value
     * is used only to echo back through onSuccess.
     */
    private void postUserInfo(final String value, String json, final ProfileCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken()))
            paramsMap.put("token", MyApplication.userInfo.getToken());
        paramsMap.put("userInfo", json);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .modifyUserInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithContent>() {
                    @Override
                    public void accept(CryptResponseWithContent cryptResponseWithContent) throws Exception {
                        if (StringUtils.isEqual(cryptResponseWithContent.getError(), "0")) {
                            callback.onSuccess(value);
                        } else if (StringUtils.isEqual(cryptResponseWithContent.getError(), "302")) {
                            callback.onError("昵称已存在");
                        } else {
                            // Content comes before the code here, joined by a colon; for example,
                            // content c and code 500 give "c:500".
                            callback.onError(cryptResponseWithContent.getContent() + ":" + cryptResponseWithContent.getError());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("UserInfoRepository", "onError handler failed", e);
                        }
                    }
                });
    }

    /**
     * Wraps the real-name fields in JSON, encrypts it under content, and on success passes the
     * response data string to onAttestationSuccess.
     */
    public void submitAttestation(AttestationParams params, final AttestationCallback callback) {
        // A HashMap is used here, so unlike the TreeMap payloads above, the key order in the JSON
        // is not fixed.
        Map<String, String> realNameParams = new HashMap<>();
        realNameParams.put("realName", params.getRealName());
        realNameParams.put("idCardCode", params.getIdCardCode());
        realNameParams.put("idCardImgUrls", params.getIdCardImgUrls());
        // userAuthType is always "1" and collegeId is always an empty string in this request.
        realNameParams.put("userAuthType", "1");
        realNameParams.put("collegeId", "");

        String json = new Gson().toJson(realNameParams);
        json = CryptoUtils.encrypt(json);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken()))
            paramsMap.put("token", MyApplication.userInfo.getToken());
        paramsMap.put("content", json);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .realNameAuth(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData response) throws Exception {
                        if (StringUtils.isEqual(response.getErrorCode(), "0")) {
                            callback.onAttestationSuccess(response.getData());
                        } else {
                            // The message puts the server message first, then a fixed label and
                            // the code.
                            callback.onError(response.getErrorMsg() + " 错误码:" + response.getErrorCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("UserInfoRepository", "onError handler failed", e);
                        }
                    }
                });
    }
}
