/*
 * Supplies the pages of a looping image carousel. LoopPagerAdapter asks getRealCount for the page
 * count, and getView builds one full-size, center-cropped ImageView per page, loading the URL at
 * that position through Glide bound to the fragment. The list starts empty, so no pages show until
 * setImageUrls is called.
 */
package com.dorvodex.activity.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.dorvodex.activity.homepage.FragmentHomePage;

import java.util.ArrayList;

public class HeaderScroolAdapter extends LoopPagerAdapter {
    ArrayList<String> imageUrls = new ArrayList<>();
    FragmentHomePage homePage;
    public HeaderScroolAdapter(RollPagerView viewPager,FragmentHomePage homePage) {
        super(viewPager);
        this.homePage=homePage;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // position must be below imageUrls.size(), the count that getRealCount() returns.
        Glide.with(homePage).load(imageUrls.get(position)).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return imageUrls.size();
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list change the pages.
     */
    public  void setImageUrls(ArrayList<String> imageUrls){
        this.imageUrls=imageUrls;
    }
}
