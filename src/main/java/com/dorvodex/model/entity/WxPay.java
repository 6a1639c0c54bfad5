package com.dorvodex.model.entity;

/**
 * 微信授权返回
 * Only openid is read; the other keys of the reply are ignored.
 */
public class WxPay {
    private String openid;//微信用户openid

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
