/*
 * An EditText that decides vertical scrollability from its own scroll offset and range.
 */
package com.dorvodex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 多行输入框：内容超出高度时可在输入框内部上下滚动
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        int offset = computeVerticalScrollOffset();
        // range is content height minus visible height. When the content fits, range is 0 and both
        // directions report false.
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) {
            return false;
        }
        // Upward needs an offset above 0, and downward needs offset < range - 1. With a range of
        // 100, an offset of 99 already counts as the bottom.
        return direction < 0 ? offset > 0 : offset < range - 1;
    }
}
