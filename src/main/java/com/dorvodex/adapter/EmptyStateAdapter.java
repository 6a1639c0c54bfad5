/*
 * RecyclerView adapter with exactly one row: a centred "暂无数据" TextView for a list with no data.
 */
package com.dorvodex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表没有数据时显示的单行“暂无数据”
 */
public class EmptyStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    public EmptyStateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // 60dp above and below the text, for example 180px at density 3.0.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 60);
        textView.setPadding(0, padding, 0, padding);
        textView.setText("暂无数据");
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    /**
     * Nothing to bind, because the text is fixed when the view is created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the data.
        return 1;
    }
}
