/*
 * Shows a full-screen notice with a toggleable check row and OK and cancel buttons. The check
 * state lives in the icon's tag as a Boolean: the row click flips it and the OK click reads it. OK
 * may write a flag through PrefsUtils and dismiss, while cancel only dismisses.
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
import com.dorvodex.util.PrefsUtils;

/**
 * 详情页第一次浏览时 提示dialog
 */
public class FragmentDialogDetailNotesOnFistClick extends DialogFragment {
    /**
     * Kept as a field, but only used while onCreateDialog wires up the child views.
     */
    private View contentView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_detail_notes_on_first_click, null);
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
        //checkBox的选中状态保存在tag中
        final ImageView checkBoxIcon = (ImageView) contentView.findViewById(R.id.img_check_icon);
        // Seeding the tag with false is required: both click handlers cast getTag() to Boolean and
        // unbox it, and a null tag would throw at that point.
        checkBoxIcon.setTag(false);
        contentView.findViewById(R.id.dialog_fragment_notes_li_check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the tag and swaps the icon drawable in the same branch, so the
                // image and the stored state always change together.
                if (!((Boolean) checkBoxIcon.getTag())) {
                    checkBoxIcon.setTag(true);
                    checkBoxIcon.setImageResource(R.drawable.dialog_fragment_detail_notes_check_bg);
                } else {
                    checkBoxIcon.setTag(false);
                    checkBoxIcon.setImageResource(R.drawable.dialog_fragment_detail_notes_check_press_bg);
                }
            }
        });
        //确认按钮的点击事件
        contentView.findViewById(R.id.detail_task_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference write and the dismiss run only while the tag is false; with the
                // tag true, this click does nothing.
                if (!((Boolean) checkBoxIcon.getTag())) {
                    // The stored value is the constant true, not the tag's value.
                    PrefsUtils.saveNotesState(getActivity(),true);
                    FragmentDialogDetailNotesOnFistClick.this.dismiss();
                }
            }
        });
        //取消按钮的点击事件
        contentView.findViewById(R.id.detail_task_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentDialogDetailNotesOnFistClick.this.dismiss();
            }
        });
        return dialog;
    }
}
