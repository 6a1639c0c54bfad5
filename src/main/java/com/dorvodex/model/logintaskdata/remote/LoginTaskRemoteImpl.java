/*
 * Performs the network side of login. fetchUserTask sends the phone number and the encoded
 * password as a public-key-encrypted, URL-encoded payload. obtainUserTask requests a user's
 * profile using the uid and token. Both calls run on an RxJava I/O thread and deliver results on
 * the Android main thread. When a response's error field is "0", it goes through dispatchContent,
 * which decrypts the content and parses it into a UserInfo with Gson, or reports onNotLogin when
 * the content is empty. The two local storage methods do nothing here.
 */
package com.dorvodex.model.logintaskdata.remote;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvodex.api.config.AppKeys;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.model.bean.ObtainUserTaskParams;
import com.dorvodex.model.entity.CryptResponseWithContent;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.security.CryptoUtils;
import com.dorvodex.security.PasswordEncoder;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 登陆数据网模块
 */
public class LoginTaskRemoteImpl implements LoginTaskDataModel {

    /**
     * Created lazily on the first getInstance call. The private constructor leaves that as the
     * only way to obtain one.
     */
    private static LoginTaskRemoteImpl instance;

    private LoginTaskRemoteImpl() {
    }

    public static LoginTaskRemoteImpl getInstance() {
        if (instance == null) {
            instance = new LoginTaskRemoteImpl();
        }
        return instance;
    }

    /**
     * Storage belongs to the repository's local source, so this method has no body and never
     * invokes the callback.
     */
    @Override
    public void saveUserInfo(Context context, UserInfo userInfo, LoginTaskDoneCallback callback) {

    }

    @Override
    public void deleteUser(Context context, String userId, LoginTaskDoneCallback callback) {

    }

    /**
     * 根据网络数据获取用户的数据
     */
    @Override
    public void fetchUserTask(ObtainUserTaskParams params, final UserInfoCallback callback) {
        // Builds a flat JSON object with three string fields, phone, password and cryptPd. Gson
        // serializes it before encryption.
        Map<String, String> map = new HashMap<>();
        map.put("phone", params.getPhone());
        // The password is encoded before it goes into the map, so only the encoded form ends up in
        // the JSON.
        String encPassword = PasswordEncoder.encode(params.getPassward());
        map.put("password", encPassword);
        map.put("cryptPd", AppKeys.cryptKey);

        String encryptString = null;
        // If encryption fails, the failure is reported through dispatchError and the method
        // returns, so no network call is made.
        try {
            encryptString = CryptoUtils.encryptWithPublicKey(params.getPublicKey(), new Gson().toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError(e, callback);
            return;
        }
        // URL-encodes the ciphertext so that reserved characters survive as a request value.
        try {
            encryptString = URLEncoder.encode(encryptString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // subscribeOn moves the request off the caller's thread, and observeOn delivers both
        // consumers on the main thread, where UI code can run.
        RetrofitFactory.createRetrofit().create(ApiService.class)
                .login(encryptString, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithContent>() {
                    @Override
                    public void accept(CryptResponseWithContent response) throws Exception {
                        // Any error value other than "0" is passed to onError as-is, without
                        // decryption or a prefix.
                        if ("0".equals(response.getError())) {
                            dispatchContent(response, callback);
                        } else {
                            callback.onError(response.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the caller's onError throws, the exception is caught and logged here,
                        // so it does not escape the RxJava error consumer.
                        try {
                            dispatchError(throwable, callback);
                        } catch (Exception e) {
                            Log.e("LoginTaskRemoteImpl", "dispatchError handler failed", e);
                        }
                    }
                });
    }

    /**
     * Decrypts with CryptoUtils.decrypt, which takes no key argument, unlike the public-key
     * encryption used for the request. Empty content with a success code is treated as not logged
     * in, not as an error.
     */
    private void dispatchContent(CryptResponseWithContent response, UserInfoCallback callback) {
        if (StringUtils.isNotEmpty(response.getContent())) {
            String decryptContent = CryptoUtils.decrypt(response.getContent());
            UserInfo userInfo = new Gson().fromJson(decryptContent, UserInfo.class);
            callback.onUserInfo(userInfo);
        } else {
            callback.onNotLogin();
        }
    }

    /**
     * Prefixes the message, so a throwable with message "timeout" becomes "error: timeout". A null
     * throwable produces no callback at all.
     */
    private void dispatchError(Throwable throwable, UserInfoCallback callback) {
        if (AppUtils.isNotNull(throwable)) {
            callback.onError("error: " + throwable.getMessage());
        }
    }

    @Override
    public void obtainUserTask(Context context, ObtainUserTaskParams params, final UserInfoCallback callback) {

        // The same uid fills both requestUserId and userId, so this request asks for the caller's
        // own profile.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("requestUserId", params.getUid());
        paramsMap.put("userId", params.getUid());
        paramsMap.put("token", params.getToken());
        paramsMap.put("source", "android");

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .viewUser(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithContent>() {
                    @Override
                    public void accept(CryptResponseWithContent response) throws Exception {
                        if ("0".equals(response.getError())) {
                            dispatchContent(response, callback);
                        } else {
                            // On failure the content is appended to the code. For example, error
                            // "5" with content "x" gives "5:x".
                            callback.onError(response.getError() + ":" + response.getContent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            // Unlike fetchUserTask, the throwable's raw message reaches onError
                            // without the "error: " prefix.
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("LoginTaskRemoteImpl", "onError handler failed", e);
                        }
                    }
                });
    }

}
