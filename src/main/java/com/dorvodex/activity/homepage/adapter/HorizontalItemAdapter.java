/*
 * Fills a horizontal RecyclerView from a list of maps, where each map's TaskPaidInteractVo key
 * supplies an image and its String value supplies a status. getItemCount may add one trailing cell
 * beyond the data. getItemViewType gives that extra position type 1 and every data position type
 * 0, and onCreateViewHolder inflates the matching holder. The adapter is itself the click listener
 * for every cell. It reads the position stored in the clicked view's tag (-1 for the trailing
 * cell) and forwards it to the registered OnItemClickListener.
 */
package com.dorvodex.activity.homepage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.util.DensityUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class HorizontalItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    List<Map<TaskPaidInteractVo, String>> items;
    Activity activity;
    private OnItemClickListener listener;

    public HorizontalItemAdapter(Activity activity, List<Map<TaskPaidInteractVo, String>> items) {
        this.items = items;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra cell is added for more than three items, or for exactly three on a screen no
        // wider than 388dp. For example, 5 items give 6, 3 items on a 360dp screen give 4, 3 items
        // on a 411dp screen give 3, and 2 items give 2.
        int count = items.size();
        if (count > 3) {
            count++;
        } else if ((count == 3) && (DensityUtils.getScreenWidth(activity) <= DensityUtils.dpToPx(activity, 388.0F))) {
            count++;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to items.size() exists only when getItemCount added the extra cell, so
        // type 1 appears only in that case.
        if (position == items.size())//最后一个显示其他样式
        {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before the bounds check, so onClick can report this position even if the
        // early return below is taken.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).layout.setTag(position);
            ((ItemViewHolder) holder).layout.setOnClickListener(this);
            int count = items.size();

            // Positions with no matching entry return here, leaving whatever image and text the
            // recycled view already showed.
            if (null == items || count == 0 || count <= position) {
                return;
            }
            Set<TaskPaidInteractVo> keys = items.get(position).keySet();
            // Each key overwrites the same ImageView and labels, so if a map holds several keys,
            // the last one iterated decides what is shown.
            for (TaskPaidInteractVo interactVo : keys) {
                Glide.with(activity).load(interactVo.getImgUrls()).into(((ItemViewHolder) holder).videoPic);
                String status = items.get(position).get(interactVo);
                // Status "-1" shows checkText and hides dealState; "6" shows dealState with its
                // text; any other status leaves both dealState and checkText hidden.
                if ("-1".equals(status)) {
                    ((ItemViewHolder) holder).dealState.setVisibility(View.INVISIBLE);
                    ((ItemViewHolder) holder).checkText.setVisibility(View.VISIBLE);
                    continue;
                }

                ((ItemViewHolder) holder).dealState.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).checkText.setVisibility(View.INVISIBLE);
                // 6：已交易
                if ("6".equals(status)) {
                    ((ItemViewHolder) holder).dealState.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).dealState.setText("已交易");
                } else {
                    ((ItemViewHolder) holder).dealState.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof LastItemViewHolder) {
            ((LastItemViewHolder) holder).layout.setTag(-1);
            ((LastItemViewHolder) holder).layout.setOnClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets an ItemViewHolder; any other type gets the trailing-cell holder.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item3_horizontal_item, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item3_horizontal_last_item, parent, false);
            viewHolder = new LastItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Integer set in onBindViewHolder and is unboxed by the cast, so a
            // listener must treat -1 as the trailing cell rather than as a data index.
            int tag = (int) v.getTag();
            listener.onItemClick(v, tag);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView dealState, checkText;
        ImageView videoPic;
        RelativeLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dealState = (TextView) itemView.findViewById(R.id.item_deal_state);
            videoPic = (ImageView) itemView.findViewById(R.id.item_video_pic);
            layout = (RelativeLayout) itemView.findViewById(R.id.item3_h_layout);
            checkText = (TextView) itemView.findViewById(R.id.tv_ck);
        }
    }

    class LastItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;

        public LastItemViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.item_h_last_layout);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
