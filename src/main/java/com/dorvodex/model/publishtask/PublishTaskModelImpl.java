/*
 * Publishes a task. It serializes the given parameters to JSON with Gson, encrypts the JSON, and
 * sends it along with a source field and, when present, the current user's token. The request runs
 * on an RxJava I/O thread, and results arrive on the main thread. An error code of "0" means
 * success, and the decrypted data is handed to onPublishSuccess. Other codes and transport
 * failures go to onPublishError.
 */
package com.dorvodex.model.publishtask;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvodex.MyApplication;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.model.bean.PublishTaskParams;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.security.CryptoUtils;
import com.dorvodex.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PublishTaskModelImpl implements PublishTaskModel {
    private static PublishTaskModelImpl instance;

    private PublishTaskModelImpl() {
    }

    public static PublishTaskModelImpl getInstance() {
        if (instance == null) {
            instance = new PublishTaskModelImpl();
        }
        return instance;
    }

    public void publishTask(Context context, PublishTaskParams params, final PublishTaskCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source","android");
        // Reads the token from the application-wide MyApplication.userInfo, so that field must be
        // set before publishing. An empty token omits the "token" key instead of failing.
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token",MyApplication.userInfo.getToken());
        }
        String json = new Gson().toJson(params);
        // The whole parameter object travels encrypted as the single "task" value.
        String encrypt = CryptoUtils.encrypt(json);
        paramsMap.put("task",encrypt);

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .publishTask(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData response) throws Exception {
                        if (StringUtils.isEqual(response.getErrorCode(),"0")) {
                            String message = CryptoUtils.decrypt(response.getData());
                            callback.onPublishSuccess(message);
                        } else {
                            // The failure message joins code and message, so code "2" with message
                            // "bad" gives "2:bad".
                            callback.onPublishError(response.getErrorCode() +":"+response.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions from the caller's handler are caught and logged, so they do
                        // not escape the error consumer.
                        try {
                            callback.onPublishError(throwable.getMessage());
                        } catch (Exception e) {
                            Log.e("PublishTaskModelImpl", "onPublishError handler failed", e);
                        }
                    }
                });
    }
}
