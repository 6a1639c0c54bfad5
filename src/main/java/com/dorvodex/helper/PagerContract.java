/*
 * Contract between a pager controller and its host screen. The controller builds an adapter and
 * binds ViewPager listeners. The host supplies a Context and receives the adapter, page changes
 * and last-page events.
 */
package com.dorvodex.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public interface PagerContract {

    public interface PagerCallback {
        Context getContext();

        void onAdapterReady(FragmentPagerAdapter fragmentPagerAdapter);

        void onLastPageReached();

        void onPageChanged(int position);
    }

    void bindPager(ViewPager viewPager);

    void bindTouchListener(ViewPager viewPager);

    void setFragments(FragmentManager fragmentManager, List<Fragment> list);
}
