// Stand-in for jude RollViewPager's LoopPagerAdapter (not served): pages come from
// getView(ViewGroup, int) (the page view) and getRealCount() (the real page count).
package com.jude.rollviewpager.adapter;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {
    private final RollPagerView viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    /** 第 position 页的视图 */
    public abstract View getView(ViewGroup container, int position);

    /** 实际页数 */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        // This stub reports only the real page count, so swiping stops at the first and last page,
        // unlike the library, which reports a far larger count so pages loop.
        return getRealCount();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        viewPager.setAdapter(this);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
