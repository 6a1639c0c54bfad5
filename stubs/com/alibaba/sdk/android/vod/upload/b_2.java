// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: the upload client.
// a() initialises it, a(request, callback) uploads the video and its cover, b() cancels.
package com.alibaba.sdk.android.vod.upload;

public interface b_2 {
    void a();

    void a(com.alibaba.sdk.android.vod.upload.d.b request, com.alibaba.sdk.android.vod.upload.a_2 callback);

    void b();
}
