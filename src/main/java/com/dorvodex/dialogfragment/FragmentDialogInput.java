/*
 * Full-screen dialog with a title, a message, a text field and OK and cancel buttons.
 * onCreateDialog inflates the layout, keeps references to the three text views, and tells the
 * listener onDialogShown. OK dismisses and then passes the field's text to onInputConfirmed;
 * cancel only dismisses.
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
import android.widget.EditText;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.util.AppUtils;

/**
 * 带输入框和两个按钮的dialog
 */
public class FragmentDialogInput extends DialogFragment {
    private View contentView;
    /**
     * Read during onCreateDialog and again at OK click time, so it must be set before creation to
     * receive onDialogShown.
     */
    private DialogInputListener listener;

    private TextView titleText;
    private TextView contentText;
    private EditText inputEdit;

    public void setListener(DialogInputListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_input, null);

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
        inputEdit = (EditText) contentView.findViewById(R.id.et_input);

        contentView.findViewById(R.id.dialog_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback. The EditText is still readable afterwards
                // because the field keeps the view object referenced.
                dismiss();
                // String.valueOf turns the Editable into a plain String, so an empty field arrives
                // as an empty string.
                if (AppUtils.isNotNull(listener))
                    listener.onInputConfirmed(String.valueOf(inputEdit.getText()));
            }
        });
        contentView.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fires during creation, before the returned dialog is actually displayed, and after the
        // text views are bound, so the listener can call setTexts from here.
        if (AppUtils.isNotNull(listener))
            listener.onDialogShown();
        return dialog;
    }

    /**
     * Both text views stay null until onCreateDialog has run; calling this earlier throws a
     * NullPointerException.
     */
    public void setTexts(String titleStr, String contentStr) {
        titleText.setText(titleStr);
        contentText.setText(contentStr);
    }

    public interface DialogInputListener {
        /**
         * 当dialog创建的时候被调用
         */
        void onDialogShown();

        /**
         * 当点击对话框中确定按钮的时候执行
         */
        void onInputConfirmed(String text);
    }
}
