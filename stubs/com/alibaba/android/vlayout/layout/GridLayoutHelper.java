// Stand-in for alibaba vlayout (not served): a grid section with a fixed number of columns.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    public GridLayoutHelper(int spanCount) {
        setSpanCount(spanCount);
        setAutoExpand(true);
    }

    /** Whether the cells of a short last row stretch to fill it. */
    @Override
    public void setAutoExpand(boolean autoExpand) {
        super.setAutoExpand(autoExpand);
    }

    /** Outer margins of the section in pixels. */
    @Override
    public void setMargin(int left, int top, int right, int bottom) {
        super.setMargin(left, top, right, bottom);
    }

    /** Vertical gap between rows in pixels. */
    @Override
    public void setVGap(int vGap) {
        super.setVGap(vGap);
    }

    /** Horizontal gap between columns in pixels. */
    @Override
    public void setHGap(int hGap) {
        super.setHGap(hGap);
    }
}
