/*
 * Hosts the settings screen, switching between the home fragment and the change-password fragment
 * inside id_content. When it is started with the "lookyhxy" extra, it only opens
 * UserProtocolActivity and finishes. Otherwise every switch goes through showTab: it hides each
 * fragment it already holds, then either adds the chosen one under its tag on first use or shows
 * it again, and records currentTab. The fragments talk back through listener interfaces:
 * modify-password and password-changed move between tabs, back finishes the activity, and update
 * starts the UpdateManager check. The back key returns from the password tab to home before it can
 * close the activity.
 */
package com.dorvodex.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.publish.UserProtocolActivity;
import com.dorvodex.update.UpdateManager;

/**
 * 设置页面：设置首页（ConfigHomeFragment）和修改密码（ModifyPasswordFragment）放在 id_content 中切换。
 * 带 "lookyhxy" 打开时直接显示用户协议。
 */
public class ConfigActivity extends BaseFragmentActivity implements ConfigHomeFragment.BackListener,
        ConfigHomeFragment.AccountListener, ConfigHomeFragment.UpdateListener,
        ModifyPasswordFragment.PasswordChangeListener {
    public static final int HOME_TAB = 0;
    public static final int PASSWORD_TAB = 1;

    /**
     * Set to R.id.id_content in onCreate; both fragments are added into this one container.
     */
    int containerId;
    int currentTab = HOME_TAB;
    /**
     * Null until first shown or found again by tag after recreation; showTab uses null to decide
     * between adding and showing.
     */
    ConfigHomeFragment homeFragment;
    ModifyPasswordFragment passwordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 查看用户协议
        if (getIntent().hasExtra("lookyhxy")) {
            startActivity(new Intent(this, UserProtocolActivity.class));
            finish();
            // Returning here skips setContentView and the tab setup, since the activity is already
            // finishing.
            return;
        }
        setContentView(R.layout.me_setting);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 30);
        containerId = R.id.id_content;
        // After recreation the FragmentManager already holds the fragments, but these fields are
        // null again. Finding them by the tags used in showTab stops a second copy being added.
        // The listeners must be set again because they are not restored with the fragment.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = (ConfigHomeFragment) fm.findFragmentByTag("home");
            passwordFragment = (ModifyPasswordFragment) fm.findFragmentByTag("password");
            if (homeFragment != null) {
                homeFragment.setBackListener(this);
                homeFragment.setAccountListener(this);
                homeFragment.setUpdateListener(this);
            }
            if (passwordFragment != null)
                passwordFragment.setListener(this);
        }
        // Runs on every create, so a screen restored while on the password tab starts again on the
        // home tab.
        showTab(HOME_TAB);
    }

    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case HOME_TAB:
                if (homeFragment == null) {
                    homeFragment = new ConfigHomeFragment();
                    homeFragment.setBackListener(this);
                    homeFragment.setAccountListener(this);
                    homeFragment.setUpdateListener(this);
                    transaction.add(containerId, homeFragment, "home");
                } else
                    transaction.show(homeFragment);
                break;
            case PASSWORD_TAB:
                if (passwordFragment == null) {
                    passwordFragment = new ModifyPasswordFragment();
                    passwordFragment.setListener(this);
                    transaction.add(containerId, passwordFragment, "password");
                } else
                    transaction.show(passwordFragment);
                break;
        }
        // Recorded for onKeyDown, which uses it to decide whether back goes to the home tab.
        currentTab = position;
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null)
            transaction.hide(homeFragment);
        if (passwordFragment != null)
            transaction.hide(passwordFragment);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCountBindRequested() {
    }

    @Override
    public void onModifyPasswordRequested() {
        showTab(PASSWORD_TAB);
    }

    @Override
    public void onUpdateRequested() {
        // Hands the whole check to the UpdateManager singleton, with this activity as context.
        UpdateManager.getInstance().checkUpdate(this, true, true, true);
    }

    @Override
    public void onPasswordChanged() {
        showTab(HOME_TAB);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 修改密码时返回设置首页
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab != HOME_TAB) {
            showTab(HOME_TAB);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
