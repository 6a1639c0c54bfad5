/*
 * Bundles a list position, a topic id and a change type in one event object.
 */
package com.dorvodex.activity.detail.event;

/**
 * 详情页列表项变化：position 为列表位置，taskId 为话题 id，type 0 为点赞，1 为交易
 */
public class DetailChangeEvent {
    public int position;
    public String taskId;
    public int type;

    public DetailChangeEvent(int position, String taskId, int type) {
        this.position = position;
        this.taskId = taskId;
        this.type = type;
    }
}
