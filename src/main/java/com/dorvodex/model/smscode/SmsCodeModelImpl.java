/*
 * Puts the phone and type into a two-entry parameter map, sends it through
 * ApiService.loadAuthMessage and passes the outcome to the caller's SmsCodeCallback. The network
 * call runs on the RxJava io scheduler and results are observed on the Android main thread, so
 * both callback methods run on the UI thread. getInstance hands out a single instance that it
 * creates on first use.
 */
package com.dorvodex.model.smscode;

import com.dorvodex.model.entity.NormalResponse;

import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.util.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeModelImpl implements SmsCodeModel {
    private static SmsCodeModelImpl instance = null;

    private SmsCodeModelImpl() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SmsCodeModelImpl getInstance() {
        if (instance == null) {
            instance = new SmsCodeModelImpl();
        }
        return instance;
    }

    @Override
    public void requestCode(String phone, String type, final SmsCodeCallback callback) {

        Map<String, String> parameterTypeMap = new HashMap<>();
        parameterTypeMap.put("phone", phone);
        parameterTypeMap.put("type", type);
        // A fresh Retrofit instance and ApiService proxy are built on every request.
        ApiService apiService = RetrofitFactory.createRetrofit().create(ApiService.class);
        // switch threads, then deliver the response or the error to the callback
        apiService.loadAuthMessage(parameterTypeMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NormalResponse>() {
                    @Override
                    public void accept(NormalResponse response) throws Exception {
                        callback.onSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A null throwable produces no callback at all, so onFailure is reached
                        // only with a non-null error; that error's message may itself be null.
                        if (AppUtils.isNotNull(throwable)) {
                            try {
                                callback.onFailure(throwable.getMessage());
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }
}
