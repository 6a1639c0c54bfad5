/*
 * Full-screen confirm dialog with OK and cancel buttons that reports to two independent, optional
 * listeners. The state listener gets onShown during creation and onConfirmed on OK. The confirm
 * listener gets onAfterConfirm on OK, always after the state listener. Cancel only dismisses.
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
import com.dorvodex.util.AppUtils;

/**
 * 带取消和确定按钮的提示的dialog
 */
public class FragmentDialogNetWork extends DialogFragment {
    private View contentView;

    private TextView titleText;
    private TextView contentText;

    /**
     * Either listener may be left unset; each one is null-checked before every call.
     */
    private NetWorkStateListener stateListener;
    private NetWorkConfirmListener confirmListener;

    public void setConfirmListener(NetWorkConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setStateListener(NetWorkStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_net_work, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg)
                .setView(contentView)
                .create();

        Window window = dialog.getWindow();
        //取消dialog层的边距,让contentView可以充满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        titleText = (TextView) contentView.findViewById(R.id.dialog_tv_title);
        contentText = (TextView) contentView.findViewById(R.id.dialog_tv_content);

        contentView.findViewById(R.id.dialog_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on OK is fixed: dismiss first, then stateListener.onConfirmed, then
                // confirmListener.onAfterConfirm.
                dismiss();

                if (AppUtils.isNotNull(stateListener))
                    stateListener.onConfirmed();

                if (AppUtils.isNotNull(confirmListener))
                    confirmListener.onAfterConfirm();
            }
        });

        contentView.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs inside onCreateDialog before the dialog is displayed, so a state listener set after
        // creation misses this call.
        if (AppUtils.isNotNull(stateListener))
            stateListener.onShown();
        return dialog;
    }

    public interface NetWorkStateListener {
        /**
         * 当dialog创建的时候被调用
         */
        void onShown();

        /**
         * 当点击对话框中确定按钮的时候执行
         */
        void onConfirmed();

    }

    /**
     * Single-method callback fired on OK after the state listener, for callers that only care
     * about confirmation.
     */
    public interface NetWorkConfirmListener {
        void onAfterConfirm();
    }
}
