/*
 * Loads the signed-in user's list of uploaded videos one page at a time. The paging fields are
 * gathered in a sorted map, serialized to JSON and encrypted into pageVo. That value is sent with
 * the source tag, token and user id through ApiService on an IO thread. On the main thread, error
 * code "0" hands the encrypted data to deliverVideos, which decrypts it and parses it into
 * MineCommitVideoData items. Other codes and transport failures go to onVideosError.
 */
package com.dorvodex.model.mine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvodex.MyApplication;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.model.entity.MineCommitVideoData;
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
 * Mine videos service implementation
 */
public class MineVideoServiceImpl implements MineVideoService {

    private static MineVideoServiceImpl instance;

    private MineVideoServiceImpl() {}

    /**
     * Lazily creates the one shared instance and then reuses it.
     */
    public static MineVideoServiceImpl getInstance() {
        if (null == instance) {
            instance = new MineVideoServiceImpl();
        }
        return instance;
    }

    @Override
    public void loadMineVideos(RefreshNeededAllParams params, final MineVideoCallback callback) {
        // TreeMap ordering fixes the JSON key order to orderTime, pullType, size before
        // encryption.
        Map<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("pullType", params.getPullType());
        paramsMap.put("size", 10);
        paramsMap.put("orderTime", params.getOrderTime());
        
        String json = new Gson().toJson(paramsMap);
        String pageVo = CryptoUtils.encrypt(json);
        
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("source", "android");
        // Token and requestUserId come from MyApplication.userInfo, and each is added only when
        // non-empty.
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            requestParams.put("token", MyApplication.userInfo.getToken());
        }
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getId())) {
            requestParams.put("requestUserId", MyApplication.userInfo.getId());
        }
        requestParams.put("pageVo", pageVo);

        RetrofitFactory.createRetrofit()
                .create(ApiService.class)
                .listMyPaidInteractTasks(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData response) throws Exception {
                        // Success needs both a non-null response and error code "0". Otherwise the
                        // code itself is sent to onVideosError as the message.
                        if (AppUtils.isNotNull(response) && "0".equals(response.getErrorCode())) {
                            deliverVideos(response.getData(), callback);
                        } else {
                            callback.onVideosError(response.getErrorCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            // Only a non-null throwable reaches the callback, and exceptions
                            // thrown by the callback are discarded.
                            if (AppUtils.isNotNull(throwable)) {
                                callback.onVideosError(throwable.getMessage());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    private void deliverVideos(String content, final MineVideoCallback callback) {
        // An empty payload is delivered as onSuccess(null), not as an empty list, so callers must
        // treat null as meaning no videos.
        if (!StringUtils.isNotEmpty(content)) {
            callback.onSuccess(null);
        } else {
            // Decryption happens only after the emptiness check, so the check tests the raw
            // encrypted string.
            String decrypted = CryptoUtils.decrypt(content);
            Gson gson = new Gson();
            List<MineCommitVideoData> lists = gson.fromJson(decrypted, new TypeToken<List<MineCommitVideoData>>(){}.getType());
            callback.onSuccess(lists);
        }
    }
}
