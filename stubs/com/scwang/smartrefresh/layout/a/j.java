// Stand-in for SmartRefreshLayout (not served): the refresh layout as its creators and listeners see it.
package com.scwang.smartrefresh.layout.a;

public interface j {
    /** Sets the primary colours of header and footer from colour resource ids (background first, then accent). */
    j c(int... colorIds);
}
