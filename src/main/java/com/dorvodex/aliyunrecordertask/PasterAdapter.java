/*
 * Feeds a RecyclerView with square sticker thumbnails from a list of PreviewPasterForm entries.
 * onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder, which do
 * the real work. Each holder registers itself as its row's click handler and reports the adapter
 * position to the OnItemClickListener that was set when the holder was built. Rows without an icon
 * stay in the list but are hidden, so positions still match indexes in the backing list.
 */
package com.dorvodex.aliyunrecordertask;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.struct.form.PreviewPasterForm;
import com.aliyunandroidlibrary.CircularImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorvodex.R;

import java.util.List;

/**
 * 贴纸列表展示适配器
 */

public class PasterAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Width and height in pixels given to every row, so each cell is an itemSize-by-itemSize
     * square.
     */
    private int itemSize;
    /**
     * The adapter reads this list directly and never copies it, so getItemCount and bindHolder
     * always follow its current contents.
     */
    private List<PreviewPasterForm> pasterList;
    private OnItemClickListener itemClickListener;

    public PasterAdapter(Context context, List<PreviewPasterForm> list, int itemSize) {
        this.context = context;
        this.pasterList = list;
        this.itemSize = itemSize;
    }

    /**
     * Holders keep the listener they were given in createHolder, so rows that already exist keep
     * the old listener; set it before the RecyclerView creates its first rows.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public PasterViewHolder createHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.aliyun_recorder_task_svideo_item_asset, parent, false);
        // Replaces the layout params from the inflated XML, so the row size comes only from
        // itemSize and not from the layout file.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
        view.setLayoutParams(params);
        return new PasterViewHolder(view, itemClickListener);
    }

    public void bindHolder(final PasterViewHolder holder, int position) {
        // A null or empty icon hides the row and clears its tag, so a recycled view that once
        // showed a sticker does not keep that sticker's form.
        if (pasterList.get(position).getIcon() == null || pasterList.get(position).getIcon().isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setTag(null);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // Glide uses the application context here, so the request is not tied to the lifecycle
            // of the context passed to the constructor.
            Glide.with(context.getApplicationContext())
                    .load(pasterList.get(position).getIcon())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(new ViewTarget<CircularImageView, Drawable>(holder.icon) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The custom target takes the bitmap out of the loaded drawable and
                            // sets it on the CircularImageView, so it works only when Glide
                            // returns a BitmapDrawable; any other drawable type throws
                            // ClassCastException.
                            holder.icon.setImageBitmap(((BitmapDrawable) resource).getBitmap());
                        }
                    });
            // The tag holds the bound form, so click code can read the sticker from the clicked
            // view.
            holder.itemView.setTag(pasterList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return pasterList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class PasterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircularImageView icon;
        public OnItemClickListener listener;

        public PasterViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            icon = (CircularImageView) itemView.findViewById(R.id.aliyun_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's current place in the adapter, or
                // RecyclerView.NO_POSITION (-1) while a data change is still pending.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PasterViewHolder) holder, position);
    }
}
