/*
 * Builds a full-width dialog anchored to the bottom of the screen from a vertical stack of text
 * items, which subclasses add with item in display order. show attaches one shared listener to
 * every item except the last and makes the last item close the dialog. Subclasses therefore have
 * to add their cancel item last.
 */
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
 * 底部菜单：一列文字项，最后一项“取消”关闭菜单，其他项交给 show 的监听
 */
class BottomMenuDialog {
    private final Dialog dialog;
    private final LinearLayout layout;
    private final Activity activity;

    BottomMenuDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each item gets full width and 14 dp padding on every side. The returned view gives
     * subclasses a handle to the item.
     */
    TextView item(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** 除最后一项（取消）外的项点击交给 listener */
    public void show(View.OnClickListener listener) {
        // At least one item must exist before show is called. With none, last is -1 and getChildAt
        // returns null.
        int last = layout.getChildCount() - 1;
        for (int i = 0; i < last; i++) {
            // Tapping one of these items does not close the dialog; the listener has to call
            // dismiss itself.
            layout.getChildAt(i).setOnClickListener(listener);
        }
        layout.getChildAt(last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
