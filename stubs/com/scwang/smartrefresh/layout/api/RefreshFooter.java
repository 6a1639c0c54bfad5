// Stand-in for SmartRefreshLayout (not served): a load-more footer, shown below the content while loading.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
