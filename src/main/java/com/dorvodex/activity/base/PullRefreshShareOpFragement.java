/*
 * Base fragment for pull-to-refresh lists with sharing and item operations. It reuses the
 * process-wide bitmap loader from App, or creates and publishes one, and labels both ends of the
 * pull list with the current date and weekday. Subclasses override the empty hooks for refresh,
 * for adding or removing an operation such as a like, and for handling the result. After an
 * automatic re-login, processLoginForSession reads the interrupted operation back from a map and
 * sends it again to the add or remove hook. mPullRefreshListView must be assigned before
 * initBitmap or initPullFreshListView runs.
 */
package com.dorvodex.activity.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.image.BitmapUtilsFactory;
import com.dorvodex.util.DateUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;

import java.util.Map;

/**
 * 带分享操作（分享菜单按 Share 对象分享）的下拉刷新基类
 */
public class PullRefreshShareOpFragement extends BaseShareFragement {
    protected PullToRefreshListView mPullRefreshListView;
    protected ListView mListView;

    /**
     * 刷新
     */
    public void refresh() {
    }

    @Override
    protected void initBitmap() {
        // Fragments share one loader through App, so its defaults are configured once per process.
        bitmapUtils = App.bitmapUtils;
        if (bitmapUtils == null) {
            // Using the application context keeps the shared loader from holding on to this
            // fragment's activity.
            bitmapUtils = BitmapUtilsFactory.create(getActivity()
                    .getApplicationContext());
            // 加载中显示的图片
            bitmapUtils.configDefaultLoadingImage(R.drawable.default_img);
            // 加载失败显示的图片
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img);
            // 默认16位
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            // The loader is published before the scroll listener is attached, so other fragments
            // that read App.bitmapUtils get the configured instance.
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

        // Header and footer get the same label: the current date-time followed by the weekday
        // name. It is computed once at init, not on each pull.
        String label = DateUtils.currentDateTime() + " " + DateUtils.currentWeekdayName();
        ILoadingLayout proxy = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        proxy.setLastUpdatedLabel(label);

        ILoadingLayout proxy2 = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        proxy2.setLastUpdatedLabel(label);
    }

    /**
     * 点赞、收藏等操作完成后的回调，子类按需处理
     */
    public void processCallBackResult(View targetView, String opType,
                                      String id, String action, AsopTaskExecute entity) {
    }

    /**
     * 添加操作（点赞、收藏…），由子类实现请求
     */
    protected void callInvokeFunctionByAdd(String opType, String id,
                                           String content, View v, UserInfo uInfo) {
    }

    /**
     * 取消操作（取消点赞、取消收藏…），由子类实现请求
     */
    protected void callInvokeFunctionByRemove(String opType, String id, View v, UserInfo uInfo) {
    }

    /**
     * 自动登录后重新发起被会话过期打断的添加或取消操作
     */
    @Override
    protected void processLoginForSession(Map<String, Object> map) {
        String opType = (String) map.get("opType");
        String id = (String) map.get("taskId");
        // content and type default to "" when absent. Any type other than "add" or "remove" drops
        // the retry silently.
        String content = map.containsKey("content") ? (String) map.get("content") : "";
        // The map holds the view and user objects directly, so whoever stored them keeps them
        // reachable until the retry runs.
        View v = (View) map.get("v");
        UserInfo uInfo = (UserInfo) map.get("uInfo");
        String type = map.containsKey("type") ? (String) map.get("type") : "";
        if ("add".equals(type)) {
            callInvokeFunctionByAdd(opType, id, content, v, uInfo);
        } else if ("remove".equals(type)) {
            callInvokeFunctionByRemove(opType, id, v, uInfo);
        }
    }

}
