// Stand-in for chanven CommonPullToRefresh (not served): the default handler under its shrunk name; a(frame) starts the refresh.
package com.chanven.lib.cptr;

public abstract class b_2 extends PtrDefaultHandler {

    public abstract void a(PtrFrameLayout frame);

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        a(frame);
    }
}
