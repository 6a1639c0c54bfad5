/*
 * Event object whose single flag is set when it is constructed.
 */
package com.dorvodex.activity.event;

/**
 * 评论提交完成后发送，isPaid 表示是否为付费评论
 */
public class CommentResultEvent {
    public boolean isPaid;

    public CommentResultEvent(boolean isPaid) {
        this.isPaid = isPaid;
    }
}
