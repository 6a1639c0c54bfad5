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
 * 评论页已选图片的横向列表，最后一格为“添加图片”，最多 9 张
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MAX_COUNT = 9;
    private final ActivityNormalComment activity;
    private ArrayList<String> data;

    public ImageGridAdapter(ActivityNormalComment activity, ArrayList<String> data) {
        this.activity = activity;
        this.data = data == null ? new ArrayList<String>() : data;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void addData(String path) {
        if (data.size() < MAX_COUNT) {
            data.add(path);
            activity.updatePicCount(data.size());
        }
    }

    @Override
    public int getItemCount() {
        return data.size() < MAX_COUNT ? data.size() + 1 : data.size();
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
        if (position < data.size()) {
            Glide.with(activity).load(data.get(position)).into(imageView);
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
