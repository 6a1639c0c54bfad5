/*
 * Holds a weak reference to the detail activity so a closed page is not kept alive. start records
 * whether the page was still open at that moment.
 */
package com.dorvodex.activity.detail.loader;

import com.dorvodex.activity.detail.TaskDetailInteractActivity;

import java.lang.ref.WeakReference;

/**
 * 互动详情页的加载器：持有页面的弱引用，页面在 onCreate 的最后启动它
 */
public class DetailLoader {
    private WeakReference<TaskDetailInteractActivity> activityRef;
    private boolean started;

    public void setActivity(TaskDetailInteractActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void start() {
        // 页面已关闭时不再启动
        TaskDetailInteractActivity activity = activityRef == null ? null : activityRef.get();
        // False when setActivity was never called, the activity has been garbage-collected, or the
        // page is finishing.
        started = activity != null && !activity.isFinishing();
    }
}
