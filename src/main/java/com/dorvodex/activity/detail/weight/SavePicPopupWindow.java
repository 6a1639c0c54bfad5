/*
 * Builds a full-width popup menu in code with two stacked rows. The "保存图片" row passes its click to
 * the caller's listener, and the "取消" row only dismisses the popup. The save row carries the id
 * R.id.tv_down_pic, so a listener shared with other views can tell it apart by id.
 */
package com.dorvodex.activity.detail.weight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvodex.R;

/**
 * 长按大图弹出的“保存图片”菜单
 */
public class SavePicPopupWindow extends PopupWindow {

    public SavePicPopupWindow(Activity context, View.OnClickListener itemsOnClick, boolean outsideTouchable) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        TextView down = new TextView(context);
        down.setId(R.id.tv_down_pic);
        down.setText("保存图片");
        down.setGravity(Gravity.CENTER);
        // Converts 14 dp of padding to pixels, and the cast truncates any fraction. For example,
        // at density 3.0 this gives 42 px on every side of both rows.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        down.setPadding(pad, pad, pad, pad);
        // This row does not dismiss the popup itself, so the caller's listener decides whether the
        // popup closes after saving.
        down.setOnClickListener(itemsOnClick);
        layout.addView(down, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, including back, while it is showing.
        setFocusable(true);
        setOutsideTouchable(outsideTouchable);
        // A non-null background is needed for outside touches to dismiss a PopupWindow when
        // outsideTouchable is true. ColorDrawable(0) keeps that background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
