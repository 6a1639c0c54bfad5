/*
 * Base fragment for pull-to-refresh lists: it reuses or creates the app-wide image loader and
 * labels the list's header and footer with the current date and weekday.
 */
package com.dorvodex.activity.base;

import android.graphics.Bitmap;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.image.BitmapUtilsFactory;
import com.dorvodex.util.DateUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

/**
 * 下拉刷新基类
 */
public class PullRefreshFragement extends BaseFragement {
    protected PullToRefreshListView mPullRefreshListView;
    protected ListView mListView;

    /**
     * 刷新
     */
    public void refresh() {
    }

    @Override
    protected void initBitmap() {
        bitmapUtils = App.bitmapUtils;
        // A loader already stored in App is reused as is; only a freshly created one gets the
        // default images, the 16-bit RGB_565 config and the scroll listener below.
        if (bitmapUtils == null) {
                bitmapUtils = BitmapUtilsFactory.create(getActivity()
                        .getApplicationContext());
                // 加载中显示的图片
                bitmapUtils.configDefaultLoadingImage(R.drawable.default_img);
                // 加载失败显示的图片
                bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img);
                // 默认16位
                bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
                // Stored globally so later screens share this instance; mPullRefreshListView must
                // already be assigned because the next statement uses it.
                App.bitmapUtils = bitmapUtils;

                /** 下拉刷新滚动终止图片加载状态 */
                mPullRefreshListView.getRefreshableView()
                        .setOnScrollListener(
                                new PauseOnScrollListener(bitmapUtils, false,
                                        true));
        }
    }

    /**
     * 初始化下拉刷新组件
     */
    protected void initPullFreshListView() {
        // 背景
        mPullRefreshListView.setBackgroundColor(this.getResources().getColor(
                R.color.home_background));

        // (true, false) selects the pull-down header layouts and (false, true) the pull-up footer
        // ones.
        ILoadingLayout proxy = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        String label = DateUtils.currentDateTime() + " " + DateUtils.currentWeekdayName();
        proxy.setLastUpdatedLabel(label);

        ILoadingLayout proxy2 = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        proxy2.setLastUpdatedLabel(label);
    }

}
