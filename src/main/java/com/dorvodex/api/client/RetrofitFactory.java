package com.dorvodex.api.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit
 * The server address is a setting: the system property dorvodex.baseUrl (dorvodex.wxBaseUrl for
 * the WeChat calls) overrides the defaults below, so no code edit is needed to point the app at
 * another server.
 */
public class RetrofitFactory {

    /**
     * 默认服务器地址
     */
    public static final String DEFAULT_BASE_URL = "http://api.platform.example/";

    /**
     * 微信开放平台地址
     */
    public static final String DEFAULT_WX_BASE_URL = "https://api.weixin.qq.com/";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    // 上传文件的读写时间较长
    private static final OkHttpClient uploadClient = client.newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static Retrofit createRetrofit() {
        return build(baseUrl("dorvodex.baseUrl", DEFAULT_BASE_URL), client);
    }

    /**
     * Same server as createRetrofit, with longer timeouts for multipart uploads.
     */
    public static Retrofit createUploadRetrofit() {
        return build(baseUrl("dorvodex.baseUrl", DEFAULT_BASE_URL), uploadClient);
    }

    public static Retrofit createWxRetrofit() {
        return build(baseUrl("dorvodex.wxBaseUrl", DEFAULT_WX_BASE_URL), client);
    }

    private static Retrofit build(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Retrofit needs a base URL ending in "/", so one is added when the setting lacks it.
     */
    private static String baseUrl(String property, String defaultUrl) {
        String url = System.getProperty(property);
        if (url == null || url.trim().length() == 0) {
            url = defaultUrl;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
