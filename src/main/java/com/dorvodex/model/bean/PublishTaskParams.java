/*
 * Carries the data for one task to publish: identifiers and text, three money amounts and a share
 * base as doubles, a share count, and a list of image addresses. Each field has a plain getter and
 * setter that store or return the value unchanged, with no validation, so the bean holds exactly
 * what the caller last set.
 */
package com.dorvodex.model.bean;

import java.util.List;

/**
 * 发布任务的参数
 * Amounts are in hundredths, as PublishTaskPresenterImpl fills them. The whole bean goes to the
 * server as one encrypted JSON, so the field names are the JSON keys.
 */
public class PublishTaskParams {
    private String publisherId;//发布人id
    private String title;//任务标题
    private String detail;//任务描述
    private String taskType;//任务类型
    /**
     * price, allPrice and walletPrice are independent fields, and nothing here derives one from
     * another, so whoever fills the bean must keep any total consistent with its parts. Each one
     * reads as 0.0 until it is set.
     */
    private double price;//任务费用
    private double allPrice;//任务总费用
    private double walletPrice;//钱包支付的费用
    private double shareBaseNumber;//转发基数
    /**
     * shareCounts is an int while shareBaseNumber is a double, so an unset count reads 0 and
     * cannot hold a fraction.
     */
    private int shareCounts;//转发量
    private List<String> titleImgUrls;//标题图片
    private String rule;//标题图片宽
    private String description;//标题图片高

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }

    public double getWalletPrice() {
        return walletPrice;
    }

    public void setWalletPrice(double walletPrice) {
        this.walletPrice = walletPrice;
    }

    public double getShareBaseNumber() {
        return shareBaseNumber;
    }

    public void setShareBaseNumber(double shareBaseNumber) {
        this.shareBaseNumber = shareBaseNumber;
    }

    public int getShareCounts() {
        return shareCounts;
    }

    public void setShareCounts(int shareCounts) {
        this.shareCounts = shareCounts;
    }

    public List<String> getTitleImgUrls() {
        return titleImgUrls;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes made to that list after
     * this call show up in the bean and in anything built from it later.
     */
    public void setTitleImgUrls(List<String> titleImgUrls) {
        this.titleImgUrls = titleImgUrls;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
