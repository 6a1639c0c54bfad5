/*
 * Base for load-more footers: starts in STATE_PULL_TO_LOAD_MORE, keeps the context, and only
 * stores whatever state it is given.
 */
package com.hr.nipuream.NRecyclerView.view.base;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseLoaderView extends LinearLayout implements LoadMoreView {
    protected Context context;
    protected int state;

    public BaseLoaderView(Context context) {
        super(context);
        state = STATE_PULL_TO_LOAD_MORE;
        this.context = context;
        // init runs before subclass field initializers, so subclass overrides must not rely on
        // them.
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
}
