/*
 * Draws the single header row of the profit list: the current balance from MyApplication.userInfo
 * and the withdraw button. It holds no data of its own, so the fragment's refreshTopItem only
 * notifies it, and binding reads the global user info again. The fragment supplies the click
 * listener before the adapter is attached, and the listener is set on the button at every bind.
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
import com.dorvodex.MyApplication;
import com.dorvodex.R;

public class ProfitTopAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private View.OnClickListener clickListener;

    public ProfitTopAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, which matches the item count of 1 the fragment gives this adapter's
        // LinearLayoutHelper.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTopViewHolder(parent, viewType);
    }

    public TopViewHolder createTopViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.profit_task_fragment_adapter_top_item, parent, false);
        return new TopViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTopViewHolder((TopViewHolder) holder, position);
    }

    public void bindTopViewHolder(TopViewHolder holder, int position) {
        // Set on each bind so a rebound holder gets the listener; a null listener leaves the
        // button with no click handler.
        holder.withdrawButton.setOnClickListener(clickListener);
        // String.valueOf shows the double without formatting, for example 12.5 as "12.5" and 10 as
        // "10.0".
        holder.earningText.setText(String.valueOf(MyApplication.userInfo.getCardCounts()));
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        TextView earningText;
        TextView withdrawButton;

        public TopViewHolder(View v) {
            super(v);
            earningText = v.findViewById(R.id.profit_item_tv_earning);
            // This is the id the fragment's click listener switches on to open the withdraw
            // dialog.
            withdrawButton = v.findViewById(R.id.profit_item_withdraw);
        }
    }
}
