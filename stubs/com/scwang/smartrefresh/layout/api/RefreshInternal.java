// Stand-in for SmartRefreshLayout (not served): what the layout needs from a header or footer view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    /** colors[0] is the background, colors[1] (if any) the text colour. */
    void setPrimaryColors(int... colors);

    /** Called with true when refreshing/loading starts and false when it has finished. */
    void onActiveChanged(boolean active);
}
