// Stand-in for Aliyun's short-video VOD upload (not served): the upload callback. onUploadSucceed
// (videoId, imageUrl), onUploadFailed(code, message), onUploadProgress(uploaded, total),
// onSTSTokenExpried(), onUploadRetry(code, message) retrying, onUploadRetryResume() retry resumed.
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
