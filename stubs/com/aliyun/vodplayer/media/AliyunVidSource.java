// Stand-in for the Aliyun VOD player (not served): a video id played by its id alone.
package com.aliyun.vodplayer.media;

public class AliyunVidSource {
    private String vid;

    public String getVid() {
        return vid;
    }
}
