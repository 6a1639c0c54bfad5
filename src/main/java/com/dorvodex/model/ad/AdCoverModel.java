package com.dorvodex.model.ad;

import java.util.List;

/**
 * 广告封面数据模型
 */
public interface AdCoverModel {
    /**
     * 广告封面数据监听器
     */
    interface AdCoverListener {
        /**
         *  加载成功
         */
        void onSuccess(List adCoverImagers);
        /**
         * 加载失败
         */
        void onAdCoverError(String errorCode);
    }
}
