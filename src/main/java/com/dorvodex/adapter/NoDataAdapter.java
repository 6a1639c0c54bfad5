/*
 * Fills a list with exactly one placeholder row reading 暂无数据, so an empty list shows that text
 * instead of staying blank. The row has no item behind it and cannot be tapped, and its TextView
 * is built once and then reused.
 */
package com.dorvodex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 列表没有数据时显示的单行“暂无数据”
 */
public class NoDataAdapter extends BaseAdapter {
    private final Context context;

    public NoDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false keeps the placeholder from being clicked or highlighted.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row shows the same fixed text, so a recycled TextView needs no rebinding.
        if (convertView instanceof TextView) {
            return convertView;
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // 60 dp converted to pixels; at density 2.0 that is 120 px above and below the text.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 60);
        textView.setPadding(0, padding, 0, padding);
        textView.setText("暂无数据");
        return textView;
    }
}
