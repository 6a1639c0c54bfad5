// Stand-in for alibaba vlayout (not served): a section whose rows take the full width.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.LayoutHelper;

public class g extends LayoutHelper {
    private int itemCount;

    /** Sets the number of rows the section is meant to hold. */
    public void b(int itemCount) {
        this.itemCount = itemCount;
    }
}
