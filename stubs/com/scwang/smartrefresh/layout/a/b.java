// Stand-in for SmartRefreshLayout (not served): makes the default header for every new refresh layout.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b {
    g a(Context context, j layout);
}
