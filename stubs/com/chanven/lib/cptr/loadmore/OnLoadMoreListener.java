// Stand-in for chanven CommonPullToRefresh (not served): called when the list is scrolled to its end.
// Callers implement it either as loadMore() or under its shrunk name a(); each one calls the other.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    default void loadMore() {
        a();
    }

    default void a() {
        loadMore();
    }
}
