/*
 * Contract for a refresh header with four state codes, 0x12 through 0x15, and a pull-distance
 * callback given the screen height.
 */
package com.hr.nipuream.NRecyclerView.view.base;

public interface RefreshView {
    public static final int STATE_PULL_TO_REFRESH = 0x12;
    public static final int STATE_RELEASE_TO_REFRESH = 0x13;
    public static final int STATE_REFRESHING = 0x14;
    public static final int STATE_REFRESH_DONE = 0x15;

    int getState();

    void setState(int state);

    void setPullDistance(int pullDistance,int scrrenHeight);
}
