/*
 * Event pairing a user id with a follow flag, both set at construction.
 */
package com.dorvodex.activity.event;

/**
 * 关注状态改变后发送：userId 为被关注的用户，follow 为是否已关注
 */
public class FollowEvent {
    public String userId;
    public boolean follow;

    public FollowEvent(String userId, boolean follow) {
        this.userId = userId;
        this.follow = follow;
    }
}
