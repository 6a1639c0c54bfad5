/*
 * Holds what is shared and builds message texts from it: smsBody joins this object's content and
 * url for an SMS, while the static withLink joins any text and link without needing an instance.
 */
package com.dorvodex.bean;

import com.dorvodex.util.StringUtils2;

/**
 * 分享的内容
 */
public class Share extends BaseObject {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String url;
    /**
     * 网络图片地址
     */
    private String imgSrc;
    /**
     * 本地图片路径
     */
    private String imgPath;
    /**
     * 分享的对象类型（任务、邀请…）
     */
    private String type;
    /**
     * Separate from type; both are free strings set independently.
     */
    private String shareType;

    /**
     * 短信正文：内容、“查看地址：”，有链接时再接链接
     */
    public String smsBody() {
        // E.g. content "新任务" and url "u" give "新任务 查看地址：u"; an empty url still leaves the label,
        // with nothing after it.
        return content + " 查看地址：" + (StringUtils2.isEmpty(url) ? "" : url);
    }

    /**
     * 微博文字：text 后接“详情请戳”和 link；link 为空时只有 text
     */
    public static String withLink(String text, String link) {
        // E.g. text "T" and link "L" give "T  详情请戳  L", with two spaces on each side of the
        // phrase.
        return StringUtils2.isEmpty(link) ? text : text + "  详情请戳  " + link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
