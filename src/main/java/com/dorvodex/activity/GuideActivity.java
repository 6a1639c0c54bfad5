/*
 * Shows full-screen swipeable guide pages with a row of indicator dots, and closes itself when the
 * user drags past the last page. onCreate makes the window full screen, inflates the layout, finds
 * the pager and dot container, then hands this activity to a GuideController as its
 * SelectionCallback. When onIdsSelected is called, it stores the image ids, rebuilds the dots to
 * match, then attaches the page listener and the adapter. pageImageIds is set only in
 * onIdsSelected, and both the listener and updateDots read it, so they depend on that callback
 * having run first.
 */
package com.dorvodex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.guide2.GuideController;
import com.dorvodex.activity.listener.SelectionCallback;
import com.dorvodex.adapter.GuidePageAdapter;
import com.dorvodex.util.DensityUtils;

import java.util.ArrayList;

public class GuideActivity extends HttpActivity implements SelectionCallback {

    ViewPager viewPager;

    private LinearLayout dotsLayout;       // 承载引导小圆点的layout
    private ArrayList<Integer> pageImageIds;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_home_dots);
    }

    private void loadGuideData() {
        new GuideController(this, this).onComplete();
    }

    /**
     * onPageSelected keeps the dots in step with the current page. onPageScrolled detects a drag
     * beyond the last page: the pager cannot move, so it keeps reporting the last index with zero
     * offset while the user is still dragging.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        private int scrollState = ViewPager.SCROLL_STATE_IDLE;
        // onPageScrolled fires many times during one drag, so this flag ensures exitGuide runs
        // only once.
        private boolean exiting;

        @Override
        public void onPageSelected(int position) {
            // 具体选中哪个点，由position来指定
            updateDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example with 3 pages: a drag on page 2 (equal to size - 1) with 0 offset pixels
            // triggers the exit. The dragging check ignores the idle and settling states, so
            // merely landing on the last page does not close the guide.
            if (!exiting && scrollState == ViewPager.SCROLL_STATE_DRAGGING
                    && position >= pageImageIds.size() - 1 && positionOffsetPixels == 0) {
                // user drags past the last page
                exiting = true;
                exitGuide();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Records the scroll state so onPageScrolled can tell a user drag apart from settling
            // or idle.
            scrollState = i;
        }
    };

    public void exitGuide() {
        finish();
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * 更新引导图片下面的小圆点的状态
     *
     * @param position 当前页的位置
     */
    protected void updateDots(int position) {
        if (pageImageIds.size() != 0) {
            // The size-0 guard above prevents a division by zero here. The modulo keeps the index
            // within the dot count; for example, position 5 with 3 pages gives 2.
            position = position % pageImageIds.size();
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                View dotView = dotsLayout.getChildAt(i);
                dotView.setSelected(i == position);
            }
        }
    }

    @Override
    public void onIdsSelected(ArrayList<Integer> ids) {
        this.pageImageIds = ids;
        // ------ 初始化自定义的小圆点 ------
        buildDots(ids); // 根据引导显示的图片数量来初始化小圆点
        // With an empty id list no dots exist, so nothing is selected.
        if (dotsLayout.getChildCount() > 0) {
            updateDots(0);
            dotsLayout.getChildAt(0).setSelected(true);// 默认显示第一个点为选中点
        }
        // ------ 初始化自定义的滑动引导页 ------
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener is attached before the adapter, so page events produced by setting the
        // adapter already reach it.
        viewPager.setAdapter(new GuidePageAdapter(this,ids));
    }

    /**
     * 根据需要显示的引导图片的数量来初始化小圆点
     *
     * @param resourceIds 引导图片的资源id列表
     */
    public void buildDots(ArrayList<Integer> resourceIds) {
        // Dots are rebuilt only when their count differs from the image count; an equal count
        // keeps the existing dots and their selected state.
        if (dotsLayout.getChildCount() != resourceIds.size()) { // 导航点的数量不对
            if (dotsLayout.getChildCount() > 0) {                    // 如果有导航点，清理导航点
                dotsLayout.removeAllViews();
            }
            for (int i = 0; i < resourceIds.size(); i++) {                    // 创建导航点
                // 6 dp is converted to pixels. The left margin equals the diameter, so the gap
                // before each dot is one dot wide.
                int diameter = DensityUtils.dip2px(this, 6.0F);    // 导航点直径
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diameter, diameter);
                layoutParams.leftMargin = diameter;             // 导航点间距
                View dot = new View(this);
                dot.setLayoutParams(layoutParams);
                // The selector drawable draws the selected and unselected looks, which updateDots
                // switches through setSelected.
                dot.setBackgroundResource(R.drawable.selector_dot_guide); // 导航点背景
                dotsLayout.addView(dot);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen is set before setContentView, so the window is laid out without the status
        // bar from the start.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.guide);

        initViews();

        loadGuideData();
    }
}
