/*
 * Full-screen dialog with one report row and a bottom area that closes it. The listener is held
 * through a WeakReference, so the dialog does not keep it reachable. Tapping the row dismisses the
 * dialog and then calls onReportClicked only if the listener still exists.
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

import java.lang.ref.WeakReference;

/**
 * Report的dialog
 */
public class FragmentDialogReport extends DialogFragment {
    private View contentView;
    /**
     * Null until setListener runs; its referent can also be cleared by garbage collection, so both
     * cases are checked at click time.
     */
    private WeakReference<ReportListener> listenerRef;

    public void setListener(ReportListener l) {
        listenerRef = new WeakReference<ReportListener>(l);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_report, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg)
                .setView(contentView)
                .create();
        Window window = dialog.getWindow();
        //取消dialog层的边距,让contentView可以充满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        contentView.findViewById(R.id.dialog_fragment_report_li_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no reference set, or a listener that has already been collected, the click
                // only dismisses.
                if (listenerRef != null && listenerRef.get() != null)
                    listenerRef.get().onReportClicked();
            }
        });
        // The bottom layout closes the dialog without notifying anyone.
        contentView.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    public interface ReportListener {
        void onReportClicked();
    }
}
