// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: the upload client.
// a() initialises it, a(request, callback) uploads the video and its cover, b() cancels.
// The activity version calls the same client with its own request type (b.b) and the lifecycle
// calls c() resume, d() pause, e() release; these default to the calls above.
package com.alibaba.sdk.android.vod.upload;

public interface b_2 {
    void a();

    void a(com.alibaba.sdk.android.vod.upload.d.b request, com.alibaba.sdk.android.vod.upload.a_2 callback);

    void b();

    default void a(com.alibaba.sdk.android.vod.upload.b.b request, com.alibaba.sdk.android.vod.upload.a_2 callback) {
        a(request.toRequest(), callback);
    }

    default void c() {
    }

    default void d() {
    }

    default void e() {
        b();
    }
}
