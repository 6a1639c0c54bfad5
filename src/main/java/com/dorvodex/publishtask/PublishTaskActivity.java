/*
 * Hosts the topic publish screen. It reuses or adds the form fragment, builds the presenter around
 * that fragment, and hands activity results and bus events to the presenter. The presenter's
 * constructor attaches itself to the fragment, so inside onCreate the fragment must exist before
 * the presenter is created. Registration with the default EventBus lasts from onCreate to
 * onDestroy.
 */
package com.dorvodex.publishtask;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.helper.ActivityStack;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishTaskActivity extends BaseImmersionActivity {
    private PublishTaskPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_task_activity);
        AppUtils.setSoftInputAdjustResize(this);
        ActivityStack.getInstance().push(this);
        FragmentManager fragmentManager = getFragmentManager();
        PublishTaskFragment fragment = (PublishTaskFragment) fragmentManager.findFragmentById(R.id.publish_task_fragment_layout);
        // After a recreation the framework restores the fragment into its container, so a new one
        // is added only on a first launch. Either way, a new presenter is attached below.
        if (fragment == null) {
            fragment = new PublishTaskFragment();
            fragmentManager.beginTransaction().add(R.id.publish_task_fragment_layout,fragment).commit();
        }

        presenter = new PublishTaskPresenterImpl(fragment);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the image picker's, goes to the presenter unfiltered.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
    //收到 code 为 11 的事件时刷新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(
        ApiResult event) {
        // Events that arrive while the screen is closing are dropped. Code 11 reloads user info
        // with pendingPublish false, which refreshes the shown balance on success.
        if(!this.isFinishing()) {
            switch(event.code) {
                case 11:
                    this.presenter.submitTask(false);
                default:
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
