/*
 * Builds and shows a full-screen dialog with two choice rows, whose clicks go to a listener
 * supplied by the caller, plus a bottom text view that closes it. show creates a new Dialog on
 * each call and stores it in the field that dismiss uses. As a result, dismiss affects only the
 * most recently shown dialog and does nothing before the first show. boyLayout and girlLayout are
 * public and are reassigned on every show.
 */
package com.dorvodex.activity.login.sexdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.login.ActivityRegisterTwoPage;

/**
 * 性别选择对话框类
 *
 * 自定义对话框，用于用户选择性别（男/女）。
 * 全屏显示。
 */
public class SexPickerDialog {

    /** 对话框实例 */
    Dialog dialog;

    /** 所属Activity引用 */
    Activity activity;

    /** 男性选择按钮 */
    public RelativeLayout boyLayout;

    /** 女性选择按钮 */
    public RelativeLayout girlLayout;

    /** 底部取消布局 */
    TextView bottomLayout;

    /**
     * 构造函数
     *
     * @param activity 所属Activity实例
     */
    public SexPickerDialog(ActivityRegisterTwoPage activity) {
        this.activity = activity;
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // The dialog is null until show has run once, so calling dismiss before that does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示性别选择对话框
     *
     * @param clickListener 点击事件监听器
     */
    public void show(View.OnClickListener clickListener) {
        // 加载对话框布局
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.activity_login_sex_pop, null);

        // 创建对话框
        dialog = new Dialog(activity, R.style.dialog_comment);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();

        // 设置全屏无边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The attributes object is edited and then written back with setAttributes, so the window
        // takes the full-screen width and height.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // 绑定按钮事件
        boyLayout = (RelativeLayout) dialogView.findViewById(R.id.boy_layout);
        girlLayout = (RelativeLayout) dialogView.findViewById(R.id.girl_layout);
        // Both rows share the caller's listener, which receives the clicked row as its view;
        // choosing a row does not close the dialog, so only the bottom view or an outside dismiss
        // call closes it.
        boyLayout.setOnClickListener(clickListener);
        girlLayout.setOnClickListener(clickListener);

        // 底部取消按钮
        bottomLayout = (TextView) dialogView.findViewById(R.id.bottom_layout);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the enclosing dismiss, which closes whichever dialog the field
                // currently holds.
                dismiss();
            }
        });

        dialog.show();
    }
}
