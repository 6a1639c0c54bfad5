/*
 * Collects the parameters for uploading a video together with the interaction record that goes
 * with it. These cover the uploader id, upload types, local video and cover paths, uploaded video
 * and cover links, and the interacter, reply and counter fields. The class is Serializable, and
 * every accessor only reads or assigns its field. Several fields start with defaults: interaction
 * status, report flag, empty content and source name. A freshly built instance therefore already
 * carries those values when it is serialized.
 */
package com.dorvodex.model.bean;

import java.io.Serializable;

public class UpLoadVideoParams implements Serializable {
    private String userId;//发送该视频的用户id
    /**
     * type and uploadType are separate ints, both 0 until set; nothing in this class ties one to
     * the other.
     */
    private int type;
    private int uploadType;//上传类型
    private String videoLocalUrl;//本地视频路径
    /**
     * videoDurationTime and duration are independent fields, so code that reads duration sees 0 if
     * only videoDurationTime was set.
     */
    private int videoDurationTime;//视频时长，
    private String videoCoverLocalUrl;//本地视频封面Uri
    /**
     * vedioLink and videoLink are likewise separate fields with their own accessors; filling one
     * leaves the other null.
     */
    private String vedioLink;//视频链接
    private String imgSrc;//视频封面链接

    private String interacterName;//互动者名字
    private String interacterAvatar;//互动者头像网址
    private String interactId;//互动id
    private String paidInteractTaskId;//回复那个任务的id
    private String beReplyInteractId;//被回复的互动id
    /**
     * Defaults to "7", so an interaction built without an explicit status is sent with that value.
     */
    private String interactStatus = "7";//互动状态
    private String interacterId;
    /**
     * niceSize, replyNiceSize, replySize and playCounts are primitive ints, so they read as 0
     * until set and are never null.
     */
    private int niceSize;
    /**
     * Starts as an empty string rather than null, so reading the content without setting it yields
     * "".
     */
    private String interactContent = "";//互动内容
    private String imgUrls;//图片组
    private int playCounts;//视频播放次数
    private String videoLink;//视频播放云地址
    private int replyNiceSize;
    private int replySize;
    private int duration;//视频时长
    private String isReported = "0";//是否被举报
    private String fileName = "hy";//来源

    // Getters and Setters

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInteractId() {
        return interactId;
    }

    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }

    public String getVideoLocalUrl() {
        return videoLocalUrl;
    }

    public void setVideoLocalUrl(String videoLocalUrl) {
        this.videoLocalUrl = videoLocalUrl;
    }

    public int getVideoDurationTime() {
        return videoDurationTime;
    }

    public void setVideoDurationTime(int videoDurationTime) {
        this.videoDurationTime = videoDurationTime;
    }

    public String getVideoCoverLocalUrl() {
        return videoCoverLocalUrl;
    }

    public void setVideoCoverLocalUrl(String videoCoverLocalUrl) {
        this.videoCoverLocalUrl = videoCoverLocalUrl;
    }

    public String getPaidInteractTaskId() {
        return paidInteractTaskId;
    }

    public void setPaidInteractTaskId(String paidInteractTaskId) {
        this.paidInteractTaskId = paidInteractTaskId;
    }

    public String getInteracterId() {
        return interacterId;
    }

    public void setInteracterId(String interacterId) {
        this.interacterId = interacterId;
    }

    public String getInteracterName() {
        return interacterName;
    }

    public void setInteracterName(String interacterName) {
        this.interacterName = interacterName;
    }

    public String getInteracterAvatar() {
        return interacterAvatar;
    }

    public void setInteracterAvatar(String interacterAvatar) {
        this.interacterAvatar = interacterAvatar;
    }

    public String getBeReplyInteractId() {
        return beReplyInteractId;
    }

    public void setBeReplyInteractId(String beReplyInteractId) {
        this.beReplyInteractId = beReplyInteractId;
    }

    public String getInteractStatus() {
        return interactStatus;
    }

    public void setInteractStatus(String interactStatus) {
        this.interactStatus = interactStatus;
    }

    public String getInteractContent() {
        return interactContent;
    }

    public void setInteractContent(String interactContent) {
        this.interactContent = interactContent;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getIsReported() {
        return isReported;
    }

    public void setIsReported(String isReported) {
        this.isReported = isReported;
    }

    /**
     * Returns the stored int widened to a double while the setter takes an int, so a stored count
     * of 5 is read back as 5.0.
     */
    public double getNiceSize() {
        return niceSize;
    }

    public void setNiceSize(int niceSize) {
        this.niceSize = niceSize;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public int getReplyNiceSize() {
        return replyNiceSize;
    }

    public void setReplyNiceSize(int replyNiceSize) {
        this.replyNiceSize = replyNiceSize;
    }

    public int getReplySize() {
        return replySize;
    }

    public void setReplySize(int replySize) {
        this.replySize = replySize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVedioLink() {
        return vedioLink;
    }

    public void setVedioLink(String vedioLink) {
        this.vedioLink = vedioLink;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
