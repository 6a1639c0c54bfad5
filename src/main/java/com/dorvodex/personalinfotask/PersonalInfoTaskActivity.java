/*
 * Hosts PersonalInfoTaskFragment and its presenter, and turns ApiResult events posted on EventBus
 * into view updates plus local saves through presenter.updateField. It registers with EventBus in
 * onCreate and unregisters in onDestroy. It also forwards activity results to the presenter so the
 * avatar picker can finish.
 */
package com.dorvodex.personalinfotask;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.helper.PermissionRequester;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.model.event.ApiResult;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalInfoTaskActivity extends BaseImmersionActivity {

    private PersonalInfoPresenterImpl presenter;
    private PersonalInfoTaskFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_task_activity);

        PermissionRequester.create(0)
                .requestPermissions(this);

        // Set up the contract's view
        FragmentManager fragmentManager = getFragmentManager();
        // Reuses a fragment already in the container, such as after recreation, and adds a new one
        // only when none is found.
        fragment = (PersonalInfoTaskFragment) fragmentManager.findFragmentById(R.id.personal_info_task_fragment);
        if (fragment == null) {
            fragment = new PersonalInfoTaskFragment();
            fragmentManager.beginTransaction().add(R.id.personal_info_task_fragment, fragment).commit();
        }
        // Set up the presenter
        presenter = new PersonalInfoPresenterImpl(fragment);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiResult event) {
        // Events that arrive while the activity is finishing are ignored.
        if (this.isFinishing()) {
            return;
        }
        // Codes 0 to 2 update both the view and the stored user, while code 3 only updates the
        // view. Code 3 applies its real-name details only when items holds exactly three values,
        // in the order name, school, department.
        switch (event.code) {
            case 0:
                fragment.setConstellation(event.message);
                presenter.updateField(0, event.message);
                break;
            case 1:
                fragment.setBloodType(event.message);
                presenter.updateField(1, event.message);
                break;
            case 2:
                fragment.setIntroduce(event.message);
                presenter.updateField(2, event.message);
                break;
            case 3:
                fragment.setAttestationState(event.message);
                if (event.items != null && event.items.length == 3) {
                    fragment.setRealNameInfo(event.items[0], event.items[1], event.items[2]);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
