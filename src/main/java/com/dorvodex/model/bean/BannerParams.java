/*
 * Holds one banner's image address behind a plain getter and setter.
 */
package com.dorvodex.model.bean;

/**
 * 首页Banner
 */
public class BannerParams {
    private String imgUrl;//图片地址

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
