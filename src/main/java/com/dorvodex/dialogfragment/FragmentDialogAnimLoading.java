/*
 * Builds a full-screen loading dialog from a layout and hands its icon ImageView to the listener,
 * so the listener can start animating it as soon as the dialog exists. The listener is read only
 * inside onCreateDialog, so it must be set before the dialog is created.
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
import android.widget.ImageView;

import com.dorvodex.R;
import com.dorvodex.helper.LoadingContract;
import com.dorvodex.util.AppUtils;

/**
 * 加载动画的DialogFragment
 */
public class FragmentDialogAnimLoading extends DialogFragment {
    /**
     * Set through setListener and read once, during onCreateDialog; a listener set after creation
     * never receives the icon for the current dialog.
     */
    LoadingContract.LoadingView listener;

    public void setListener(LoadingContract.LoadingView listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_anim_loading, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg)
                .setView(contentView)
                .create();
        Window window = dialog.getWindow();
        //取消dialog层的边距,让contentView可以充满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT in both directions, together with the zero decor padding, makes the window
        // cover the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //把ImageView交给listener,让dialog可以立即动画
        ImageView boxImageView = (ImageView) contentView.findViewById(R.id.dialog_fragment_img_load_icon);
        // If the layout lacks the icon or no listener was set, the handoff is skipped and the
        // dialog is still returned, without animation.
        if (AppUtils.isNotNull(boxImageView) && listener != null) {
            listener.attachImageView(boxImageView);
        }
        return dialog;
    }
}
