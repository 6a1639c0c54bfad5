/*
 * Hosts the password reset screen. onCreate sets the layout and reuses the fragment that the
 * FragmentManager already holds in the container, or adds a new one. It then builds a presenter
 * wired to that fragment and to the shared reset service and SMS model instances, and the
 * presenter attaches itself to the fragment.
 */
package com.dorvodex.forgetpswtask;

import android.app.FragmentManager;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.model.account.PasswordResetProxy;
import com.dorvodex.model.account.impl.PasswordResetServiceImpl;
import com.dorvodex.model.smscode.SmsCodeModelImpl;

public class ForgetPasswordTaskActivity extends BaseImmersionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_task_activity);
        FragmentManager fragmentManager = getFragmentManager();

        ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) fragmentManager.findFragmentById(R.id.forget_password_fragment_layout);
        // The lookup finds a fragment restored after recreation, so a second one is not added on
        // top. The presenter is still created on every onCreate, so a restored fragment gets a
        // fresh presenter.
        if (forgetPasswordFragment == null) {
            forgetPasswordFragment = new ForgetPasswordFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.forget_password_fragment_layout, forgetPasswordFragment)
                    .commit();
        }
        new ForgetPasswordPresenterImpl(forgetPasswordFragment, PasswordResetProxy.getInstance(PasswordResetServiceImpl.getInstance()), SmsCodeModelImpl.getInstance());
    }
}
