/*
 * A popup of share-platform buttons. The caller's click listener is set on each button found in
 * the inflated layout. The Share object is tagged on the root and on each button's grandparent.
 * The popup fills the width, wraps its height, takes focus and closes on an outside touch.
 */
package com.dorvodex.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.dorvodex.R;
import com.dorvodex.bean.Share;

/**
 * 分享弹框：显示分享平台按钮，点击交给页面的监听器；要分享的内容作为按钮所在布局的 tag
 * (the listeners read it from the clicked button's grandparent).
 */
public class ShareDialog extends PopupWindow {

    /**
     * layoutId may name any layout. Ids it lacks are skipped both here and in setLongListener.
     */
    private static final int[] BUTTON_IDS = {R.id.weixin_friend_btn, R.id.weixin_btn, R.id.weibo_btn,
            R.id.qq_btn, R.id.qq_space_btn};

    private final View contentView;

    public ShareDialog(Activity context, View.OnClickListener itemsOnClick, Share share, int layoutId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        contentView = view;
        view.setTag(share);
        for (int id : BUTTON_IDS) {
            View button = view.findViewById(id);
            if (button == null) {
                continue;
            }
            button.setOnClickListener(itemsOnClick);
            ViewParent parent = button.getParent();
            // The tag goes two levels above each button, where the listeners read it. When that
            // grandparent is the root, the root's tag is just set again.
            if (parent != null && parent.getParent() instanceof View) {
                ((View) parent.getParent()).setTag(share);
            }
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set because PopupWindow needs a background for outside
        // touches to dismiss it on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 平台按钮的长按事件
     */
    public void setLongListener(View.OnLongClickListener longListener) {
        for (int id : BUTTON_IDS) {
            View button = contentView.findViewById(id);
            if (button != null) {
                button.setOnLongClickListener(longListener);
            }
        }
    }
}
