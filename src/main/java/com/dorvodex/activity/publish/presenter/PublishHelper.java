/*
 * Keeps the publish page it is built with in a final field; it has no other state or methods.
 */
package com.dorvodex.activity.publish.presenter;

import com.dorvodex.activity.publish.ActivityPublishOnePage;

/**
 * 连接发布页的动态以及标签
 */
public class PublishHelper {

    private final ActivityPublishOnePage activity;

    public PublishHelper(ActivityPublishOnePage activity) {
        this.activity = activity;
    }
}
