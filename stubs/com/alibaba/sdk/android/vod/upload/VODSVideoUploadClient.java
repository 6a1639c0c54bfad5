// Stand-in for Aliyun's short-video VOD upload (not served): the upload client. init() initialises
// it, uploadWithVideoAndImg(request, callback) uploads the video and its cover, cancel() cancels,
// and the lifecycle calls resume(), pause() and release().
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public interface VODSVideoUploadClient {
    void init();

    void uploadWithVideoAndImg(VodSessionCreateInfo request, VODSVideoUploadCallback callback);

    void cancel();

    /** Resumes a paused upload. */
    void resume();

    /** Pauses the running upload. */
    void pause();

    /** Releases the client (cancels the running upload). */
    void release();
}
