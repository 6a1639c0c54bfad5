/*
 * FragmentPagerAdapter over a fragment list supplied by the caller; the page count and pages come
 * from that list, and titles are optional.
 */
package com.dorvodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个人中心“我的参与 / 我的发布”两页的适配器，页面和标题由调用方给出
 */
public class ExecuteCheckAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private String[] titles;

    public ExecuteCheckAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be unset or shorter than the page list; those pages get a null title instead
        // of an index error.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
