/*
 * Describes one entry of a video play list: its position, the ids of the interaction, task, video,
 * publisher and uploader, display text, a reply target, and whether it plays a local file. All
 * fields are Strings, an int or a boolean with plain getters and setters, so a list of these can
 * go through Java serialization as a whole.
 */
package com.dorvodex.model.bean;

import java.io.Serializable;

/**
 * 播放页每个视频的参数
 * The list travels to the player activity as a Serializable extra.
 */
public class VideoPlayerAdapterParams implements Serializable {
    /**
     * position is whatever the caller sets, and nothing here keeps it in step with the entry's
     * real index if the list is reordered. No serialVersionUID is declared, so changing the fields
     * changes the computed one.
     */
    private int position;//在播放列表中的位置
    private String id;//互动任务id
    private String taskId;//任务id
    /**
     * id, taskId and videoId are three separate identifiers, and setting one never fills the
     * others.
     */
    private String videoId;//视频id
    private String coverPageImagerUrl;//封面地址
    private String uid;//任务发布人id
    private String peopleId;//上传者id
    private String photo;//上传者头像
    private String nickName;//上传者昵称
    private String title;//标题
    private String content;//内容
    private String beReplyInteractId;//被回复的互动id
    /**
     * localVideo defaults to false and is set separately from localVideoUrl. The class does not
     * require one to be set when the other is.
     */
    private boolean localVideo;//是否本地视频
    private String localVideoUrl;//本地视频路径

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCoverPageImagerUrl() {
        return coverPageImagerUrl;
    }

    public void setCoverPageImagerUrl(String coverPageImagerUrl) {
        this.coverPageImagerUrl = coverPageImagerUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBeReplyInteractId() {
        return beReplyInteractId;
    }

    public void setBeReplyInteractId(String beReplyInteractId) {
        this.beReplyInteractId = beReplyInteractId;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public void setLocalVideo(boolean localVideo) {
        this.localVideo = localVideo;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }
}
