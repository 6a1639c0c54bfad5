/*
 * Hosts the real-name attestation form, connects it to its presenter and passes outside results to
 * both. onCreate requests permissions, reuses the fragment already in the container or adds a new
 * one, and then builds the presenter, which attaches itself to that fragment. The activity is
 * registered on the default EventBus from onCreate until onDestroy, and bus results with code 4
 * put their message into the school field. Activity results go to the presenter, which hands them
 * to the image picker.
 */
package com.dorvodex.realnameattestationtask;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.helper.PermissionRequester;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalRealNameAttestationTaskActivity extends BaseImmersionActivity {

    private PersonalRealNameAttestationTaskFragment attestationFragment;
    private RealNameAttestationPresenterImpl presenterImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_real_name_attestation_task_activity);
        PermissionRequester.create(0).requestPermissions(this);
        FragmentManager mFragmentManager = getFragmentManager();
        // After recreation the container may already hold a restored fragment, so a new one is
        // added only when none is found; otherwise two copies would stack.
        attestationFragment = (PersonalRealNameAttestationTaskFragment) mFragmentManager.findFragmentById(R.id.personal_real_name_attestation_task_fragment);
        if (attestationFragment == null) {
            attestationFragment = new PersonalRealNameAttestationTaskFragment();
            mFragmentManager.beginTransaction().add(R.id.personal_real_name_attestation_task_fragment, attestationFragment).commit();
        }
        AppUtils.setSoftInputAdjustResize(this);
        // The presenter is built only after the fragment exists, because its constructor calls
        // setPresenter on it and the fragment's click handlers call the presenter.
        presenterImpl = new RealNameAttestationPresenterImpl(attestationFragment);
        // This registration is paired with the unregister in onDestroy, so the bus does not keep
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiResult result) {
        // Results that arrive while the activity is closing are dropped.
        if (isFinishing()) return;
        switch (result.code) {
            // Only code 4 is handled; any other code falls through the switch and is ignored.
            case 4:
                attestationFragment.showSchool(result.message);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter needs this result to read the image the picker returns.
        presenterImpl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
