/*
 * Opens the first registration step. It attaches or reuses the form fragment and binds it to a
 * presenter that uses the shared SMS-code model.
 */
package com.dorvodex.registertask;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.model.smscode.SmsCodeModelImpl;

/**
 * 注册步骤1
 */

public class RegisterTaskActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_task_activity);

        FragmentManager manager = getFragmentManager();
        RegisterTaskFragment taskFragment = (RegisterTaskFragment)
                manager.findFragmentById(R.id.register_task_frame_layout);
        if (taskFragment == null) { // 立即创建Fragment,并将其添加到Activity的View结构中
            taskFragment = new RegisterTaskFragment();

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.register_task_frame_layout, taskFragment);
            transaction.commit();
        }

        // The presenter is not kept here. Its constructor passes itself to the fragment through
        // setPresenter, and the fragment's reference keeps it alive.
        new RegisterTaskPresenter(taskFragment, SmsCodeModelImpl.getInstance());
    }
}
