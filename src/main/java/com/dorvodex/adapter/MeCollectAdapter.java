/*
 * Two-page pager for collections: page 0 is a new MeCollectTaskFragment, every other position a
 * new MeCollectWorksFragment, with optional titles.
 */
package com.dorvodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvodex.activity.mine.MeCollectTaskFragment;
import com.dorvodex.activity.mine.MeCollectWorksFragment;

/**
 * 我的收藏：0--->收藏的互动 1--->收藏的作品
 */
public class MeCollectAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public MeCollectAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call; FragmentPagerAdapter asks for a page only when
        // the manager does not already hold it.
        if (position == 0) {
            return new MeCollectTaskFragment();
        }
        return new MeCollectWorksFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or short titles give a null page title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
