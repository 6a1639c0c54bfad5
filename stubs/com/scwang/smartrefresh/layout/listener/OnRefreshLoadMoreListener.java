// Stand-in for SmartRefreshLayout (not served): listener for both pull-to-refresh and load-more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    /** Load more was asked for. */
    void onLoadMore(RefreshLayout refreshLayout);

    /** Refresh was asked for. */
    void onRefresh(RefreshLayout refreshLayout);
}
