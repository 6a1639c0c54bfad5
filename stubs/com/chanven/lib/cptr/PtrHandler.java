// Stand-in for chanven CommonPullToRefresh (not served): what a pull-to-refresh layout asks its owner.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
