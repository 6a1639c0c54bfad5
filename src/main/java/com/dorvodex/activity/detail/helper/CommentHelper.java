/*
 * Holds a reference to the ActivityNormalComment it is created with and has no other behaviour.
 */
package com.dorvodex.activity.detail.helper;

import com.dorvodex.activity.detail.ActivityNormalComment;

/**
 * 评论页的辅助对象，随页面创建
 */
public class CommentHelper {
    private final ActivityNormalComment activity;

    public CommentHelper(ActivityNormalComment activity) {
        this.activity = activity;
    }
}
