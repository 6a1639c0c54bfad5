/*
 * A ViewPager that ignores every swipe and changes page only through setCurrentItem, always
 * without the scroll animation.
 */
package com.dorvodex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只能通过setCurrentItem切换页面
 */
public class NoScrollViewPagerExt extends ViewPager {

    public NoScrollViewPagerExt(Context context) {
        super(context);
    }

    public NoScrollViewPagerExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false from both touch methods means the pager never intercepts or consumes
     * touches, so its pages and ancestors get them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
