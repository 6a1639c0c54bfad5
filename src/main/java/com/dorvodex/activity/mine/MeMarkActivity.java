/*
 * Hosts the collected-items pager and picks its starting page from the intent extra
 * mine_collect_type. A value of 0 opens page 0 titled 收藏的互动, and 1 opens page 1 titled 收藏的作品. Any
 * other value keeps the pager's default page and leaves the title unset. The tab strip is linked
 * to the pager and then hidden, and the back arrow finishes the activity.
 */
package com.dorvodex.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.adapter.MeCollectAdapter;
import com.dorvodex.view.NoScrollViewPagerExt;

public class MeMarkActivity extends HttpActivity {

	@BindView(R.id.tv_base_middle)
	TextView tvBaseMiddle;
	@BindView(R.id.tb_show)
	TabLayout mTabLayout;
	@BindView(R.id.id_me_join_pager)
	NoScrollViewPagerExt mViewPager;
	public static final int TYPE_WORKS = 1;
	/**
	 * TYPE_EXTRA has no case in showCurrentPage, so passing it takes the default branch.
	 */
	public static final int TYPE_EXTRA = 2;

	private MeCollectAdapter pagerAdapter;
	private int collectType;

	/**
	 * 初始化页面的显示效果
	 */
	private void initPager() {
		// A missing extra reads as 0.
		collectType = this.getIntent().getIntExtra("mine_collect_type", 0);
		// Page titles come from the meCollect string array and reach the adapter before it is
		// attached.
		String[] meApplyStates = this.getResources().getStringArray(R.array.meCollect);
		pagerAdapter = new MeCollectAdapter(this.getSupportFragmentManager());
		pagerAdapter.setTitles(meApplyStates);
		mViewPager.setAdapter(pagerAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		// Runs once the pager adapter is set, so the chosen page is kept.
		showCurrentPage();
		mTabLayout.setVisibility(View.GONE);
	}

	/**
	 * 0--->收藏的互动 1--->收藏的作品
	 */
	private void showCurrentPage() {
		switch (collectType) {
		case 0:
			mViewPager.setCurrentItem(0);
			tvBaseMiddle.setText("收藏的互动");
			break;
		case TYPE_WORKS:
			mViewPager.setCurrentItem(1);
			tvBaseMiddle.setText("收藏的作品");
			break;
		default:
			break;
		}
	}

	@OnClick({ R.id.iv_base_left })
	public void onClick() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.me_mark_activity);
		ButterKnife.bind(this);
		// Tints the status bar with the status_bar_color resource at alpha 30; bind runs first
		// because it needs the views from setContentView.
		StatusBarUtil.setColor(this, this.getResources().getColor(R.color.status_bar_color), 30);
		initPager();
	}
}
