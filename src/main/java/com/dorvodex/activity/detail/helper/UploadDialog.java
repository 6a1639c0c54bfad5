/*
 * Shows a non-cancelable dialog with the video cover above an uploading label. The dialog and its
 * views are built on the first show and reused afterwards, while each show resizes and reloads the
 * cover. dismiss does nothing until show has run.
 */
package com.dorvodex.activity.detail.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 上传视频时显示的进度弹框：封面 + “正在上传”
 */
public class UploadDialog {
    private final Activity activity;
    private Dialog dialog;
    private ImageView coverView;
    private TextView textView;

    public UploadDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String coverPath, int width, int height) {
        if (dialog == null) {
            dialog = new Dialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            coverView = new ImageView(activity);
            textView = new TextView(activity);
            textView.setText("正在上传...");
            layout.addView(coverView);
            layout.addView(textView);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
        }
        // 封面按视频比例缩小显示
        float density = activity.getResources().getDisplayMetrics().density;
        int w = (int) (120 * density);
        // The cover is 120 dp wide and its height follows the video's ratio. At density 3, a 720
        // by 1280 video gives 360 by 640 px. A width of 0 or less gives a square.
        int h = width > 0 ? w * height / width : w;
        coverView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        Glide.with(activity).load(coverPath).into(coverView);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
