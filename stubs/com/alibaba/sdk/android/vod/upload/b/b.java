// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: one upload request
// under the activity version's name, built through a_2 (a video path, b cover path, c/d/e STS
// key id, secret and token, g request id); turned into d.b for the upload.
package com.alibaba.sdk.android.vod.upload.b;

public class b {
    private final com.alibaba.sdk.android.vod.upload.d.b request;
    private final String requestId;

    private b(com.alibaba.sdk.android.vod.upload.d.b request, String requestId) {
        this.request = request;
        this.requestId = requestId;
    }

    public com.alibaba.sdk.android.vod.upload.d.b toRequest() {
        return request;
    }

    public static class a_2 {
        private final com.alibaba.sdk.android.vod.upload.d.b.a_2 builder = new com.alibaba.sdk.android.vod.upload.d.b.a_2();
        private String requestId;

        public a_2 a(String videoPath) {
            builder.a(videoPath);
            return this;
        }

        public a_2 b(String imagePath) {
            builder.b(imagePath);
            return this;
        }

        public a_2 c(String accessKeyId) {
            builder.c(accessKeyId);
            return this;
        }

        public a_2 d(String accessKeySecret) {
            builder.d(accessKeySecret);
            return this;
        }

        public a_2 e(String securityToken) {
            builder.e(securityToken);
            return this;
        }

        public a_2 g(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public a_2 a(Boolean transcode) {
            builder.a(transcode);
            return this;
        }

        public a_2 a(com.alibaba.sdk.android.vod.upload.c.c svideoInfo) {
            builder.a(svideoInfo);
            return this;
        }

        public a_2 a(com.alibaba.sdk.android.vod.upload.b.a_2 httpConfig) {
            builder.a(httpConfig.config);
            return this;
        }

        public b a() {
            return new b(builder.a(), requestId);
        }
    }
}
