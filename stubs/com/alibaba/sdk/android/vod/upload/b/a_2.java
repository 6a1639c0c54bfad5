// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: the HTTP settings
// (retry count, connection and socket timeouts in ms) under the activity version's name, built
// through a_3; turned into d.a_2 for the upload.
package com.alibaba.sdk.android.vod.upload.b;

public class a_2 {
    final com.alibaba.sdk.android.vod.upload.d.a_2 config;

    private a_2(com.alibaba.sdk.android.vod.upload.d.a_2 config) {
        this.config = config;
    }

    public static class a_3 {
        private final com.alibaba.sdk.android.vod.upload.d.a_2.a_3 builder = new com.alibaba.sdk.android.vod.upload.d.a_2.a_3();

        public a_3 a(int maxRetryCount) {
            builder.a(maxRetryCount);
            return this;
        }

        public a_3 b(int connectionTimeout) {
            builder.b(connectionTimeout);
            return this;
        }

        public a_3 c(int socketTimeout) {
            builder.c(socketTimeout);
            return this;
        }

        public a_2 a() {
            return new a_2(builder.a());
        }
    }
}
