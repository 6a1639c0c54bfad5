/*
 * Asks the user to confirm before a video upload in a full-screen dialog and, on confirm, calls
 * the listener set through setListener. onCreateDialog builds the AlertDialog from the layout,
 * removes the decor padding and stretches the window to match the parent. Both buttons dismiss the
 * dialog, and only the ok button also reaches onConfirm.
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

import com.dorvodex.R;
import com.dorvodex.util.AppUtils;

/**
 * 上传视频提示Fragment
 */

public class FragmentDialogUploadHint extends DialogFragment {

    public interface UploadHintListener {
        void onConfirm();
    }

    private View contentView;
    /**
     * Optional; it is checked with AppUtils.isNotNull at click time, so it may be set at any point
     * before the ok tap.
     */
    private UploadHintListener listener;


    public void setListener(UploadHintListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        contentView = inflater.inflate(R.layout.dialog_fragment_upload_hint, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg);
        AlertDialog dialog = builder.setView(contentView)
                .create();
        Window dialogWindow = dialog.getWindow();
        // Zero decor padding plus MATCH_PARENT size makes the layout cover the full window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        contentView.findViewById(R.id.dialog_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss does not depend on a listener being set; the dialog always closes
                // first and the callback runs after.
                dismiss();
                if (AppUtils.isNotNull(listener)) {
                    listener.onConfirm();
                }
            }
        });
        contentView.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

}
