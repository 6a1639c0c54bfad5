/*
 * Supplies a single-row vlayout section that shows a Banner carousel of image URLs, with each
 * image loaded by Glide. The row exists only while the URL list has entries, so the item count is
 * 0 or 1. Each bind hands the whole list to the Banner and starts it. setUrls only swaps the list
 * contents, so a refresh of the adapter decides when the row appears. clearBanners empties the
 * list and refreshes in one step.
 */
package com.dorvodex.homepagetask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.util.AppUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * One list instance for the adapter's life; setUrls and clearBanners change its contents
     * rather than replace it, so the Banner keeps the same list object across binds.
     */
    private List<String> bannerUrls = new ArrayList<>();

    public HomeBannerAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void clearBanners() {
        // Skips the notify when the list is already empty, so clearing an empty adapter causes no
        // relayout.
        if (AppUtils.isListNotEmpty(bannerUrls)) {
            bannerUrls.clear();
            notifyDataSetChanged();
        }
    }

    public void setUrls(List<String> urlList) {
        if (bannerUrls != null) {
            bannerUrls.clear();
            // addAll throws NullPointerException on a null urlList, and the clear above has
            // already emptied the list by then.
            bannerUrls.addAll(urlList);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    public BannerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_task_home_fragment_recycler_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, so the caller chooses how this section is
        // laid out.
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((BannerViewHolder) holder, position);
    }

    public void bindBanner(BannerViewHolder holder, int position) {
        // The position is ignored because the section has at most one row; each bind creates a new
        // loader and restarts the carousel with the full list.
        holder.banner.setImages(bannerUrls).setImageLoader(new BannerImageLoader()).start();
    }

    @Override
    public int getItemCount() {
        // One row holds the whole carousel, so 3 URLs give a count of 1, and an empty list gives 0
        // and hides the section.
        return AppUtils.isListNotEmpty(bannerUrls) ? 1 : 0;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerViewHolder(View view) {
            super(view);
            // The inflated layout must contain a Banner with this id, otherwise the cast fails.
            banner = (Banner) view.findViewById(R.id.homepage_task_banner);
        }
    }

    class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads whatever path object the Banner passes, here each URL string from
            // bannerUrls.
            Glide.with(context).load(path).into(imageView);

        }
    }
}
