// Stand-in for SmartRefreshLayout (not served): makes the default footer for every new refresh layout.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {
    f a(Context context, j layout);
}
