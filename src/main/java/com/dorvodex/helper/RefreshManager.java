/*
 * Acts as a process-wide singleton that binds one SmartRefreshLayout and forwards its refresh and
 * load-more events to a weakly held listener. Callers stop the animations through finishRefresh
 * and finishLoadMore once their data arrives. release clears the layout and the static instance,
 * so the next getInstance builds a fresh manager.
 */
package com.dorvodex.helper;

import com.dorvodex.util.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;

/**
 * 刷新工具，包括上拉加载
 */
public class RefreshManager implements RefreshCallbacks {

    private static RefreshManager instance;
    /**
     * Weak, because the manager lives in a static field and would otherwise keep an activity or
     * fragment listener alive; once the listener is collected, events are silently dropped.
     */
    private WeakReference<RefreshListener> listenerRef;
    private SmartRefreshLayout refreshLayout;

    public static RefreshManager getInstance() {
        if (instance == null) {
            instance = new RefreshManager();
        }
        return instance;
    }

    private RefreshManager() {
    }

    public RefreshManager setListener(RefreshListener listener) {
        listenerRef = new WeakReference<>(listener);
        // Returns the shared instance so calls can chain, as in
        // getInstance().setListener(l).attach(layout).
        return instance;
    }

    public void release() {
        if (instance != null) {
            refreshLayout = null;
            instance = null;
        }
    }

    /**
     * 绑定刷新布局并监听刷新与加载
     * @param srLayout 刷新布局
     */
    public void attach(SmartRefreshLayout srLayout) {
        refreshLayout = srLayout;
        // Callback onLoadMore forwards to loadMore and onRefresh forwards to refresh on whichever listener is
        // current when the event fires.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // get() is checked first because the listener may already have been
                // garbage-collected.
                if (listenerRef.get() != null) {
                    listenerRef.get().loadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (listenerRef.get() != null) {
                    listenerRef.get().refresh();
                }
            }
        });
    }

    /**
     * 停止刷新动画
     */
    public void finishRefresh() {
        // This does nothing before attach or after release, because refreshLayout is null then.
        if (AppUtils.isNotNull(refreshLayout)) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 停止加载动画
     */
    public void finishLoadMore() {
        if (AppUtils.isNotNull(refreshLayout)) {
            refreshLayout.finishLoadMore();
        }
    }
}
