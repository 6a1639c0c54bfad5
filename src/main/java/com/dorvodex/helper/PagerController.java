/*
 * Builds a FragmentPagerAdapter from a list of fragments and reports it, along with page
 * selections, to a PagerCallback. It also detects a leftward drag on the last page. setFragments
 * must run before the touch listener is useful, because it fills pageCount and touchSlop from the
 * adapter's list and the callback's Context. bindPager keeps currentPosition in step with the
 * ViewPager. The touch listener records X positions only while the last page is showing. On
 * release, it calls onLastPageReached if the finger moved left by at least touchSlop.
 */
package com.dorvodex.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorvodex.util.AppUtils;
import com.dorvodex.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PagerController implements PagerContract {
    private static PagerController instance;
    private WeakReference<PagerCallback> callbackRef;
    /**
     * Field initialisers run in order, so defaultPosition is still 0 when read here, and
     * currentPosition starts at 0.
     */
    private int currentPosition = this.defaultPosition;
    private int defaultPosition = 0;
    /**
     * Points at the adapter's own copy of the list, so it stays readable only while something
     * still holds the adapter.
     */
    private WeakReference<List<Fragment>> fragmentsRef;
    private int pageCount;
    private boolean slideLocked = false;
    /**
     * Minimum drag distance in pixels, read from ViewConfiguration and scaled to the display.
     */
    private int touchSlop;

    class FragmentsAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList();

        public FragmentsAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            if (AppUtils.isNotNull(this.fragments)) {
                this.fragments.clear();
            }
            // Copies the caller's list, so later changes to that list do not change the pages. A
            // null list gives zero pages.
            if (AppUtils.isNotNull(fragments)) {
                this.fragments.addAll(fragments);
            }
            // Publishes the copy to the outer controller so updateTouchSlop can read the page
            // count.
            PagerController.this.fragmentsRef = new WeakReference(this.fragments);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    private PagerController() {
    }

    private PagerController(PagerCallback callback) {
        this.callbackRef = new WeakReference(callback);
    }

    /**
     * Each call replaces the static instance, so only the most recently created controller is kept
     * there.
     */
    public static PagerController create(PagerCallback callback) {
        instance = new PagerController(callback);
        return instance;
    }

    @Override
    public void setFragments(FragmentManager fragmentManager, List<Fragment> list) {
        FragmentsAdapter adapter = new FragmentsAdapter(fragmentManager, list);
        this.callbackRef.get().onAdapterReady(adapter);
        // Reports the first page directly because ViewPager sends no selection event for its
        // initial page. currentPosition is not changed here.
        this.callbackRef.get().onPageChanged(this.defaultPosition);
        updateTouchSlop();
    }

    @Override
    public void bindPager(ViewPager vp) {
        if (AppUtils.isNotNull(vp)) {
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Stored so isLastPage can check the page that is currently selected.
                    PagerController.this.currentPosition = position;
                    PagerController.this.callbackRef.get().onPageChanged(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void bindTouchListener(ViewPager vp) {
        if (AppUtils.isNotNull(vp)) {
            // Every branch returns false, so the ViewPager still receives every event and paging
            // works normally. currentX starts at none (-1), which means no move has been seen yet.
            vp.setOnTouchListener(new View.OnTouchListener() {
                int none = -1;
                float currentX = this.none;
                float oldX = 0.0f;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Positions are tracked only on the last page.
                        case MotionEvent.ACTION_DOWN:
                            if (PagerController.this.isLastPage()) {
                                this.oldX = event.getX();
                                return false;
                            }
                            this.currentX = this.none;
                            this.oldX = 0.0f;
                            return false;
                        case MotionEvent.ACTION_UP:
                            if (PagerController.this.isLastPage()) {
                                // With touchSlop 24 and oldX 500, a currentX of 470 satisfies 470
                                // <= 476 and fires the callback. A tap with no MOVE event leaves
                                // currentX at -1 and is excluded.
                                if (this.currentX <= this.oldX - PagerController.this.touchSlop && this.currentX != this.none) {
                                    PagerController.this.callbackRef.get().onLastPageReached();
                                    LogUtils.logInfo("向右滑动 currentX:" + this.currentX + "-oldX:" + this.oldX + "-touchSlop:" + PagerController.this.touchSlop);
                                } else if (this.currentX >= this.oldX + PagerController.this.touchSlop && this.currentX != this.none) {
                                    LogUtils.logInfo("向左滑动 currentX:" + this.currentX + "-oldX:" + this.oldX + "-touchSlop:" + PagerController.this.touchSlop);
                                }
                                this.currentX = this.none;
                                return false;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (PagerController.this.isLastPage()) {
                                this.currentX = event.getX();
                                return false;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * If the weak list has been cleared, pageCount keeps its old value. The callback must still be
     * alive here to supply a Context.
     */
    private void updateTouchSlop() {
        if (!(this.fragmentsRef == null || this.fragmentsRef.get() == null)) {
            this.pageCount = this.fragmentsRef.get().size();
        }
        this.touchSlop = ViewConfiguration.get(this.callbackRef.get().getContext()).getScaledTouchSlop();
    }

    private boolean isLastPage() {
        // With 3 pages, the last index is 2. Before setFragments, pageCount is 0, so this compares
        // against -1 and never matches.
        return this.currentPosition == this.pageCount + -1;
    }
}
