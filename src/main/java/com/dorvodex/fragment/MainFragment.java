/*
 * Main screen that shows two child pages, home and the user's own page, in a NoScrollViewPagerExt
 * driven by a bottom RadioGroup, plus an add button. onCreateView finds the pager and tabs, builds
 * the adapter and checks the home tab, which shows page 0 through onCheckedChanged. It then binds
 * the add button through ButterKnife. The mine tab and the add button require isLogin() to be
 * true; otherwise LoginActivity opens, and the mine tab falls back to home. onResume compares
 * stored version numbers and may start a forced update, and destroying this fragment finishes its
 * host activity.
 */
package com.dorvodex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvodex.R;
import com.dorvodex.activity.event.EventIgnored;
import com.dorvodex.activity.homepage.FragmentHomePage;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.minepage.FragmentMineVideoVersion;
import com.dorvodex.activity.publish.ActivityPublishOnePage;
import com.dorvodex.update.UpdateManager;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.view.NoScrollViewPagerExt;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 主界面
 */
public class MainFragment extends com.dorvodex.activity.base.HttpFragment implements RadioGroup.OnCheckedChangeListener {
    private View rootView;

    private NoScrollViewPagerExt viewPager;
    private RadioGroup tabGroup;
    /**
     * 主页内容Fragment
     */
    private ArrayList<Fragment> fragments;
    private Handler handler;
    /**
     * Host activity, set in onAttach; checkUpgrade and openActivity use it.
     */
    private Activity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity)context;
    }
    public static MainFragment newInstance() {
        // The arguments bundle is empty, and onCreate reads nothing from it.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // initViews must run first, because initPager uses viewPager and tabGroup, and its
        // tabGroup.check relies on the listener that initViews sets.
        initViews();
        initPager();
        // Binding after the views exist attaches onClick to iv_add_task through
        // MainFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void checkUpgrade() {
        // 检测升级：远程版本高于本地版本且本地版本低于强制升级版本时提示
        if (PrefsUtils.getString(activity, PrefsUtils.remoteVersionKey) != null
                && PrefsUtils.getString(activity,
                PrefsUtils.localVersionKey) != null
                && Integer.valueOf(PrefsUtils.getString(activity,
                PrefsUtils.remoteVersionKey)) > Integer
                .valueOf(PrefsUtils.getString(activity,
                        PrefsUtils.localVersionKey))
                && PrefsUtils.getString(activity,
                PrefsUtils.forceUpdateVersionKey) != null) {
            // Reached only when the remote, local and force-update values are all stored and
            // remote exceeds local. The prompt then appears only if local is below the force
            // version: with remote 25, local 20 and force 22 it prompts, but with local 23 it does
            // not. Non-numeric stored values throw NumberFormatException.
            int forceUpdateVersionCode = Integer.valueOf(PrefsUtils
                    .getString(activity,
                            PrefsUtils.forceUpdateVersionKey));
            if (Integer.valueOf(PrefsUtils.getString(activity,
                    PrefsUtils.localVersionKey)) < forceUpdateVersionCode) {
                UpdateManager.getInstance().checkUpdate(this.getActivity(), true,
                        false, true);
            }
        }
    }

    private void initViews() {
        viewPager = (NoScrollViewPagerExt) rootView.findViewById(R.id.vp_content);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_content);
        // Set before initPager checks the home tab, so that check already moves the pager.
        tabGroup.setOnCheckedChangeListener(this);
    }

    private void initPager() {
        this.fragments = new ArrayList<>();

        FragmentHomePage homePage = new FragmentHomePage();
        FragmentMineVideoVersion minePage = new FragmentMineVideoVersion();

        this.fragments.add(homePage);
        this.fragments.add(minePage);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this.getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both pages alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        tabGroup.check(R.id.rb_bottom_tab_home);
    }

    /**
     * Serves the prebuilt fragments list, so list order fixes the positions: 0 is home and 1 is
     * mine.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @OnClick(R.id.iv_add_task)
    public void onClick() {
        // isLogin() comes from the superclass; without a login, the add button leads to
        // LoginActivity.
        if (isLogin()) {
            openActivity(ActivityPublishOnePage.class);
        } else {
            openActivity(LoginActivity.class);
        }
    }

    public void openActivity(Class<?> activityClass) {
        // Mirrors BaseFragment.openActivity and needs activity from onAttach.
        Intent intent = new Intent(activity, activityClass);
        this.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin,
                R.anim.zoomout);
    }

    public boolean isHomeSelected() {
        return this.tabGroup.getCheckedRadioButtonId() == R.id.rb_bottom_tab_home;
    }

    public void selectHome() {
        // Checking the home tab triggers onCheckedChanged, which moves the pager to page 0.
        if (this.tabGroup.getCheckedRadioButtonId() != R.id.rb_bottom_tab_home) {
            tabGroup.check(R.id.rb_bottom_tab_home);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_bottom_tab_home:
                // Passing false switches pages without the scroll animation.
                this.viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_bottom_tab_mine:
                // The mine page needs a login; an EventIgnored event is posted on the default
                // EventBus before switching to page 1.
                boolean loginStatus = isLogin();
                if (loginStatus) {
                    EventBus.getDefault().post(new EventIgnored());
                    this.viewPager.setCurrentItem(1, false);
                } else {
                    /** 跳转到登录界面 */
                    tabGroup.check(R.id.rb_bottom_tab_home);
                    // The home tab is checked again first, which re-enters onCheckedChanged and
                    // shows page 0, so the mine tab never stays selected without a login.
                    openActivity(LoginActivity.class);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also closes its host activity.
        this.getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a required update is offered again each time the screen
        // returns.
        checkUpgrade();

    }
}
