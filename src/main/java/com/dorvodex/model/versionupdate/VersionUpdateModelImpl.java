/*
 * Checks the server for the latest app version. checkUpdate requests the update state on an RxJava
 * I/O thread and calls back on the Android main thread. A response is accepted only when it is
 * non-null and has a non-empty Android state. In that case its state, version code and update URL
 * are copied into a fresh VersionUpdate for onVersionUpdate. Anything else reports a fixed failure
 * message.
 */
package com.dorvodex.model.versionupdate;

import android.util.Log;

import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.model.entity.VersionUpdate;
import com.dorvodex.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本升级的model层
 */
public class VersionUpdateModelImpl implements VersionUpdateModel {

    private static VersionUpdateModelImpl instance;

    private VersionUpdateModelImpl() {
    }

    public static VersionUpdateModelImpl getInstance() {
        if (instance == null) {
            instance = new VersionUpdateModelImpl();
        }
        return instance;
    }

    /**
     * 获取最新版本信息
     *
     * @param callback 检测回调
     */
    public void checkUpdate(final VersionUpdateModel.VersionUpdateCallback callback) {
        RetrofitFactory.createRetrofit().create(ApiService.class)
                .updateWebState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionUpdate>() {
                    @Override
                    public void accept(VersionUpdate appUpdate) throws Exception {
                        // The Android state serves as the validity check. The version code and URL
                        // are copied even when they are empty.
                        if (appUpdate != null && StringUtils.isNotEmpty(appUpdate.getAndroidState())) {
                            // Only these three fields are copied, so any other fields in the
                            // object the caller receives stay at their defaults.
                            VersionUpdate newUpdate = new VersionUpdate();
                            newUpdate.setAndroidState(appUpdate.getAndroidState());
                            newUpdate.setVersionCode(appUpdate.getVersionCode());
                            newUpdate.setGetUpdateUrl(appUpdate.getGetUpdateUrl());
                            callback.onVersionUpdate(newUpdate);
                        } else {
                            callback.onUpdateError("获取最新版本信息失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors pass the throwable's message. An exception thrown by
                        // the caller's handler is logged instead of propagating.
                        try {
                            callback.onUpdateError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("VersionUpdateModelImpl", "onUpdateError handler failed", e);
                        }
                    }
                });
    }
}
