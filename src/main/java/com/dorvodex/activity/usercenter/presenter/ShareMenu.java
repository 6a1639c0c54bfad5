/*
 * Builds a bottom dialog in code with two centred rows. The follow row gets its text and click
 * handler from the caller, and the cancel row closes the dialog. The caller sets the follow
 * handler once with setOnClickListener, then calls show with the current follow state each time
 * the menu opens; dismiss closes it.
 */
package com.dorvodex.activity.usercenter.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 个人主页右上角菜单：关注/取消关注、取消
 */
public class ShareMenu {
    private final Dialog dialog;
    /**
     * Public so callers can reach the row directly; its click handler is normally set through
     * setOnClickListener.
     */
    public TextView followItem;
    private final TextView cancelItem;

    public ShareMenu(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 14dp converted to pixels by screen density, for example 28px at density 2.0, applied on
        // every side of each row.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        followItem = new TextView(activity);
        cancelItem = new TextView(activity);
        cancelItem.setText("取消");
        for (TextView item : new TextView[]{followItem, cancelItem}) {
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(layout);
        // getWindow can return null, so bottom gravity and full width are applied only when a
        // window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        followItem.setOnClickListener(listener);
    }

    /** 已关注时显示“取消关注” */
    public void show(boolean followed) {
        // The text is set on every show, so it always matches the state passed in at that moment.
        followItem.setText(followed ? "取消关注" : "关注");
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
