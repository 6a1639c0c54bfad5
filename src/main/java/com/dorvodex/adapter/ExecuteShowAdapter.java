/*
 * Same as ExecuteCheckAdapter, but takes the titles in the constructor so they are set as soon as
 * the adapter exists.
 */
package com.dorvodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 标签页适配器：每页一个 Fragment，页标题取 titles 中对应的项
 */
public class ExecuteShowAdapter extends ExecuteCheckAdapter {

    public ExecuteShowAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        setTitles(titles);
    }
}
