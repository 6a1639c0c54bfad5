/*
 * Base for refresh headers: keeps the context, calls the init hook, stores state without checking
 * it, and ignores pull distance; state starts at 0, outside the RefreshView codes.
 */
package com.hr.nipuream.NRecyclerView.view.base;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseRefreshView extends LinearLayout implements RefreshView {
    protected int state;
    protected Context context;

    public BaseRefreshView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    protected void init(Context context) {

    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setPullDistance(int pullDistance, int scrrenHeight) {

    }
}
