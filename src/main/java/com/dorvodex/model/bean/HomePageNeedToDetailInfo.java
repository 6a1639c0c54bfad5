/*
 * Carries the details of a home page demand task: its description, title, publisher name, id and
 * avatar, counts of reads, shares, purchases and submissions, total price, share base and title
 * image URL. It implements Serializable so a whole instance can be written and read with Java
 * serialization. Every field is a plain property with a matching getter and setter, with no logic
 * and no defaults beyond the Java zero values.
 */
package com.dorvodex.model.bean;

import java.io.Serializable;

/**
 * 首页需求详情
 */
public class HomePageNeedToDetailInfo implements Serializable {
    private String detail;//需求描述
    private String publisher;//发布人
    private String title;//任务标题
    /**
     * The read count is kept as a String while the share, buy and submission counts are ints, so
     * it has to be parsed before any arithmetic.
     */
    private String readSize;//阅读量
    private int shareCounts;//转发量
    private int buys;//购买量
    private int submittedNum;//已经提交的参与量
    private String  id;//id
    /**
     * The participation flag is a String rather than a boolean, and it is null until a setter
     * fills it.
     */
    private String  isSubmit;//是否已经参与
    private String  publisherId;//发布人id
    private String  publisherAvatar;//发布人头像
    /**
     * allPrice and shareBaseCounts are doubles, so when they are left unset they read as 0.0, not
     * null.
     */
    private double allPrice;//任务总费用
    private double shareBaseCounts;//转发基数
    private String titleImgUrl; // 标题图片URL

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisherAvatar() {
        return publisherAvatar;
    }

    public void setPublisherAvatar(String publisherAvatar) {
        this.publisherAvatar = publisherAvatar;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getReadSize() {
        return readSize;
    }

    public void setReadSize(String readSize) {
        this.readSize = readSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public int getShareCounts() {
        return shareCounts;
    }

    public void setShareCounts(int shareCounts) {
        this.shareCounts = shareCounts;
    }

    public int getBuys() {
        return buys;
    }

    public void setBuys(int buys) {
        this.buys = buys;
    }

    public int getSubmittedNum() {
        return submittedNum;
    }

    public void setSubmittedNum(int submittedNum) {
        this.submittedNum = submittedNum;
    }

    public double getShareBaseCounts() {
        return shareBaseCounts;
    }

    public void setShareBaseCounts(double shareBaseCounts) {
        this.shareBaseCounts = shareBaseCounts;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }
}
