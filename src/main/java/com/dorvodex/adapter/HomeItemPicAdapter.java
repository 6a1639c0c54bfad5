/*
 * Grid adapter for one task's pictures. The cell count follows imgUrls, and each cell loads,
 * through Glide, the thumbnail at the same index if there is one and the full image otherwise. A
 * click reports the task set by setAsopTask and the cell position to the callback. thumbnail
 * builds or reuses the cell view and is public static.
 */
package com.dorvodex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页任务的多图九宫格：优先显示缩略图（titleImgUrls），没有缩略图时显示原图；点图片回调所属任务和位置
 */
public class HomeItemPicAdapter extends BaseAdapter {

    public interface PicClickCallBack {
        void onPicClick(AsopTaskExt task, int pos);
    }

    private final Context context;
    private final List<String> imgUrls;
    private final List<String> titleImgUrls;
    private AsopTaskExt asopTask;
    private PicClickCallBack callBack;

    public HomeItemPicAdapter(Context context, List<String> imgUrls, List<String> titleImgUrls) {
        this.context = context;
        // Null lists become empty ones, so getCount and getView never see null.
        this.imgUrls = imgUrls == null ? new ArrayList<String>() : imgUrls;
        this.titleImgUrls = titleImgUrls == null ? new ArrayList<String>() : titleImgUrls;
    }

    public void setAsopTask(AsopTaskExt asopTask) {
        this.asopTask = asopTask;
    }

    public void setClickPicCallBack(PicClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imgUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = thumbnail(context, convertView);
        // For example, with 3 images and 2 thumbnails, cells 0 and 1 use thumbnails and cell 2
        // falls back to imgUrls item 2.
        String url = position < titleImgUrls.size() ? titleImgUrls.get(position) : imgUrls.get(position);
        Glide.with(context).load(url).into(imageView);
        // The listener is replaced on every call, so a recycled cell reports its current position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // asopTask and callBack are read at click time, so the latest values set on
                    // the adapter are used; with no callback the click does nothing.
                    callBack.onPicClick(asopTask, position);
                }
            }
        });
        return imageView;
    }

    /** A grid cell: the recycled view, or a new 90dp square cropped image. */
    public static ImageView thumbnail(Context context, View convertView) {
        // The cast expects any recycled view to be an ImageView made here.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Size from DensityUtils.dpToPx(context, 90), used for both width and height.
            int size = DensityUtils.dpToPx(context, 90);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return imageView;
    }
}
