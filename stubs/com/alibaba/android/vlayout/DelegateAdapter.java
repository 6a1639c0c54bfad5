// Stand-in for alibaba vlayout (not served): the delegate adapter under its long name; its sections
// return their layout helper from onCreateLayoutHelper.
package com.alibaba.android.vlayout;

public class DelegateAdapter extends b {

    public abstract static class Adapter extends b.a_2 {
        public abstract LayoutHelper onCreateLayoutHelper();

        @Override
        public c a() {
            return onCreateLayoutHelper();
        }
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        super(layoutManager);
    }
}
