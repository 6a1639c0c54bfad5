// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: the HTTP settings
// (retry count, connection and socket timeouts in ms), built through a_3.
package com.alibaba.sdk.android.vod.upload.d;

public class a_2 {
    private final int maxRetryCount;
    private final int connectionTimeout;
    private final int socketTimeout;

    private a_2(a_3 builder) {
        this.maxRetryCount = builder.maxRetryCount;
        this.connectionTimeout = builder.connectionTimeout;
        this.socketTimeout = builder.socketTimeout;
    }

    public static class a_3 {
        private int maxRetryCount = 2;
        private int connectionTimeout = 15000;
        private int socketTimeout = 15000;

        public a_3 a(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public a_3 b(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public a_3 c(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
