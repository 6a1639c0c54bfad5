/*
 * Hosts the login screen. It attaches the login fragment to the frame, then builds a presenter
 * around it with the data repository. The presenter registers itself with the fragment through
 * setPresenter, so nothing here keeps a reference to it.
 */
package com.dorvodex.logintask;

import android.app.FragmentManager;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.model.logintaskdata.LoginTaskDataRepository;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.logintaskdata.remote.LoginTaskRemoteImpl;

public class LoginTaskActivity extends BaseImmersionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_tasks_activity);

        // Set up LoginTaskFragment
        FragmentManager fragmentManager = getFragmentManager();
        LoginTaskFragment loginTaskFragment = (LoginTaskFragment) fragmentManager.findFragmentById(R.id.login_task_frame_layout);
        // A recreated activity finds the fragment that the FragmentManager restored and reuses it,
        // instead of adding a second one.
        if (loginTaskFragment == null) {
            loginTaskFragment = new LoginTaskFragment();
            fragmentManager.beginTransaction().add(R.id.login_task_frame_layout, loginTaskFragment).commit();
        }

        // Create the LoginTaskPresenter
        new LoginTaskPresenter(
                loginTaskFragment,
                LoginTaskDataRepository.getInstance(
                        LocalUserRepository.getInstance(),
                        LoginTaskRemoteImpl.getInstance()
                )
        );
    }
}
