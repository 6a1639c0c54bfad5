package com.dorvodex.activity.detail.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 话题的更多操作：收藏/取消收藏、举报、取消
 */
public class MoreActionDialog {
    private final Dialog dialog;
    public TextView collectView;
    public TextView reportView;
    public TextView cancelView;

    public MoreActionDialog(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        collectView = MediaPickDialog.item(activity, layout, "收藏");
        reportView = MediaPickDialog.item(activity, layout, "举报");
        cancelView = MediaPickDialog.item(activity, layout, "取消");
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(View.OnClickListener listener) {
        collectView.setOnClickListener(listener);
        reportView.setOnClickListener(listener);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.show();
    }

    /** 已收藏时显示“取消收藏” */
    public void setCollected(boolean collected) {
        collectView.setText(collected ? "取消收藏" : "收藏");
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
