// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: one upload request
// (video and cover paths, STS credentials, transcode flag, video info, HTTP settings), built
// through a_2.
package com.alibaba.sdk.android.vod.upload.d;

public class b {
    private final String videoPath;
    private final String imagePath;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String expriedTime;
    private final Boolean transcode;
    private final com.alibaba.sdk.android.vod.upload.c.c svideoInfo;
    private final com.alibaba.sdk.android.vod.upload.d.a_2 httpConfig;

    private b(a_2 builder) {
        this.videoPath = builder.videoPath;
        this.imagePath = builder.imagePath;
        this.accessKeyId = builder.accessKeyId;
        this.accessKeySecret = builder.accessKeySecret;
        this.securityToken = builder.securityToken;
        this.expriedTime = builder.expriedTime;
        this.transcode = builder.transcode;
        this.svideoInfo = builder.svideoInfo;
        this.httpConfig = builder.httpConfig;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpriedTime() {
        return expriedTime;
    }

    public static class a_2 {
        private String videoPath;
        private String imagePath;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expriedTime;
        private Boolean transcode;
        private com.alibaba.sdk.android.vod.upload.c.c svideoInfo;
        private com.alibaba.sdk.android.vod.upload.d.a_2 httpConfig;

        public a_2 a(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public a_2 b(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public a_2 c(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public a_2 d(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public a_2 e(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public a_2 f(String expriedTime) {
            this.expriedTime = expriedTime;
            return this;
        }

        public a_2 a(Boolean transcode) {
            this.transcode = transcode;
            return this;
        }

        public a_2 a(com.alibaba.sdk.android.vod.upload.c.c svideoInfo) {
            this.svideoInfo = svideoInfo;
            return this;
        }

        public a_2 a(com.alibaba.sdk.android.vod.upload.d.a_2 httpConfig) {
            this.httpConfig = httpConfig;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
