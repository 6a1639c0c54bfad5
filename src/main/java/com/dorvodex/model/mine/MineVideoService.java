package com.dorvodex.model.mine;

import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.entity.MineCommitVideoData;

import java.util.List;

/**
 * Mine videos service interface
 */
public interface MineVideoService {

    /**
     * 加载用户上传的视频列表
     * @param params 参数
     * @param callback 回调结果
     */
    void loadMineVideos(RefreshNeededAllParams params, MineVideoCallback callback);

    /**
     * onSuccess may receive null when the server returns no data, so implementations must handle a
     * null list.
     */
    interface MineVideoCallback {
        void onSuccess(List<MineCommitVideoData> items);
        void onVideosError(String error);
    }
}
