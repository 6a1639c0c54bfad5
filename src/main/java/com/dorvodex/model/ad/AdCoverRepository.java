/*
 * Fetches ad cover data from the server and passes it to an AdCoverListener. The single shared
 * instance comes from getInstance. loadAdCovers builds the request map, runs the getAds call on an
 * IO thread and delivers the result on the Android main thread: either the data list through
 * onSuccess or an error string through onAdCoverError.
 */
package com.dorvodex.model.ad;

import com.dorvodex.model.entity.AdCoverImager;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告封面数据仓库
 */
public class AdCoverRepository implements AdCoverModel{
    
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static AdCoverRepository instance;
    
    private AdCoverRepository() {
    }
    
    public static AdCoverRepository getInstance() {
        if (instance == null) {
            instance = new AdCoverRepository();
        }
        return instance;
    }
    
    /**
     * 加载广告封面数据
     */
    public void loadAdCovers(AdCoverModel.AdCoverListener listener) {
        // The request carries only source=android; no token or other parameter is added here.
        Map<String,String> map = new HashMap<>();
        map.put("source","android");
        RetrofitFactory.createRetrofit().create(ApiService.class)
                .getAds(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdCoverImager>() {
                    @Override
                    public void accept(AdCoverImager adCoverImager) throws Exception {
                        // Only an error code of exactly "0" counts as success; any other code is
                        // passed on to onAdCoverError.
                        if(StringUtils.isEqual(adCoverImager.getErrorCode(), "0")){
                            listener.onSuccess(adCoverImager.getData());
                        }else{
                            listener.onAdCoverError(adCoverImager.getErrorCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception the listener throws while handling the failure is caught
                        // and dropped, so it does not escape the error consumer.
                        try{
                            listener.onAdCoverError(throwable.getMessage());
                        }catch (Exception e){}
                    }
                });
    }

}
