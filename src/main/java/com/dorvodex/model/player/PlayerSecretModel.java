/*
 * Declares the callback that receives either a parsed AliYunPlayerSecret or an error string.
 */
package com.dorvodex.model.player;

import com.dorvodex.model.entity.AliYunPlayerSecret;

/**
 * 播放器密钥数据模型
 */
public interface PlayerSecretModel {
    
    /**
     * 播放器密钥数据回调接口
     */
    interface PlayerSecretListener {
        void onSuccess(AliYunPlayerSecret aliYunPlayerSecret);
        void onSecretError(String errorCode);
    }
}
