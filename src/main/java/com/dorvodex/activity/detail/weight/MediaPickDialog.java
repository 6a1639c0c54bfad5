/*
 * Bottom menu with record and video-library options. The public fields let the show listener tell
 * which item was tapped, and cancel is added last so it closes the menu.
 */
package com.dorvodex.activity.detail.weight;

import android.app.Activity;
import android.widget.TextView;

/**
 * 选择视频来源的底部菜单：录制、视频库、取消
 */
public class MediaPickDialog extends BottomMenuDialog {
    public TextView takePhotoView;
    public TextView videoLibView;
    public TextView cancelView;

    public MediaPickDialog(Activity activity) {
        super(activity);
        takePhotoView = item("录制");
        videoLibView = item("视频库");
        cancelView = item("取消");
    }
}
