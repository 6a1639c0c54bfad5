// Stand-in for alibaba vlayout (not served): a grid section with a fixed number of columns.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    public GridLayoutHelper(int spanCount) {
        setSpanCount(spanCount);
        setAutoExpand(true);
    }
}
