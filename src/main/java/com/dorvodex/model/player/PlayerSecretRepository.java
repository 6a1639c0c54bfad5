/*
 * Requests an encrypted player secret for a video, decrypts and parses it, and hands the result to
 * a PlayerSecretListener. fetchPlayerSecret builds the form parameters and runs getVideoStsToken
 * on an IO thread, with results delivered on the main thread. A response with error code "0" goes
 * to handleSecretResponse, which decrypts the data, parses it, notifies the listener and then
 * saves the decrypted JSON. Other error codes, request failures and empty decrypted data are
 * reported through onSecretError.
 */
package com.dorvodex.model.player;

import android.content.Context;

import com.google.gson.Gson;
import com.dorvodex.MyApplication;
import com.dorvodex.model.bean.VideoPlayerParams;
import com.dorvodex.model.entity.AliYunPlayerSecret;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.security.CryptoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放器密钥数据仓库
 */
public class PlayerSecretRepository  implements PlayerSecretModel{
    
    /**
     * Created lazily on the first getInstance call and shared by later callers.
     */
    private static PlayerSecretRepository instance;
    
    private PlayerSecretRepository() {
    }
    
    public static PlayerSecretRepository getInstance() {
        if (instance == null) {
            instance = new PlayerSecretRepository();
        }
        return instance;
    }
    
    /**
     * 获取播放器密钥数据
     */
    public void fetchPlayerSecret(Context context, VideoPlayerParams params, PlayerSecretListener listener) {
        // 1. 准备请求参数
        if (!AppUtils.isNotNull(params)) {
            // When no params are given, a default VideoPlayerParams with a fixed title and file
            // name is sent instead, so the request still has a video body.
            params = new VideoPlayerParams();
            params.setTitle("应征短视频");
            params.setFileName("from示例");
        }
        
        Map<String,String> map = new HashMap<>();
        map.put("source","android");
        // The token is added only when the stored user token is non-empty; otherwise the map holds
        // just source and the video JSON.
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())){
            map.put("token", MyApplication.userInfo.getToken());
        }
        // The whole params object is serialized with Gson and sent as one JSON string under the
        // key "vedio".
        map.put("vedio",new Gson().toJson(params));
        // 2. 发起网络请求
        RetrofitFactory.createRetrofit().create(ApiService.class)
                .getVideoStsToken(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData cryptResponse) throws Exception {
                        if(AppUtils.isNotNull(cryptResponse) && "0".equals(cryptResponse.getErrorCode())) {
                            // 3. 处理成功响应
                            handleSecretResponse(context,cryptResponse.getData(), listener);
                        }else{
                            listener.onSecretError(cryptResponse.getErrorCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 4. 处理失败响应
                        try{
                            // A null throwable produces no callback, and any exception the
                            // listener throws here is swallowed.
                            if(AppUtils.isNotNull(throwable)) {
                                listener.onSecretError(throwable.getMessage());
                            }
                        }catch (Exception e){}
                    }
                });
        
        
    }
    
    /**
     * 处理密钥响应数据
     */
    private void handleSecretResponse(Context context,String data, PlayerSecretListener listener) {
        // 1. 解密数据
        String decryptData = CryptoUtils.decrypt(data);
        // 2. 解析数据
        if(StringUtils.isNotEmpty(decryptData)) {
            // The listener receives the parsed secret before the decrypted JSON is saved through
            // PrefsUtils, so code inside onSuccess that reads the saved secret will not find this
            // value stored yet.
            Gson gson = new Gson();
            AliYunPlayerSecret aliYunPlayerSecret = gson.fromJson(decryptData, AliYunPlayerSecret.class);
            // 3. 回调成功
            listener.onSuccess(aliYunPlayerSecret);
            // 4. 保存到本地
            PrefsUtils.savePlayerSecret(context,decryptData);;
        } else {
            // 3. 回调失败
            listener.onSecretError("数据为空");
        }
    }
}
