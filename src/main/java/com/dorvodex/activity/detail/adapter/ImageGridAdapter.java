/*
 * Backs the strip of picked pictures on the comment page. Index 0 of data is a placeholder and the
 * picture paths follow it, so the picture count is always data.size() - 1. Each picture cell loads
 * its path. While fewer than MAX_COUNT pictures are picked, an extra trailing cell opens the
 * activity's picker. addData appends a path and reports the new count back to the activity.
 */
package com.dorvodex.activity.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityNormalComment;
import com.dorvodex.util.DensityUtils;

import java.util.ArrayList;

/**
 * 评论页已选图片的横向列表，最后一格为“添加图片”，最多 9 张。data 的第 0 项是占位，图片从第 1 项起
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MAX_COUNT = 9;
    private final ActivityNormalComment activity;
    private ArrayList<String> data;

    public ImageGridAdapter(ActivityNormalComment activity, ArrayList<String> data) {
        this.activity = activity;
        this.data = data == null ? new ArrayList<String>() : data;
        // Guarantees that the index-0 slot exists. A non-empty list passed in is assumed to carry
        // that slot already.
        if (this.data.isEmpty()) {
            this.data.add("");
        }
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void addData(String path) {
        // Appends only while under the limit. At 9 pictures further paths are dropped and no count
        // is reported. The method does not notify the adapter.
        if (data.size() - 1 < MAX_COUNT) {
            data.add(path);
            activity.updatePicCount(data.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The add cell appears only below the limit. For example, 3 pictures (size 4) give 4 cells
        // with add as the last one, while 9 pictures (size 10) give 9 cells and no add cell.
        return data.size() - 1 < MAX_COUNT ? data.size() : data.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = DensityUtils.dpToPx(parent.getContext(), 70);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // Cell position p maps to data index p + 1 so the placeholder is skipped. The first
        // position past the pictures is the add cell.
        if (position < data.size() - 1) {
            Glide.with(activity).load(data.get(position + 1)).into(imageView);
            // Clears any picker listener left over from when this recycled view was the add cell.
            imageView.setOnClickListener(null);
        } else {
            imageView.setImageResource(R.drawable.ic_add_picture);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openPicker();
                }
            });
        }
    }
}
