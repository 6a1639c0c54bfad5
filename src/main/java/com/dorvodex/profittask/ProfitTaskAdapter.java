/*
 * Holds the paged list of HomePageInfo records and draws each one as a row with a title, a signed
 * amount and a formatted time. It is one section inside a vlayout DelegateAdapter. The fragment
 * feeds pages through updateItems and then notifies: a first page replaces the list and later
 * pages append to it. getLastCreateTime exposes the last row's create time, which the presenter
 * sends as the cursor for the next page.
 */
package com.dorvodex.profittask;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dorvodex.R;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfitTaskAdapter extends DelegateAdapter.Adapter {
    /**
     * Starts empty and is only changed in content, never reassigned, so the item count is zero
     * until the first update.
     */
    private List<HomePageInfo> items = new ArrayList<>();
    private Context context;
    private LayoutHelper layoutHelper;

    public ProfitTaskAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Does not notify, so callers must call notifyDataSetChanged afterwards. A null list on a
     * first page leaves the adapter empty, and a null list on a later page changes nothing.
     */
    public void updateItems(List<HomePageInfo> list, boolean firstPage) {
        if (firstPage) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Returns "" when the list is empty; the presenter sends this value as the order time of a
     * next-page request.
     */
    public String getLastCreateTime() {
        return items != null && items.size() != 0 ? String.valueOf(items.get(items.size() - 1).getCreateTime()) : "";
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() != 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.profit_task_fragment_adapter_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        HomePageInfo info = items.get(position);
        // Empty titles and times are blanked rather than skipped, because a recycled holder would
        // otherwise keep the previous row's text.
        if (StringUtils.isNotEmpty(info.getTitle())) {
            holder.contentText.setText(info.getTitle());
        } else {
            holder.contentText.setText("");
        }
        // A subOrAdd of 0 shows a minus and any other value a plus; for example, subOrAdd 0 with
        // price 12.5 shows "-￥12.50".
        String sign = "0".equals(String.valueOf(info.getSubOrAdd())) ? "-" : "+";
        holder.earningCount.setText(sign + "￥" + String.format("%.2f", info.getPrice()));
        if (StringUtils.isNotEmpty(info.getCreateTime())) {
            holder.timeText.setText(AppUtils.formatTimestamp(info.getCreateTime()));
        } else {
            holder.timeText.setText("");
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView earningCount;
        TextView timeText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.profit_task_tv_content);
            earningCount = (TextView) itemView.findViewById(R.id.profit_task_tv_earning_count);
            timeText = (TextView) itemView.findViewById(R.id.profit_task_tv_time);
        }
    }
}
