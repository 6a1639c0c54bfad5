// Stand-in for alibaba vlayout (not served): a grid section with a fixed number of columns.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.LayoutHelper;

public class e extends LayoutHelper {

    public e(int spanCount) {
        setSpanCount(spanCount);
        setAutoExpand(true);
    }

    /** Whether the cells of a short last row stretch to fill it. */
    public void a(boolean autoExpand) {
        setAutoExpand(autoExpand);
    }

    /** Outer margins of the section in pixels. */
    public void a(int left, int top, int right, int bottom) {
        setMargin(left, top, right, bottom);
    }

    /** Vertical gap between rows in pixels. */
    public void e(int vGap) {
        setVGap(vGap);
    }

    /** Horizontal gap between columns in pixels. */
    public void g(int hGap) {
        setHGap(hGap);
    }
}
