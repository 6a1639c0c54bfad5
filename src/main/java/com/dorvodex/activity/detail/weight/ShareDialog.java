/*
 * Shows the share layout in a bottom sheet and wires the five platform buttons. Each button click
 * first closes the sheet and then passes the clicked view to the caller's listener, which tells
 * the platforms apart by view id.
 */
package com.dorvodex.activity.detail.weight;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvodex.R;

/**
 * 话题详情的分享底部弹框：平台按钮交给页面的监听器，取消关闭弹框
 */
public class ShareDialog {
    private static final int[] BUTTON_IDS = {R.id.weixin_friend_btn, R.id.weixin_btn, R.id.weibo_btn,
            R.id.qq_btn, R.id.qq_space_btn};
    private final Activity activity;
    /**
     * Each show call replaces this with a new sheet, so dismiss only closes the most recently
     * shown one.
     */
    private BottomSheetDialog dialog;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param cancelable 点击外部是否关闭
     */
    public void show(final View.OnClickListener listener, boolean cancelable) {
        dialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.friend_share_dialog, null);
        for (int id : BUTTON_IDS) {
            View button = view.findViewById(id);
            // A button id missing from the inflated layout is skipped instead of causing a null
            // dereference.
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the sheet before the listener runs, so the listener never has to
                        // dismiss it.
                        dialog.dismiss();
                        listener.onClick(v);
                    }
                });
            }
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
