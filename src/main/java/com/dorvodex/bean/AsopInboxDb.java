/*
 * Holds one inbox message record that is stored through BaseEntity: content, creation time,
 * publisher and receiver ids, a read flag, and a user's id, avatar, nickname, type and vip flag,
 * all as strings. The id accessors override BaseEntity's, so id lookups such as
 * DaoUtils.findEntityById read this class's own id field.
 */
package com.dorvodex.bean;

public class AsopInboxDb extends BaseEntity {

    /**
     * Fixed so that serialized instances stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1780917451329752433L;
    /**
     * Backing field for the overridden getId and setId below.
     */
    private String id;
    /** content **/
    private String content;
    /** create time **/
    private String createTime;
    /** publisher id **/
    private String publisherId;
    /** receiver id **/
    private String receiverId;
    private String userAvatar;
    /** read flag **/
    private String readed;
    private String userId;
    private String userNickName;
    private String userType;
    /** vip flag **/
    private String userVip;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Overrides BaseEntity's accessor so that callers going through BaseEntity get this class's
     * field.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getPublisherId() {
        return publisherId;
    }

    /**
     * The read flag is a String and is returned as stored; nothing here turns it into a boolean.
     */
    public String getReaded() {
        return readed;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserVip() {
        return userVip;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserVip(String userVip) {
        this.userVip = userVip;
    }

}
