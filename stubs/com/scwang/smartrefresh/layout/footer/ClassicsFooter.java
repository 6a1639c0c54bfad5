// Stand-in for SmartRefreshLayout (not served): the classic text footer ("上拉加载更多" / "正在加载...").
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, "上拉加载更多", "正在加载...", "加载完成");
    }

    /** Sets the title text size in dp. */
    public ClassicsFooter setTextSizeTitle(float sizeDp) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        return this;
    }
}
