// Stand-in for Aliyun's Qupai HTTP helper (not served): initOkHttpFinal builds the shared
// OkHttp client the SDK would use for its requests.
package com.aliyun.common.httpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class QupaiHttpFinal {
    private static QupaiHttpFinal instance;
    private OkHttpClient client;

    protected QupaiHttpFinal() {
    }

    public static synchronized QupaiHttpFinal getInstance() {
        if (instance == null) {
            instance = new QupaiHttpFinal();
        }
        return instance;
    }

    public void initOkHttpFinal() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }
}
