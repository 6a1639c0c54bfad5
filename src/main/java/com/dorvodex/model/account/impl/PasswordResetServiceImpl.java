/*
 * Sends a password reset to the server and reports the outcome through ResetCallback. A lazily
 * created singleton builds a string parameter map from the phone number, the encoded new password
 * and the verification code. It also adds the same data as a JSON UserInfo and posts the map
 * through ApiService on an IO thread. Results arrive on the Android main thread: any response goes
 * to the success callback, and any error's message goes to the failure callback.
 */
package com.dorvodex.model.account.impl;

import com.google.gson.Gson;
import com.dorvodex.model.account.PasswordResetService;
import com.dorvodex.model.entity.NormalResponse;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.util.AppUtils;
import com.dorvodex.security.PasswordEncoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码重置服务实现类
 * 负责处理密码重置的网络请求和数据处理
 */
public class PasswordResetServiceImpl implements PasswordResetService {
    
    private static PasswordResetServiceImpl instance;
    
    private PasswordResetServiceImpl() {}
    
    /**
     * Creates the single instance on the first call and returns it afterwards.
     */
    public static PasswordResetServiceImpl getInstance() {
        if (instance == null) {
            instance = new PasswordResetServiceImpl();
        }
        return instance;
    }
    
    @Override
    public void resetPassword(String phoneNumber, String newPassword, String verificationCode,
                              ResetCallback callback) {
        // 创建用户信息对象
        UserInfo user = new UserInfo();
        user.setPhone(phoneNumber);
        // The server receives the encoded password, not the plain one, both here inside userInfo
        // and as newPwd below.
        user.setPassword(PasswordEncoder.encode(newPassword));
        user.setYanzhengCode(verificationCode);
        
        // 构建请求参数
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("newPwd", PasswordEncoder.encode(newPassword));
        paramsMap.put("phone", phoneNumber);
        paramsMap.put("code", verificationCode);
        paramsMap.put("userInfo", new Gson().toJson(user));
        
        // 发送重置密码请求
        RetrofitFactory.createRetrofit()
                .create(ApiService.class)
                .resetPassword(paramsMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NormalResponse>() {
                    @Override
                    public void accept(NormalResponse normalResponse) throws Exception {
                        // The response is passed on without inspection, so the caller must examine
                        // it to tell a rejected reset from an accepted one.
                        callback.onResetPasswordSuccess(normalResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            // Exceptions thrown by the failure callback are caught and dropped, so
                            // they never reach RxJava's error handling.
                            if (AppUtils.isNotNull(throwable)) {
                                callback.onResetPasswordFailure(throwable.getMessage());
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
    }
}
