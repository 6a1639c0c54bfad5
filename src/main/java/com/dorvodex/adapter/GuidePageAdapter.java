/*
 * Pages of full-screen images built from a list of drawable ids. Each page is an ImageView created
 * in instantiateItem and removed in destroyItem; a null list gives no pages.
 */
package com.dorvodex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 引导页适配器：每页显示一张引导图片（drawable 资源id）
 */
public class GuidePageAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<Integer> imageIds;

    public GuidePageAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds == null ? 0 : imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the ImageView itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for each page with no reuse; CENTER_CROP fills the pager and crops
        // any overflow.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageIds.get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with addView in instantiateItem; without this removal, pages would pile up in the
        // container.
        container.removeView((View) object);
    }
}
