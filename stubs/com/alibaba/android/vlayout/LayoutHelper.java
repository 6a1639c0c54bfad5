// Stand-in for alibaba vlayout (not served): how one section of a DelegateAdapter is laid out, as a
// number of equal columns with outer margins and gaps between cells.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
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

    protected void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    /** Whether the cells of a short last row stretch to fill it (when they divide it evenly). */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }
}
