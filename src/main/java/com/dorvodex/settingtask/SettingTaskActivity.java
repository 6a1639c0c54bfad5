/*
 * Hosts the settings screen. It reuses the settings fragment already attached to the container, or
 * adds a new one, and then creates a presenter that binds itself to that fragment, backed by the
 * local user repository.
 */
package com.dorvodex.settingtask;

import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;

public class SettingTaskActivity extends BaseImmersionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_task_activity);

        SettingTaskFragment settingTaskFragment = (SettingTaskFragment)
                getFragmentManager().findFragmentById(R.id.setting_task_fragment);

        if (settingTaskFragment == null) {
            // Create the fragment
            settingTaskFragment = new SettingTaskFragment();
            getFragmentManager().beginTransaction().add(R.id.setting_task_fragment,
                    settingTaskFragment).commit();
        }

        // The presenter is not kept here; its constructor calls setPresenter on the fragment,
        // which holds on to it.
        new SettingTaskPresenter(settingTaskFragment, LocalUserRepository.getInstance());
    }
}
