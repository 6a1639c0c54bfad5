package com.dorvodex.helper;

import com.dorvodex.util.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.e;

import java.lang.ref.WeakReference;

/**
 * 刷新工具，包括上拉加载
 */
public class RefreshManager implements RefreshCallbacks {

    /**
     * Created lazily without locking. release clears it, so the next getInstance builds a fresh
     * manager.
     */
    private static RefreshManager instance;
    /**
     * Held weakly so the long-lived manager does not keep a page alive. Events are dropped once
     * the listener is collected.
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
        // Callback a forwards to loadMore and b forwards to refresh on whichever listener is
        // current when the event fires.
        refreshLayout.a(new e() {
            @Override
            public void a(j refreshlayout) {
                // setListener must run before the first event, since listenerRef starts as null.
                if (listenerRef.get() != null) {
                    listenerRef.get().loadMore();
                }
            }

            @Override
            public void b(j refreshlayout) {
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
        // Does nothing before attach or after release.
        if (AppUtils.isNotNull(refreshLayout)) {
            refreshLayout.g();
        }
    }

    /**
     * 停止加载动画
     */
    public void finishLoadMore() {
        if (AppUtils.isNotNull(refreshLayout)) {
            refreshLayout.h();
        }
    }
}
