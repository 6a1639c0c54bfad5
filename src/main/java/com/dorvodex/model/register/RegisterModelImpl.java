/*
 * Uploads images and registers users over the network. The three public upload methods differ only
 * in the multipart form-field name: avatarImg, taskImg or codeImg. All of them send the file
 * through uploadImg using the upload Retrofit client. register encrypts the Gson JSON of its
 * parameters and maps the server's error code to a fixed message through dispatchRegisterResult.
 * Each request subscribes on an RxJava I/O thread and calls back on the Android main thread.
 */
package com.dorvodex.model.register;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.model.bean.RegisterParams;
import com.dorvodex.model.entity.CryptResponseWithContent;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.security.CryptoUtils;
import com.dorvodex.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterModelImpl implements RegisterModel {
    private static RegisterModelImpl instance;

    private RegisterModelImpl() {
    }

    public static RegisterModelImpl getInstance() {
        if (instance == null) {
            instance = new RegisterModelImpl();
        }
        return instance;
    }

    public void uploadTaskImage(Context context, String imagePath, ImageUploadCallback callback) {
        uploadImg(context, "taskImg", imagePath, callback);
    }

    public void uploadCodeImage(Context context, String imagePath, ImageUploadCallback callback) {
        uploadImg(context, "codeImg", imagePath, callback);
    }

    /**
     * The interface's uploadImage sends the file as an avatar.
     */
    @Override
    public void uploadImage(Context context, String imagePath, ImageUploadCallback callback) {
        uploadImg(context, "avatarImg", imagePath, callback);
    }

    /**
     * Builds the body and the part from the same path. The part uses the file's base name as its
     * filename, so "/sdcard/a/b.jpg" gives "b.jpg".
     */
    private void uploadImg(Context context, String key, String imagePath, final ImageUploadCallback callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(imagePath));
        MultipartBody.Part part = MultipartBody.Part.createFormData(key,
                new File(imagePath).getName(), requestBody);

        Map<String, RequestBody> params = new HashMap<>();
        // Extra form fields travel as separate parts keyed by name. Here only source is sent, as
        // the text "android".
        params.put("source", RequestBody.create(MediaType.parse("multipart/form-data"), "android"));

        RetrofitFactory.createUploadRetrofit().create(ApiService.class)
                .publishTaskImage(part, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData response) throws Exception {
                        // On success the response data is passed through without decryption. On
                        // failure only the error code is reported, not a message.
                        if (StringUtils.isEqual(response.getErrorCode(), "0")) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onUploadError(response.getErrorCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onUploadError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("RegisterModelImpl", "onUploadError handler failed", e);
                        }
                    }
                });
    }

    @Override
    public void register(Context context, RegisterParams params, final RegisterCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        // The registration data is sent encrypted in the single "userInfo" field, next to a plain
        // source field.
        String json = new Gson().toJson(params);
        String encrypt = CryptoUtils.encrypt(json);
        paramsMap.put("userInfo", encrypt);
        RetrofitFactory.createRetrofit().create(ApiService.class)
                .register(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithContent>() {
                    @Override
                    public void accept(CryptResponseWithContent response) throws Exception {
                        // Only the error code is read from the response.
                        dispatchRegisterResult(response.getError(), callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every transport failure yields the same fixed network-error message, so
                        // the throwable's own detail does not reach the caller.
                        callback.onError("网络请求出错");
                    }
                });
    }

    /**
     * Maps codes to messages. "0" means success. Codes 301 through 304 each map to a specific
     * error: phone already registered, nickname taken, illegal parameters, wrong verification
     * code. Any other code becomes an unknown-error message with the code appended, so "500" gives
     * "未知错误:500".
     */
    private void dispatchRegisterResult(String msgCode, RegisterCallback callback) {
        if (StringUtils.isEqual(msgCode, "0")) {
            callback.onRegisterSuccess("注册成功");
        } else if (StringUtils.isEqual(msgCode, "301")) {
            callback.onError("手机号已注册");
        } else if (StringUtils.isEqual(msgCode, "302")) {
            callback.onError("昵称已存在");
        } else if (StringUtils.isEqual(msgCode, "303")) {
            callback.onError("非法参数");
        } else if (StringUtils.isEqual(msgCode, "304")) {
            callback.onError("验证码错误");
        } else {
            callback.onError("未知错误:" + msgCode);
        }
    }
}
