/*
 * Hands the caller the three bundled guide drawables at once, then starts a background POST for ad
 * data. The first image in that data is decoded and stored in the cache under
 * "splash_image_cache". The callback fires before the request is sent, so the caller never waits
 * on the network and gets no signal about the image.
 */
package com.dorvodex.activity.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.bean.GuideAd;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.ImageUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class GuidePresenter implements GuideLoader {
    /**
     * Kept as a field so the async success handler can still write to the cache after loadGuides
     * has returned.
     */
    private final CacheManager cache;

    public GuidePresenter(Context context){
        this.cache = CacheManager.getInstance(context);
    }
    @Override
    public void loadGuides(Callback callback) {
        final ArrayList<Integer> data = new ArrayList<Integer>();
        data.add(R.drawable.guide01);
        data.add(R.drawable.guide02);
        data.add(R.drawable.guide03);
        // Runs on the caller's thread with a fresh list on each call, before any network work
        // starts.
        callback.onGuidesLoaded(data);

        loadSplashImage();
    }

    // Downloads the splash ad image and caches it for later launches
    private void loadSplashImage() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.EXCHANGE_ADS_URL, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GuideAd guideAd = JSON.parseObject(responseInfo.result, GuideAd.class);
                // Only a zero error code counts as success. Only the first string is used, and a
                // null or empty list or empty decoded bytes leaves the cache unchanged.
                if (guideAd.getErrorCode() == 0) {
                    ArrayList<String> strings = guideAd.getData();
                    if (strings != null && strings.size() > 0){
                        byte[] buf = ImageUtils.decode(strings.get(0));
                        if (buf != null && buf.length > 0){
                            BitmapFactory factory = new BitmapFactory();
                            Bitmap bitmap = factory.decodeByteArray(buf,0,buf.length);
                            cache.put("splash_image_cache", bitmap, 1296000);
                        }
                    }
                }
            }
        });
    }
}
