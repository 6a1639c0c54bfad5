// Stand-in for chanven CommonPullToRefresh (not served): the load-more listener under its shrunk name.
package com.chanven.lib.cptr.loadmore;

public interface f extends OnLoadMoreListener {
}
