/*
 * Shows a full-screen dialog with two option rows and a bottom label. showPopup wires the caller's
 * listener to both option rows, and the label or dismissPopup closes the dialog. Each showPopup
 * call builds a new Dialog and replaces the stored one, so dismissPopup closes only the most
 * recent one.
 */
package com.dorvodex.activity.personalinfo.photo;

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
import com.dorvodex.activity.personalinfo.ActivityPersonalInfo;

public class AvatarPickerPopup {

    Dialog dialog;
    Activity mActivity;
    public RelativeLayout overlayLayout;
    TextView bottomLabel;
    public RelativeLayout cameraLayout;
    public RelativeLayout pickerLayout;

    /**
     * Either activity type is stored as a plain Activity and used only as the context for
     * inflating and creating the dialog.
     */
    public AvatarPickerPopup(ActivityRegisterTwoPage activity) { mActivity = activity; }

    public AvatarPickerPopup(ActivityPersonalInfo activity) { mActivity = activity; }

    public void dismissPopup() {
        // dialog stays null until showPopup has run, so dismissing before that does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showPopup(View.OnClickListener listener) {

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View root = inflater.inflate(R.layout.activity_pop_camera, null);
        dialog = new Dialog(mActivity, R.style.dialog_comment);
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        // With no decor padding and a width and height of -1 (match parent) below, the layout
        // fills the whole window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        lp.height = -1;
        dialogWindow.setAttributes(lp);

        cameraLayout = (RelativeLayout) root.findViewById(R.id.camera_layout);
        pickerLayout = (RelativeLayout) root.findViewById(R.id.picker_layout);

        // One listener serves both rows. It receives the clicked view, which can be compared with
        // the public cameraLayout and pickerLayout fields to tell the rows apart.
        cameraLayout.setOnClickListener(listener);
        pickerLayout.setOnClickListener(listener);

        bottomLabel = (TextView) root.findViewById(R.id.bottom_layout);
        bottomLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        dialog.show();
    }
}
