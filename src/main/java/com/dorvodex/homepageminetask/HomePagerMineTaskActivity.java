/*
 * Hosts the mine-task fragment, connects it to a presenter backed by the shared video service, and
 * redraws the header row when certain bus events arrive. onCreate reuses a fragment already in the
 * container, as after recreation, or adds a new one. It then builds the presenter, whose
 * constructor hands itself to the fragment; this has to happen here, before the fragment's
 * onActivityCreated calls perform. The activity stays registered on the default EventBus from
 * onCreate until onDestroy.
 */
package com.dorvodex.homepageminetask;

import android.app.FragmentManager;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.mine.MineVideoServiceImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePagerMineTaskActivity extends BaseImmersionActivity {

    private HomePagerMineTaskPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_task_activity);

        FragmentManager fragmentManager = getFragmentManager();
        HomePagerMineTaskFragment fragment = (HomePagerMineTaskFragment)
                fragmentManager.findFragmentById(R.id.home_page_task_fragment);
        if (fragment == null) {
            fragment = new HomePagerMineTaskFragment();
            fragmentManager.beginTransaction().add(R.id.home_page_task_fragment, fragment)
                    .commit();
        }

        presenter = new HomePagerMineTaskPresenter(fragment,
                MineVideoServiceImpl.getInstance());

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiResult event) {
        if (isFinishing()) {
            return;
        }

        // Codes 6 and 14 both only redraw the header row through refreshAdapter; any other code is
        // ignored.
        switch (event.code) {
            case 6:
                presenter.refreshAdapter();
                break;
            case 14:
                presenter.refreshAdapter();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
