/*
 * Serializable data holder for one video in the play list, so a list of them can travel in an
 * Intent extra. Every field has a plain getter and setter named after the field, so mVid is read
 * with getmVid and written with setmVid.
 */
package com.dorvodex.activity.playvideo.bean;

import java.io.Serializable;

/**
 * 播放列表中一条视频的信息，随 Intent 传给播放页
 */
public class VideoSource implements Serializable {

    /**
     * VideoPagerAdapter.playAt passes this value to the player as the vid, so a page without it
     * cannot be prepared.
     */
    private String mVid;//视频 id（播放地址）
    private String name;//呼映者昵称
    private String imgPhoto;//呼映者头像
    private String content;//呼映内容
    private String huatiNameAndContent;//“某某的呼映 | 话题内容”
    private String jiaoyiState;//交易状态
    /**
     * Being a primitive boolean, this defaults to false when never set.
     */
    private boolean huMyself;//是否自己的话题/呼映
    private String taskId;//话题 id
    private String otherId;//呼映者 id
    private String otherName;//呼映者昵称
    private String interactId;//呼映 id
    /**
     * Nothing here checks the value. It defaults to 0 when never set, which is neither of the two
     * described sources.
     */
    private int type;//来源类型：1 首页/个人页，2 详情页

    public String getmVid() {
        return mVid;
    }

    public void setmVid(String mVid) {
        this.mVid = mVid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPhoto() {
        return imgPhoto;
    }

    public void setImgPhoto(String imgPhoto) {
        this.imgPhoto = imgPhoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHuatiNameAndContent() {
        return huatiNameAndContent;
    }

    public void setHuatiNameAndContent(String huatiNameAndContent) {
        this.huatiNameAndContent = huatiNameAndContent;
    }

    public String getJiaoyiState() {
        return jiaoyiState;
    }

    public void setJiaoyiState(String jiaoyiState) {
        this.jiaoyiState = jiaoyiState;
    }

    public boolean isHuMyself() {
        return huMyself;
    }

    public void setHuMyself(boolean huMyself) {
        this.huMyself = huMyself;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getInteractId() {
        return interactId;
    }

    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
