/*
 * Bundles a newly published interact with its topic id in one event object.
 */
package com.dorvodex.activity.detail.event;

import com.dorvodex.bean.TaskPaidInteractVo;

/**
 * 发布呼映视频成功后发出：taskId 为话题 id，interactVo 为新发布的呼映
 */
public class BuyCountEvent {
    public String taskId;
    public TaskPaidInteractVo interactVo;

    public BuyCountEvent(String taskId, TaskPaidInteractVo interactVo) {
        this.taskId = taskId;
        this.interactVo = interactVo;
    }
}
