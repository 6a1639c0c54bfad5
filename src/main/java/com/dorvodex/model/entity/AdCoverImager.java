package com.dorvodex.model.entity;

import java.util.List;

/**
 * 启动页广告
 * Each data entry is one image as Base64 text; SecurityHelper.toBytes turns it back into bytes.
 */
public class AdCoverImager {
    private String errorCode;//"0"为成功
    private List<String> data;//Base64编码的广告图片

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
