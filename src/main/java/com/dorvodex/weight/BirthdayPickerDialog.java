package com.dorvodex.weight;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * 生日选择框：系统日期选择框，可选范围限定在 minYear 年 1 月 1 日到 maxYear 年 12 月 31 日之间。
 * month is 0-based, as in Calendar.
 */
public class BirthdayPickerDialog extends DatePickerDialog {

    /**
     * Same callback as DatePickerDialog.OnDateSetListener; called when the user confirms a date.
     */
    public interface OnBirthdaySetListener extends DatePickerDialog.OnDateSetListener {
    }

    /**
     * The name the activity version's screens use for the same callback.
     */
    public interface DateSetListener extends OnBirthdaySetListener {
    }

    public BirthdayPickerDialog(Context context, int themeResId, OnBirthdaySetListener listener,
                                int year, int month, int dayOfMonth, boolean cancelable,
                                int maxYear, int minYear, String title) {
        super(context, themeResId, listener, year, month, dayOfMonth);
        setCancelable(cancelable);
        setTitle(title);

        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(minYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        getDatePicker().setMinDate(min.getTimeInMillis());
        getDatePicker().setMaxDate(max.getTimeInMillis());
    }
}
