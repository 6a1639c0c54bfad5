/*
 * Hosts the change-password screen: it shows the layout, reuses the fragment already in the
 * container or adds a new one, and hands that fragment the shared user repository as its
 * presenter.
 */
package com.dorvodex.changepasswordtask;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.model.user.UserInfoRepository;

/**
 * "修改密码" 页
 * 
 */
public class ChangePasswordTaskActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_task_activity);

		FragmentManager fragmentManager = getFragmentManager(); // 获得Fragment管理器
		ChangePasswordTaskFragment changePasswordTaskFragment = (ChangePasswordTaskFragment) fragmentManager
				.findFragmentById(R.id.change_password_task_fragment);
		if (changePasswordTaskFragment == null) {
			changePasswordTaskFragment = new ChangePasswordTaskFragment();
			fragmentManager
					.beginTransaction()
					.add(R.id.change_password_task_fragment,
							changePasswordTaskFragment).commit();
		}
		// Runs on every creation, restored or not, because the fragment's presenter field is not
		// saved with its state.
		changePasswordTaskFragment.setPresenter(UserInfoRepository
				.getInstance());
	}
}
