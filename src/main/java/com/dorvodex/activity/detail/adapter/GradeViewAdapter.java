/*
 * Backs a picture grid for one interact. Each cell loads an image URL with Glide, and a tap
 * reports the cell position together with the adapter's current TaskPaidInteractVo to the
 * registered PicClickCallBack. Both the callback and the vo can be replaced after construction,
 * and clicks read both fields at the moment of the tap.
 */
package com.dorvodex.activity.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvodex.adapter.HomeItemPicAdapter;
import com.dorvodex.bean.TaskPaidInteractVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片九宫格：点图片回调位置和所属的呼映
 */
public class GradeViewAdapter extends BaseAdapter {

    public interface PicClickCallBack {
        void onPicClick(int position, TaskPaidInteractVo imgVo);
    }

    private final Context context;
    /**
     * The constructor replaces a null list with an empty one, so the grid then shows no cells.
     */
    private List<String> images;
    private TaskPaidInteractVo modelBean;
    private PicClickCallBack callBack;

    public GradeViewAdapter(Context context, List<String> images, TaskPaidInteractVo modelBean) {
        this.context = context;
        this.images = images == null ? new ArrayList<String>() : images;
        this.modelBean = modelBean;
    }

    public void setClickPicCallBack(PicClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Changes what later taps report even on cells bound earlier, because the listener reads this
     * field when tapped.
     */
    public void setModelBean(TaskPaidInteractVo modelBean) {
        this.modelBean = modelBean;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cell view comes from HomeItemPicAdapter.thumbnail, which receives convertView so it
        // can be reused.
        ImageView imageView = HomeItemPicAdapter.thumbnail(context, convertView);
        Glide.with(context).load(images.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setClickPicCallBack is called are ignored.
                if (callBack != null) {
                    callBack.onPicClick(position, modelBean);
                }
            }
        });
        return imageView;
    }
}
