/*
 * Supplies a single vlayout row, laid out by the helper passed in, and binds the task's header
 * fields on every bind. The notes flag is the only state that changes after construction.
 * setNotesVisible stores the flag and rebinds, and onBindViewHolder turns it into the notes
 * panel's visibility. Clicks on the notes panel and on the apply button both go to one listener,
 * which tells them apart by the clicked view's id.
 */
package com.dorvodex.detailtask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.util.ImageLoader2;
import com.dorvodex.util.StringUtils;

/**
 * Single header row of the detail screen: the task's publisher, title, text and reward, the apply
 * button, and the notes panel that the pull gestures show and hide.
 */
public class DetailTaskTopAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {

    private Context context;
    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller decides how the row is placed.
     */
    private com.alibaba.android.vlayout.LayoutHelper delegate;
    private HomePageNeedToDetailInfo taskInfo;
    private ActionListener listener;
    /**
     * Starts false, so the notes panel stays gone until setNotesVisible(true) is called.
     */
    private boolean notesVisible;

    /**
     * Receives the id of the clicked view: the notes panel or the apply button.
     */
    interface ActionListener {
        void onActionClick(int resourceId);
    }

    public DetailTaskTopAdapter(Context context, com.alibaba.android.vlayout.LayoutHelper layoutHelper, HomePageNeedToDetailInfo taskInfo) {
        this.context = context;
        this.delegate = layoutHelper;
        this.taskInfo = taskInfo;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setNotesVisible(boolean visible) {
        this.notesVisible = visible;
        // Rebinds the whole adapter so that onBindViewHolder applies the new visibility; with one
        // row, only the header is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return delegate;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_task_fragment_recycler_top_item, parent, false);
        return new TopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopViewHolder holder = (TopViewHolder) viewHolder;
        holder.notesLayout.setVisibility(notesVisible ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind and shared by both clickable views. If no listener
        // has been set, clicks do nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The id, either detail_task_show_notes or detail_task_li_apply_layout, tells
                    // the listener which view was clicked.
                    listener.onActionClick(v.getId());
                }
            }
        };
        holder.notesLayout.setOnClickListener(clickListener);
        holder.applyLayout.setOnClickListener(clickListener);

        // Without task info only the apply button and the notes are usable.
        if (taskInfo == null) {
            return;
        }
        // A null or empty field leaves the view's existing text or image in place instead of
        // clearing it.
        if (StringUtils.isNotEmpty(taskInfo.getPublisher())) {
            holder.publisherName.setText(taskInfo.getPublisher());
        }
        if (StringUtils.isNotEmpty(taskInfo.getPublisherAvatar())) {
            ImageLoader2.loadRoundedImageWithPlaceholder(context, taskInfo.getPublisherAvatar(), holder.publisherAvatar);
        }
        if (StringUtils.isNotEmpty(taskInfo.getTitle())) {
            holder.titleText.setText(taskInfo.getTitle());
        }
        if (StringUtils.isNotEmpty(taskInfo.getDetail())) {
            holder.detailText.setText(taskInfo.getDetail());
        }
        // Same reward as the home list: shareBaseCounts × 0.01 cut to an int, so 250 shows "￥2".
        holder.moneyText.setText("￥" + (int) (taskInfo.getShareBaseCounts() * 0.01));
        // "1" marks the task as already applied for.
        if ("1".equals(taskInfo.getIsSubmit())) {
            holder.applyLayout.setBackgroundResource(R.drawable.home_pager_task_img_ying_bg_press);
        } else {
            // Any value other than "1", including null, gets the normal background.
            holder.applyLayout.setBackgroundResource(R.drawable.home_pager_task_img_ying_bg);
        }
    }

    /**
     * Looks up the header's views once per inflated row, so binding does no searching. Each id
     * must exist in detail_task_fragment_recycler_top_item, and a view of another type makes its
     * cast throw ClassCastException.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        ImageView publisherAvatar;
        TextView publisherName;
        TextView titleText;
        TextView detailText;
        TextView moneyText;
        LinearLayout applyLayout;
        View notesLayout;

        public TopViewHolder(View itemView) {
            super(itemView);
            publisherAvatar = (ImageView) itemView.findViewById(R.id.detail_task_top_img_photo);
            publisherName = (TextView) itemView.findViewById(R.id.detail_task_top_tv_name);
            titleText = (TextView) itemView.findViewById(R.id.detail_task_top_tv_title);
            detailText = (TextView) itemView.findViewById(R.id.detail_task_top_tv_detail);
            moneyText = (TextView) itemView.findViewById(R.id.detail_task_top_tv_money);
            applyLayout = (LinearLayout) itemView.findViewById(R.id.detail_task_li_apply_layout);
            notesLayout = itemView.findViewById(R.id.detail_task_show_notes);
        }
    }
}
