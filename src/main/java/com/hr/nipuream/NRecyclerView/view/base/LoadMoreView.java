/*
 * Contract for a load-more footer whose state is one of four codes, 0x21 through 0x24.
 */
package com.hr.nipuream.NRecyclerView.view.base;

public interface LoadMoreView {
    public static final int STATE_PULL_TO_LOAD_MORE = 0x21;
    public static final int STATE_RELEASE_TO_LOAD_MORE = 0x22;
    public static final int STATE_LOADING_MORE = 0x23;
    public static final int STATE_NO_MORE_DATA = 0x24;

    int getState();

    void setState(int state);
}
