package com.dorvodex.model.bean;

/**
 * 获取播放凭证的参数
 * Sent as plain JSON under the "vedio" field.
 */
public class VideoPlayerParams {
    private String title;//视频标题
    private String fileName;//来源

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
