/*
 * Shows three ranking lists in a swipeable pager with matching tabs, each page a RankPayFragment
 * built with rank type "1", "2" or "3". onCreate sets the layout and status-bar colour, binds the
 * annotated pager, then finds the title and tab views and builds the pager, in that order. Tab
 * captions come from a string array resource, and the back icon closes the screen.
 */
package com.dorvodex.activity.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.adapter.ExecuteShowAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class RankPayActivity extends HttpActivity implements View.OnClickListener {

    private TextView titleView;
    private TabLayout tabLayout;
    private ExecuteShowAdapter adapter;
    @ViewInject(R.id.id_me_join_pager)
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_rank);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color),30);

        // viewPager is filled only by this annotation injection, so it has to run before initTitle
        // reaches initViewPager, which would otherwise use a null pager.
        ViewUtils.inject(this);
        initViews();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two seconds after each resume, the off-screen limit rises from the 1 set in
        // initViewPager to 3. With only three pages, every fragment is then kept alive, while the
        // first load builds just the visible page and its neighbour.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setOffscreenPageLimit(3);
            }
        },2000);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_base_middle);
        tabLayout = (TabLayout) findViewById(R.id.tb_show);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ImageView iv_left = (ImageView)findViewById(R.id.iv_base_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
    }

    /**
     * Setting the title also builds the pager, so this call is the only path that creates the
     * fragments and tabs.
     */
    private void initTitle() {
        titleView.setText("排行榜");
        initViewPager();
    }

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RankPayFragment.newInstance("1"));
        fragments.add(RankPayFragment.newInstance("2"));
        fragments.add(RankPayFragment.newInstance("3"));
        // The captions and the three fragments above are handed to the adapter together, in the
        // same order.
        String[] titles = getResources().getStringArray(R.array.homeExamples);
        adapter = new ExecuteShowAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        // This runs after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
