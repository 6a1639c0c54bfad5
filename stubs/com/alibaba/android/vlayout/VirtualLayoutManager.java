// Stand-in for alibaba vlayout (not served): a vertical grid layout manager; the delegate adapter sets the
// column count and how many columns each item takes from its sections' layout helpers.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }
}
