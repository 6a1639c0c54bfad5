package com.dorvodex.activity.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;

/**
 * Hosts only MessageHomeFragment, inside id_content.
 */
public class MessageActivity extends BaseFragmentActivity {
    int containerId;
    MessageHomeFragment homeFragment;
    public static final int HOME_TAB = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_message);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color),30);
        containerId = R.id.id_content;
        homeFragment = (MessageHomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        showTab(HOME_TAB);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the counts on every resume. showTab in onCreate has already set homeFragment,
        // so it is not null here.
        homeFragment.loadMsgCount();
    }

    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The first call adds the fragment; later calls hide and then show the same instance
        // instead of adding a second one.
        hideFragments(transaction);
        switch (position) {
            case HOME_TAB:
                if (homeFragment == null) {
                    homeFragment = new MessageHomeFragment();
                    transaction.add(containerId, homeFragment, "home");
                } else
                    transaction.show(homeFragment);
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null)
            transaction.hide(homeFragment);
    }
}
