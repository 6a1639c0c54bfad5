// Stand-in for alibaba vlayout (not served): how one section of a delegate adapter is laid out, as a
// number of equal columns with outer margins and gaps between cells.
package com.alibaba.android.vlayout;

public abstract class c {
    int spanCount = 1;
    boolean autoExpand;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    int vGap;
    int hGap;

    public int getSpanCount() {
        return spanCount;
    }
}
