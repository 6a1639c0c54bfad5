// Stand-in for Aliyun's short-video VOD upload (not served), shrunk name kept: the video's info
// (title, description, category id).
package com.alibaba.sdk.android.vod.upload.c;

public class c {
    private String title;
    private String desc;
    private Integer cateId;

    public void a(String title) {
        this.title = title;
    }

    public void b(String desc) {
        this.desc = desc;
    }

    public void a(Integer cateId) {
        this.cateId = cateId;
    }
}
