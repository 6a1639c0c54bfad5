/*
 * Shows a full-screen notice after a video upload, with title and button text chosen by a type
 * value set through setType before the dialog is created. onCreateDialog inflates the layout into
 * an AlertDialog, removes the decor padding and stretches the window. It then fills the two texts
 * from the type and makes the button only dismiss the dialog.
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
 * 上传视频 成功 失败提示 Fragment
 */

public class FragmentDialogUploadHintSuccessOrFail extends DialogFragment {

    /**
     * Values accepted by setType; TYPE_SUCCESS is also the default.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAIL = 1;

    private View contentView;

    private TextView titleText;
    private TextView confirmButton;
    /**
     * Read only in onCreateDialog, so calling setType after the dialog is built changes nothing on
     * screen.
     */
    private int type = TYPE_SUCCESS;


    public void setType(int type) {
        this.type = type;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        contentView = inflater.inflate(R.layout.dialog_fragment_upload_hint_success_or_fail, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg);
        AlertDialog dialog = builder.setView(contentView)
                .create();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);

        titleText = (TextView) contentView.findViewById(R.id.dialog_tv_title);
        confirmButton = (TextView) contentView.findViewById(R.id.dialog_tv_ok);

        // A type other than the two constants matches no case, which leaves the title and button
        // with whatever text the layout defines.
        switch (type) {
            case TYPE_SUCCESS:
                titleText.setText("提交成功");
                confirmButton.setText("确定");
                break;
            case TYPE_FAIL:
                // The failure case swaps both texts: a retry message becomes the title and the
                // button gets a back label.
                titleText.setText("上传失败，请重新上传");
                confirmButton.setText("返回");
                break;
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

}
