/*
 * A ViewPager that, while a finger is down on it, disables an outer pull-to-refresh layout and
 * stops ancestors from intercepting touches, so horizontal swipes stay with the pager. Both are
 * restored on release or cancel.
 */
package com.dorvodex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * 首页横幅用的 ViewPager：手指在横幅上滑动时暂停外层下拉刷新，松开后恢复，
 * 这样左右滑动横幅不会触发刷新
 */
public class HomeViewPager extends ViewPager {
    /**
     * Null until setmPtrClassicFrameLayout is called, and while null no touch handling is changed.
     */
    private PtrClassicFrameLayout mPtrClassicFrameLayout;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmPtrClassicFrameLayout(PtrClassicFrameLayout ptrClassicFrameLayout) {
        this.mPtrClassicFrameLayout = ptrClassicFrameLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPtrClassicFrameLayout != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mPtrClassicFrameLayout.setEnabled(false);
                    // The disallow request travels up through the ancestors, so none of them takes
                    // over the gesture once it has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mPtrClassicFrameLayout.setEnabled(true);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        // Every event still reaches the pager, so paging itself is unaffected.
        return super.dispatchTouchEvent(ev);
    }
}
