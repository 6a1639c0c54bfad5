/*
 * Shows a full-screen upload progress dialog whose text the caller updates while the upload runs.
 * onCreateDialog builds the AlertDialog, removes the decor padding, stretches the window and keeps
 * a reference to the content TextView. setProgress and showUploadingHint write into that view. The
 * cancel button forwards to the listener without dismissing the dialog.
 */
package com.dorvodex.dialogfragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvodex.R;

/**
 * 上传文件进度 Fragment
 */

public class FragmentDialogUploadProgress extends DialogFragment {

    public interface ProgressCancelListener {
        void onCancel();
    }

    private ProgressCancelListener listener;

    private View contentView;

    /**
     * Null until onCreateDialog runs; both update methods check it, so progress sent before the
     * dialog is created is dropped rather than stored.
     */
    private TextView progressText;


    public void setListener(ProgressCancelListener listener) {
        this.listener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        contentView = inflater.inflate(R.layout.dialog_fragment_upload_progress, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg);
        AlertDialog dialog = builder.setView(contentView)
                .create();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);

        progressText = (TextView) contentView.findViewById(R.id.dialog_tv_content);

        contentView.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after cancel; closing it is left to whoever handles
                // onCancel.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        return dialog;
    }


    /**
     * 设置上传进度
     *
     * @param progress 上传百分比
     */
    public void setProgress(long progress) {
        // progress is shown exactly as given, with no clamping to 0–100, so a value of 42 reads as
        // 上传中42%.
        if (progressText != null) {
            progressText.setText("上传中" + progress + "%");
        }

    }

    /**
     * 显示正在上传视频相关数据
     */
    public void showUploadingHint() {
        // Replaces any percentage with a fixed message; a later setProgress call overwrites it
        // again.
        if (progressText != null) {
            progressText.setText("正在上传视频相关数据");
        }
    }

}
