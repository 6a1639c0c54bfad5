// Stand-in for SmartRefreshLayout (not served): a refresh header, shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
