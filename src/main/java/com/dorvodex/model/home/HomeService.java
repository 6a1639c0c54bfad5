/*
 * Contract for loading the home page's task list and banner list asynchronously, with results
 * delivered through the callbacks.
 */
package com.dorvodex.model.home;

import com.dorvodex.model.bean.BannerParams;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.entity.HomePageInfo;

import java.util.List;

/**
 * Home service interface
 */
public interface HomeService {

    /**
     * 加载首页任务列表
     * @param params 参数
     * @param callback 回调结果
     */
    void loadHomeList(RefreshNeededAllParams params, HomeListCallback callback);

    /**
     * 加载Banner数据
     * @param callback 回调结果
     */
    void loadBanners(BannerCallback callback);

    /**
     * In HomeServiceImpl, a server error code goes to onServerError, a transport failure goes to
     * onError and an empty decrypted payload goes to onEmpty.
     */
    interface HomeListCallback {
        void onSuccess(List<HomePageInfo> items);
        void onServerError(String message);
        void onError(String error);
        void onEmpty();
    }

    interface BannerCallback {
        void onSuccess(List<BannerParams> banners);
        void onError(String error);
        void onEmpty();
    }
}
