/*
 * Full-screen top-up dialog offering nine fixed amounts, a pay button and a cancel button.
 * bindViews pairs each option layout with an amount by position in two parallel lists. Tapping an
 * option highlights it and reports its amount through the listener; pay calls onPay, and any
 * dismissal, including cancel, ends in onDismissed. The dialog keeps no selected amount of its
 * own, so the listener has to remember the last amount it received before it handles onPay.
 */
package com.dorvodex.dialogfragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorvodex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值Dialog
 */
public class FragmentDialogPay extends DialogFragment implements View.OnClickListener {
    private View contentView;
    /**
     * Receives amount selection, pay and dismiss events; set it before the dialog is shown.
     */
    private PayListener listener;

    private LinearLayout option1Layout;
    private LinearLayout option3Layout;
    private LinearLayout option6Layout;
    private LinearLayout option8Layout;
    private LinearLayout option25Layout;
    private LinearLayout option50Layout;
    private LinearLayout option98Layout;
    private LinearLayout option518Layout;
    private LinearLayout option998Layout;

    /**
     * Parallel lists: index i in optionLayouts matches index i in optionAmounts. For example,
     * index 4 is option25Layout and 25.0. The order of the add calls in bindViews defines this
     * mapping.
     */
    private List<LinearLayout> optionLayouts = new ArrayList<>();
    private List<Double> optionAmounts = new ArrayList<>();

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_pay, null);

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

        // Must run before any option can be tapped: it fills both lists and registers this
        // fragment as each option's click listener.
        bindViews();

        contentView.findViewById(R.id.dialog_fragment_pay_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.dialog_fragment_tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay only signals the listener; the amount has to come from what onAmountSelected
                // delivered earlier.
                if (listener != null)
                    listener.onPay();
            }
        });

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The super call lets DialogFragment finish its own dismissal handling before the listener
        // is told.
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDismissed();
    }

    @Override
    public void onClick(View v) {
        // Only the nine option layouts use this listener. indexOf gives the position: tapping
        // option98Layout yields index 6, which highlights that layout and reports 98.0.
        if (optionLayouts.contains(v)) {
            int index = optionLayouts.indexOf(v);
            highlightOption(index);
            listener.onAmountSelected(optionAmounts.get(index));
        }
    }

    /**
     * 初始化View
     */
    private void bindViews() {
        option1Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_1);
        option3Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_3);
        option6Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_6);
        option8Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_8);
        option25Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_25);
        option50Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_50);
        option98Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_98);
        option518Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_518);
        option998Layout = (LinearLayout) contentView.findViewById(R.id.dialog_pay_layout_998);

        option1Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        option6Layout.setOnClickListener(this);
        option8Layout.setOnClickListener(this);
        option25Layout.setOnClickListener(this);
        option50Layout.setOnClickListener(this);
        option98Layout.setOnClickListener(this);
        option518Layout.setOnClickListener(this);
        option998Layout.setOnClickListener(this);

        // The order of these adds must match the amount adds below, so a new option has to go into
        // both lists at the same position.
        optionLayouts.add(option1Layout);
        optionLayouts.add(option3Layout);
        optionLayouts.add(option6Layout);
        optionLayouts.add(option8Layout);
        optionLayouts.add(option25Layout);
        optionLayouts.add(option50Layout);
        optionLayouts.add(option98Layout);
        optionLayouts.add(option518Layout);
        optionLayouts.add(option998Layout);

        optionAmounts.add(1.0d);
        optionAmounts.add(3.0d);
        optionAmounts.add(6.0d);
        optionAmounts.add(8.0d);
        optionAmounts.add(25.0d);
        optionAmounts.add(50.0d);
        optionAmounts.add(98.0d);
        optionAmounts.add(518.0d);
        optionAmounts.add(998.0d);
    }

    /**
     * 高亮某一个item
     *
     * @param position optionLayouts的下标
     */
    private void highlightOption(int position) {
        // count advances in step with the list, so only the layout at position gets the selected
        // background and every other layout gets the plain one; an out-of-range position leaves
        // all of them plain.
        int count = 0;
        for (LinearLayout layout : optionLayouts) {
            if (position == count) {
                layout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.dialog_fragment_pay_money_selector_bg));
            } else {
                layout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.dialog_fragment_pay_money_bg));
            }
            count++;
        }
    }

    /**
     * onAmountSelected fires on each option tap, onPay on the pay button, and onDismissed after
     * any dismissal.
     */
    public interface PayListener {
        void onAmountSelected(double amount);

        void onPay();

        void onDismissed();
    }
}
