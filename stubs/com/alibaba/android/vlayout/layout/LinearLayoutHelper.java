// Stand-in for alibaba vlayout (not served): a section whose rows take the full width.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
    private int itemCount;

    /** Sets the number of rows the section is meant to hold. */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
