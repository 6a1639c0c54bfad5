/*
 * Loads the home task list and the banner images from the server. Each method builds a string
 * parameter map with the source tag and, when present, the session token from
 * MyApplication.userInfo. It sends that map through ApiService on an IO thread and handles the
 * result on the Android main thread. The task list query is serialized to JSON and encrypted into
 * one condition field. Both responses carry an encrypted payload that is decrypted and parsed with
 * Gson into a list, and each outcome is routed to the matching HomeService callback.
 */
package com.dorvodex.model.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvodex.MyApplication;
import com.dorvodex.model.bean.BannerParams;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.entity.CryptResponseWithContent;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.security.CryptoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Home service implementation
 */
public class HomeServiceImpl implements HomeService {

    private static HomeServiceImpl instance;

    private HomeServiceImpl() {}

    /**
     * Lazily creates the single instance; every caller shares it.
     */
    public static HomeServiceImpl getInstance() {
        if (null == instance) {
            instance = new HomeServiceImpl();
        }
        return instance;
    }

    @Override
    public void loadHomeList(RefreshNeededAllParams params, final HomeListCallback callback) {
        // A TreeMap keeps the keys sorted, so the JSON before encryption lists them in the same
        // order every time: contentNum, orderTime, pullType, requestUserId, shopType, status,
        // type.
        Map<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("pullType", params.getPullType());
        // Page size is fixed at 10 items per request, whatever the params hold.
        paramsMap.put("contentNum", 10);
        paramsMap.put("type", params.getType());
        paramsMap.put("orderTime", params.getOrderTime());
        paramsMap.put("shopType", 1);
        paramsMap.put("status", params.getStatus());
        paramsMap.put("requestUserId", params.getRequestUserId());

        String json = new Gson().toJson(paramsMap);
        String condition = CryptoUtils.encrypt(json);
        
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("source", "android");
        // MyApplication.userInfo must be non-null here. The token is sent only when it is
        // non-empty, so signed-out requests omit the key instead of sending an empty value.
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            requestParams.put("token", MyApplication.userInfo.getToken());
        }
        requestParams.put("condition", condition);

        RetrofitFactory.createRetrofit()
                .create(ApiService.class)
                .listTasks(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithContent>() {
                    @Override
                    public void accept(CryptResponseWithContent cryptResponse) throws Exception {
                        // A null response produces no callback at all, so the caller gets no
                        // result for that request.
                        if (AppUtils.isNotNull(cryptResponse)) {
                            // Error code "0" means success; any other value is passed verbatim to
                            // onServerError.
                            if ("0".equals(cryptResponse.getError())) {
                                String content = cryptResponse.getContent();
                                content = CryptoUtils.decrypt(content);
                                
                                // An empty decrypted payload is reported through onEmpty instead
                                // of as an empty list.
                                if (!StringUtils.isNotEmpty(content)) {
                                    callback.onEmpty();
                                } else {
                                    Gson gson = new Gson();
                                    // TypeToken keeps the generic element type, so Gson builds
                                    // HomePageInfo objects rather than generic maps.
                                    List<HomePageInfo> lists = gson.fromJson(content, new TypeToken<List<HomePageInfo>>(){}.getType());
                                    callback.onSuccess(lists);
                                }
                            } else {
                                callback.onServerError(cryptResponse.getError());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            // Callback exceptions are swallowed here so they don't propagate as a
                            // second RxJava error.
                            if (AppUtils.isNotNull(throwable)) {
                                callback.onError(throwable.getMessage());
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
    }

    @Override
    public void loadBanners(final BannerCallback callback) {
        // Banners need only the source tag and the optional token; no encrypted query is sent.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            requestParams.put("token", MyApplication.userInfo.getToken());
        }
        
        RetrofitFactory.createRetrofit()
                .create(ApiService.class)
                .listImages(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData response) throws Exception {
                        // Unlike the task list, this status is read from getErrorCode. A non-"0"
                        // code becomes a fixed message, so the server's code is not passed on.
                        if (StringUtils.isEqual(response.getErrorCode(), "0")) {
                            String content = response.getData();
                            content = CryptoUtils.decrypt(content);
                            if (StringUtils.isNotEmpty(content)) {
                                Gson gson = new Gson();
                                List<BannerParams> banners = gson.fromJson(content, new TypeToken<List<BannerParams>>(){}.getType());
                                callback.onSuccess(banners);
                            } else {
                                callback.onEmpty();
                            }
                        } else {
                            callback.onError("获取Banner数据失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable's message goes straight to onError, and any exception from
                        // the callback is ignored.
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception ignored) {
                        }
                    }
                });
    }
}
