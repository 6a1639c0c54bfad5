package com.dorvodex.bean;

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
    private String shareType;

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
