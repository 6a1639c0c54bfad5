// Stand-in for SmartRefreshLayout (not served): a load-more footer, shown below the content while loading.
package com.scwang.smartrefresh.layout.a;

public interface f extends RefreshPart {
}
