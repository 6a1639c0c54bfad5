package com.dorvodex.changephonetask;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.model.smscode.SmsCodeModelImpl;
import com.dorvodex.model.user.UserInfoRepository;

/**
 * "更改手机" 页
 * 
 */
public class ChangePhoneTaskActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone_task_activity);

		FragmentManager fragmentManager = getFragmentManager();//获得Fragment管理器
		ChangePhoneTaskFragment changePhoneTaskFragment = (ChangePhoneTaskFragment) fragmentManager
				.findFragmentById(R.id.change_phone_task_fragment);
		// Creates and adds the fragment only when none was restored. The presenter built below is
		// not kept here; its constructor hands itself to the fragment through setPresenter.
		if (changePhoneTaskFragment == null) {
			changePhoneTaskFragment = new ChangePhoneTaskFragment();
			fragmentManager
					.beginTransaction()
					.add(R.id.change_phone_task_fragment,
							changePhoneTaskFragment).commit();
		}

		//创建Presenter对象（三个对象联动）
		new ChangePhonePresenter(changePhoneTaskFragment,
				SmsCodeModelImpl.getInstance(),
				UserInfoRepository.getInstance());
	}
}
