// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: the upload
// callback. a(videoId, imageUrl) success, b(code, message) failure, a(uploaded, total) progress,
// a() STS token expired, c(code, message) retrying, b() retry resumed.
package com.alibaba.sdk.android.vod.upload;

public interface a_2 {
    void a(String videoId, String imageUrl);

    void b(String code, String message);

    void a(long uploadedSize, long totalSize);

    void a();

    void c(String code, String message);

    void b();
}
