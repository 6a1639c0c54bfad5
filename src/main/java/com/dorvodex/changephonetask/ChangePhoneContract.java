package com.dorvodex.changephonetask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

/**
 * "更改手机" 方案，分View和Presenter两个接口
 * 
 */
public interface ChangePhoneContract {
	/**
	 * The view receives its presenter through setPresenter from ResultCallback.
	 */
	interface ChangePhoneView extends ResultCallback<Presenter> {
		// 显示倒计时
		void showCountdown(int second);

		// 取手机号
		String getPhone();

		// 取验证码
		String getCode();

		// 取界面Context
		Context getViewContext();
	}

	/**
	 * Also extends Action; ChangePhonePresenter.perform starts again a countdown that a stop cut off.
	 */
	interface Presenter extends Action {
		// 点击"获取验证码"按钮
		void onGetCodeClick();

		// 点击确认更换按钮
		void onConfirmClick();

		// 停止倒计时并保存剩余时间
		void stop();

	}

}
