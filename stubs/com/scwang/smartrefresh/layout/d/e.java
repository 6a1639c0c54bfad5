// Stand-in for SmartRefreshLayout (not served): listener for both pull-to-refresh and load-more.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface e {
    /** Load more was asked for. */
    void a(j refreshLayout);

    /** Refresh was asked for. */
    void b(j refreshLayout);
}
