/*
 * Bottom menu for a topic with collect and report options, and cancel added last so it closes the
 * menu. setCollected switches the first item's text between collect and uncollect.
 */
package com.dorvodex.activity.detail.weight;

import android.app.Activity;
import android.widget.TextView;

/**
 * 话题的更多操作：收藏/取消收藏、举报、取消
 */
public class MoreActionDialog extends BottomMenuDialog {
    public TextView collectView;
    public TextView reportView;
    public TextView cancelView;

    public MoreActionDialog(Activity activity) {
        super(activity);
        collectView = item("收藏");
        reportView = item("举报");
        cancelView = item("取消");
    }

    /** 已收藏时显示“取消收藏” */
    public void setCollected(boolean collected) {
        collectView.setText(collected ? "取消收藏" : "收藏");
    }
}
