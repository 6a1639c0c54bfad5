// Stand-in for SmartRefreshLayout (not served): the classic text header ("下拉刷新" / "正在刷新...").
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Shows text only; the library's header also shows arrow and progress icons.
 */
public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉刷新", "正在刷新...", "刷新完成");
    }
}
