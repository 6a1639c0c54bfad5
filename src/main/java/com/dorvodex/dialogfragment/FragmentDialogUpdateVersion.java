/*
 * Shows a full-screen update prompt and reports the user's choice to a listener set through
 * setListener before the dialog is shown. onCreateDialog inflates the layout into an AlertDialog
 * with a custom style, removes the window's decor padding and stretches it to match the parent,
 * then wires three buttons. One button only closes the dialog; the other two close it and pass 0
 * or 1 to onChoose, but only when a listener is set.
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

/**
 * 版本更新的Fragment
 */

public class FragmentDialogUpdateVersion extends DialogFragment {

    /**
     * Callback for the two choices that carry a result; type is 0 for the no-update button and 1
     * for the update button.
     */
    public interface UpdateChoiceListener {
        void onChoose(int type);
    }

    private View contentView;
    /**
     * Set by the caller; while it is null, the no-update and update buttons do nothing at all, not
     * even dismiss the dialog.
     */
    private UpdateChoiceListener listener;

    public void setListener(UpdateChoiceListener listener) {
        this.listener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        contentView = inflater.inflate(R.layout.dialog_fragment_update_version, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg);
        AlertDialog dialog = builder.setView(contentView)
                .create();
        Window dialogWindow = dialog.getWindow();
        // Zero decor padding together with MATCH_PARENT width and height lets the inflated layout
        // fill the whole window instead of the default inset dialog frame.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        // The later button closes the dialog without telling the listener, so the caller gets no
        // callback for this choice.
        contentView.findViewById(R.id.dialog_version_later_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.dialog_version_no_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before onChoose, so the listener acts after the dialog has started
                // closing; with no listener the tap is ignored.
                if (listener != null) {
                    dismiss();
                    listener.onChoose(0);
                }
            }
        });
        contentView.findViewById(R.id.dialog_version_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onChoose(1);
                }
            }
        });

        return dialog;
    }

}
