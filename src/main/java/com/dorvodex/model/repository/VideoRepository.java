/*
 * Sends the app's video requests to the backend and reports outcomes through the callback
 * interfaces of VideoContract. Each method builds a form map with a fixed source value and, when
 * the shared MyApplication.userInfo holds a non-empty token, that token. It then adds its own
 * payload, as encrypted JSON, plain JSON or plain fields, and subscribes to the matching
 * ApiService call on an IO thread, with results delivered on the Android main thread. A success
 * consumer treats server code "0" as success and maps other codes to an error message, and a
 * throwable consumer passes the failure message on.
 */
package com.dorvodex.model.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvodex.MyApplication;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.bean.ReportParams;
import com.dorvodex.model.bean.ToVideoMyLibrary;
import com.dorvodex.model.bean.UpLoadVideoParams;
import com.dorvodex.model.entity.CryptResponseWithContent;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.model.entity.DetailVideoCover;
import com.dorvodex.model.entity.ReponseWithData;
import com.dorvodex.model.entity.VideoToMyLibraryWithData;
import com.dorvodex.security.CryptoUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no per-request state, and each call reads the token from MyApplication.userInfo at call
 * time, so a changed token applies from the next request on.
 */
public class VideoRepository implements VideoContract {
    private static VideoRepository repository;

    private VideoRepository() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor makes this the only way to get one.
     */
    public static VideoRepository getInstance() {
        if (repository == null) {
            repository = new VideoRepository();
        }
        return repository;
    }

    @Override
    public void loadCovers(String taskId, RefreshNeededAllParams params, final CoverListCallback callback) {
        // A TreeMap keeps keys sorted, so Gson writes them as orderTime, pullType, size whatever
        // the insertion order, giving {"orderTime":…,"pullType":…,"size":10}.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("pullType", params.getPullType());
        // Each request asks for a fixed page of 10 covers.
        treeMap.put("size", 10);
        treeMap.put("orderTime", params.getOrderTime());
        String json = new Gson().toJson(treeMap);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        paramsMap.put("taskId", taskId);
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }
        // Only the paging JSON is encrypted; source, taskId and token travel as plain form fields.
        paramsMap.put("pageVo", CryptoUtils.encrypt(json));

        // The request runs on an IO scheduler and both consumers run on the main thread, so
        // callbacks may update the UI directly.
        RetrofitFactory.createRetrofit().create(ApiService.class)
                .listPaidInteractTasks(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData cryptResponseWithData) throws Exception {
                        // Success needs a non-empty code equal to "0"; a null or empty code falls
                        // to the else branch and is reported with the fixed prefix.
                        if (StringUtils.isNotEmpty(cryptResponseWithData.getErrorCode()) && cryptResponseWithData.getErrorCode().equals("0")) {
                            // The data field holds encrypted JSON; if decrypt or Gson throws here,
                            // RxJava routes that exception to the throwable consumer below.
                            if (StringUtils.isNotEmpty(cryptResponseWithData.getData())) {
                                String ret = CryptoUtils.decrypt(cryptResponseWithData.getData());
                                List<DetailVideoCover> list = new Gson().fromJson(ret, new TypeToken<List<DetailVideoCover>>() {
                                }.getType
                                        ());
                                callback.onSuccess(list);
                            } else {
                                // A success code with empty data yields onSuccess(null) rather
                                // than an empty list, so callers must check for null.
                                callback.onSuccess(null);
                            }
                        } else {
                            // The message is the fixed prefix followed by the raw code; for
                            // example, code 500 gives the prefix then "500".
                            callback.onError("错误码：" + cryptResponseWithData.getErrorCode());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors and every other failure are passed to onError.
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            // An exception thrown by the callback's own onError is logged here
                            // instead of escaping the subscriber; the same guard appears in every
                            // method below.
                            Log.e("VideoRepository", "onError handler failed", e);
                        }

                    }
                });
    }

    /**
     * Copies user id, image source, video link and duration from the upload params into a library
     * entry and posts it. On success the callback receives the id taken from the response data.
     */
    public void saveToLibrary(UpLoadVideoParams uploadVideoParams, final ToLibraryCallback callback) {
        ToVideoMyLibrary videoMyLibrary = new ToVideoMyLibrary();
        videoMyLibrary.userId = uploadVideoParams.getUserId();
        videoMyLibrary.imgSrc = uploadVideoParams.getImgSrc();
        videoMyLibrary.vedioLink = uploadVideoParams.getVideoLink();
        // Duration is sent as text; for example, 15 becomes "15".
        videoMyLibrary.duration = String.valueOf(uploadVideoParams.getDuration());

        String json = new Gson().toJson(videoMyLibrary);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }
        // Unlike loadCovers, this JSON is sent without encryption.
        paramsMap.put("vedio", json);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .saveVideo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoToMyLibraryWithData>() {
                    @Override
                    public void accept(VideoToMyLibraryWithData videoToMyLibraryWithData) throws Exception {
                        // A null response invokes neither callback.
                        if (videoToMyLibraryWithData != null) {
                            if (StringUtils.isEqual(videoToMyLibraryWithData.getErrorCode(), "0")) {
                                callback.onSuccess(videoToMyLibraryWithData.getData().getId());
                            } else {
                                // The error text joins the string form of the response data and
                                // the server message with a colon.
                                callback.onLibraryError(videoToMyLibraryWithData.getData() + ":" + videoToMyLibraryWithData.getErrorMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onLibraryError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("VideoRepository", "onLibraryError handler failed", e);
                        }
                    }
                });
    }

    /**
     * Serializes the whole params object to JSON under info, unencrypted, and reports only success
     * or a code-and-message error.
     */
    public void uploadVideo(UpLoadVideoParams videoParams, final UploadVideoCallback callback) {
        String json = new Gson().toJson(videoParams);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }
        paramsMap.put("info", json);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .submitVideo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReponseWithData>() {
                    @Override
                    public void accept(ReponseWithData reponseWithData) throws Exception {
                        if (StringUtils.isEqual(reponseWithData.getErrorCode(), "0")) {
                            callback.onSuccess();
                        } else {
                            // For example, code 1001 with message m gives "1001:m".
                            callback.onError(reponseWithData.getErrorCode() + ":" + reponseWithData.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("VideoRepository", "onError handler failed", e);
                        }
                    }
                });
    }

    /**
     * Sends task id, interact id, video link and image URLs as four separate plain form fields
     * rather than as JSON.
     */
    public void resubmitVideo(UpLoadVideoParams videoParams, final UploadVideoCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }

        paramsMap.put("taskId", videoParams.getPaidInteractTaskId());
        paramsMap.put("interactId", videoParams.getInteractId());
        paramsMap.put("vedioLink", videoParams.getVideoLink());
        paramsMap.put("imgUrls", videoParams.getImgUrls());
        RetrofitFactory.createRetrofit().create(ApiService.class)
                .updateVideo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData cryptResponseWithData) throws Exception {
                        // No response data is read; only the code decides which callback runs.
                        if (StringUtils.isEqual(cryptResponseWithData.getErrorCode(), "0")) {
                            callback.onSuccess();
                        } else {
                            callback.onError(cryptResponseWithData.getErrorCode() + ":" + cryptResponseWithData.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("VideoRepository", "onError handler failed", e);
                        }
                    }
                });
    }

    @Override
    public void checkReupload(String taskId, String interactId, final ReuploadCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }

        paramsMap.put("taskId", taskId);
        paramsMap.put("interactId", interactId);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .getPaidInteractStatus(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData cryptResponseWithData) throws Exception {
                        if (StringUtils.isEqual(cryptResponseWithData.getErrorCode(), "0")) {
                            callback.onSuccess();
                        } else if (StringUtils.isEqual(cryptResponseWithData.getErrorCode(), "1104")) {
                            callback.onError("当前视频已被采购，不能重新上传");
                        } else if (StringUtils.isEqual(cryptResponseWithData.getErrorCode(), "1103")) {
                            callback.onError("当前视频已被采购，不能重新上传");
                        } else {
                            callback.onError("错误码：" + cryptResponseWithData.getErrorCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("VideoRepository", "onError handler failed", e);
                        }
                    }
                });
    }

    /**
     * Encrypts the serialized report params into feedBackInfo. Its response type exposes the
     * status through getError rather than getErrorCode.
     */
    public void reportVideo(ReportParams reportParams, final ReportCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }
        String json = new Gson().toJson(reportParams);
        json = CryptoUtils.encrypt(json);
        paramsMap.put("feedBackInfo", json);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .feedBack(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithContent>() {
                    @Override
                    public void accept(CryptResponseWithContent cryptResponseWithContent) throws Exception {
                        if (StringUtils.isEqual(cryptResponseWithContent.getError(), "0")) {
                            callback.onSuccess();
                        } else if (StringUtils.isEqual(cryptResponseWithContent.getError(), "1007")) {
                            callback.onError("我们已收到您的举报，正在处理中");
                        } else {
                            callback.onError("数据出错");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("VideoRepository", "onError handler failed", e);
                        }
                    }
                });
    }

    /**
     * Posts the given video id under vedioId; any non-zero code gives one fixed message and drops
     * the code.
     */
    public void addPlayCount(String videoId, final PlayCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }
        paramsMap.put("vedioId", videoId);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .playVideo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData cryptResponseWithData) throws Exception {
                        if (StringUtils.isEqual(cryptResponseWithData.getErrorCode(), "0")) {
                            callback.onSuccess();
                        } else {
                            callback.onError("播放量出错");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("VideoRepository", "onError handler failed", e);
                        }
                    }
                });
    }
}
