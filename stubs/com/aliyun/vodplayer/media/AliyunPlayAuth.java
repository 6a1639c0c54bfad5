// Stand-in for the Aliyun VOD player (not served): a video id played with a play auth.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private String vid;

    public String getVid() {
        return vid;
    }
}
