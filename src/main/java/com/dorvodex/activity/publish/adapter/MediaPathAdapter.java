/*
 * Feeds a RecyclerView with square thumbnails of local image files, one ImageView per path, built
 * in code and filled by Glide from the file on each bind.
 */
package com.dorvodex.activity.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页选中的图片（本地路径）横向列表
 */
public class MediaPathAdapter extends RecyclerView.Adapter<MediaPathAdapter.ImageHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so entries the caller adds to its own list show up here after
     * a notify call; a null list becomes a new empty one.
     */
    private final List<String> paths;

    public MediaPathAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths == null ? new ArrayList<String>() : paths;
    }

    /**
     * Appends only; the caller must call a notify method on the adapter before the new image is
     * drawn.
     */
    public void addPath(String path) {
        paths.add(path);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 80 dp converted to pixels, e.g. 160 px at density 2, used for both width and height.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        Glide.with(context).load(new File(paths.get(position))).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
