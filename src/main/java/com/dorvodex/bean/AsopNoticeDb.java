/*
 * Holds one notice record that is stored through BaseEntity. It carries an action, a type, a read
 * flag, inviter and object ids, content, an arbitrary Serializable payload, and a user's id,
 * avatar, nickname, type and vip flag. The id accessors override BaseEntity's so that lookups read
 * this class's field. clone delegates to the superclass copy and returns it typed as AsopNotice.
 */
package com.dorvodex.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopNotice;

import java.io.Serializable;

public class AsopNoticeDb extends BaseEntity {

    /**
     * Fixed so that serialized notices stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1780917451329752412L;

    private String id;
    private String action;
    //read status
    private String readed;
    private String inviterId;
    private String objectId;
    private String content;
    /**
     * Any Serializable value; it is the only field not typed as String and is stored and returned
     * as given.
     */
    private Serializable object;
    //types
    private String type;
    private String createTime;
    private String userId;
    private String userAvatar;
    private String userNickName;
    private String userType;
    private String userVip;
    
    
    /**
     * Returns the superclass copy cast to AsopNotice. On CloneNotSupportedException it prints the
     * stack trace and returns null, so callers must check for null.
     */
    @Override
    public AsopNotice clone() {
        AsopNotice notice = null;
        try {
            notice = (AsopNotice) super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return notice;
    }
    
    public String getAction() {
        return action;
    }
    public String getContent() {
        return content;
    }
    public String getCreateTime() {
        return createTime;
    }
    /**
     * Returns this class's own id field; DaoUtils.findEntityById reads the key through this
     * method.
     */
    @Override
    public String getId() {
        return id;
    }
    public String getInviterId() {
        return inviterId;
    }
    public Serializable getObject() {
        return object;
    }
    public String getObjectId() {
        return objectId;
    }
    public String getReaded() {
        return readed;
    }
    public String getType() {
        return type;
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
    public void setAction(String action) {
        this.action = action;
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
    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }
    public void setObject(Serializable object) {
        this.object = object;
    }
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
    public void setReaded(String readed) {
        this.readed = readed;
    }
    public void setType(String type) {
        this.type = type;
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
