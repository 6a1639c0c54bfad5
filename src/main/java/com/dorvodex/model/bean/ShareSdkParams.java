/*
 * Describes one share action: the target platform, an int kind, title and text, local and remote
 * image locations, and either a task id or a video id with its uploader's name and avatar. Fields
 * are read and written only through plain getters and setters, with no check tying the kind to
 * which ids are set.
 */
package com.dorvodex.model.bean;

/**
 * 分享自建实体
 */
public class ShareSdkParams {
    private String platform;//分享平台
    /**
     * type is a primitive int, so an object that is never given a type reads 0 and falls into the
     * first case listed beside the field.
     */
    private int type;//0为任务，1为视频
    private String title;//标题
    private String text;//分享文本
    /**
     * imagePath and imageUrl are separate fields. Both can be set at once, and nothing here picks
     * between them.
     */
    private String imagePath;//本地图片路径
    private String imageUrl;//网络图片地址
    private String coverImg;//封面地址
    private String taskId;//任务id
    private String vid;//视频id
    private String interacterAvatar;//上传者头像
    private String interacterName;//上传者名字
    private String titleNext;//副标题

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getInteracterAvatar() {
        return interacterAvatar;
    }

    public void setInteracterAvatar(String interacterAvatar) {
        this.interacterAvatar = interacterAvatar;
    }

    public String getInteracterName() {
        return interacterName;
    }

    public void setInteracterName(String interacterName) {
        this.interacterName = interacterName;
    }

    public String getTitleNext() {
        return titleNext;
    }

    public void setTitleNext(String titleNext) {
        this.titleNext = titleNext;
    }
}
