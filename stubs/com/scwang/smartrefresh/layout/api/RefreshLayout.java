// Stand-in for SmartRefreshLayout (not served): the refresh layout as its creators and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Sets the primary colours of header and footer from colour resource ids (background first, then accent). */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
