/*
 * Runs the change-phone flow and the 60-second resend countdown for the SMS code, keeping the
 * view, the SMS service and the user API in step. onGetCodeClick starts a timer and requests a
 * code only for a fresh countdown; each tick stores the remaining seconds in currentCodeCountdown
 * and pushes them to the view. stop cancels the timer and saves the seconds per phone through
 * PrefsUtils, and perform restarts from those seconds, so the countdown carries across the screen
 * being stopped. Failed code requests and finished timers go through resetCountdown, which clears
 * both the field and the saved value.
 */
package com.dorvodex.changephonetask;

import android.app.Activity;
import android.os.CountDownTimer;

import com.dorvodex.model.bean.ChangeUserInfoParams;
import com.dorvodex.model.entity.NormalResponse;
import com.dorvodex.model.smscode.SmsCodeModel;
import com.dorvodex.model.user.UserInfoContract;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

public class ChangePhonePresenter implements ChangePhoneContract.Presenter
		, UserInfoContract.PhoneCallback, SmsCodeModel.SmsCodeCallback {

	private ChangePhoneContract.ChangePhoneView view;

	/** 未在倒计时 */
	public static final int NOT_STARTED = -1;

	/** 当前倒计时时间值 */
	private int currentCodeCountdown = NOT_STARTED;

	/** 验证码倒计时对象 */
	private CodeCountDownTimer countdown = null;

	private SmsCodeModel verificationService;
	private UserInfoContract userApi;


	public ChangePhonePresenter(ChangePhoneContract.ChangePhoneView view,
                                SmsCodeModel verificationService,
                                UserInfoContract userApi) {
		this.view = view;
		this.verificationService = verificationService;
		this.userApi = userApi;
		// Wires itself into the view, so the caller need not keep a reference.
		this.view.setPresenter(this);
	}

	@Override
	public void perform() {
		// Resumes only a countdown that stop left behind: with 37 seconds left it restarts a
		// 37,000 ms timer, while NOT_STARTED or zero does nothing.
		if (currentCodeCountdown > 0) {
			cancelCountdown();
			countdown = new CodeCountDownTimer(currentCodeCountdown * 1000, 1000);
			countdown.start();
		}
	}

	@Override
	public void stop() {
		cancelCountdown();
		saveCountdownIfActive();
	}

	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resetCountdown();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds, truncated: 41,999 ms left gives 41.
			currentCodeCountdown = (int) (millisUntilFinished / 1000);

			// 通知界面刷新倒计时数字
			view.showCountdown(currentCodeCountdown);
		}
	}

	@Override
	public void onConfirmClick() {
		if (StringUtils.isNotEmpty(view.getPhone())
				&& StringUtils.isNotEmpty(view.getCode())) {
			ChangeUserInfoParams changeUserInfoParams = new ChangeUserInfoParams();
			changeUserInfoParams.setPhone(view.getPhone());
			changeUserInfoParams.setYanzhengCode(view.getCode());
			// Runs only when both view getters return non-empty text; the result comes back
			// through onSuccess(String) or onError.
			userApi.changePhone(changeUserInfoParams, this);
		}
	}

	@Override
	public void onSuccess(String message) {
		ToastUtils.showToast(view.getViewContext(), "更换手机成功");
		((Activity)view.getViewContext()).finish();
	}

	@Override
	public void onError(String error) {
		ToastUtils.showToast(view.getViewContext(), "更换手机失败：" + error);
	}

	@Override
	public void onSuccess(NormalResponse normalResponse) {
		// 判断验证码获取结果
		if (StringUtils.isEqual(normalResponse.getError(), "0")) {
			ToastUtils.showToast(view.getViewContext(), "验证码发送成功");
		} else if (StringUtils.isEqual(normalResponse.getError(), "304")) {
			ToastUtils.showToast(view.getViewContext(), "验证码错误");
			resetCountdown();
		} else {
			ToastUtils.showToast(view.getViewContext(), "验证码获取错误："
					+ normalResponse.getError());
			resetCountdown();
		}
	}

	@Override
	public void onFailure(String errMsg) {
		ToastUtils.showToast(view.getViewContext(), errMsg);
		resetCountdown();
	}

	@Override
	public void onGetCodeClick() {
		if (StringUtils.isNotEmpty(view.getPhone())) {
			// 得到倒计时初始时间
			if (currentCodeCountdown == NOT_STARTED) {
				currentCodeCountdown = PrefsUtils.getCodeCountdown(view
						.getViewContext().getApplicationContext(), view
						.getPhone());
			}

			// A saved remainder under 60 resumes without asking for a new code, e.g. 25 gives a
			// 25,000 ms timer; otherwise a full 60-second timer starts and a code is requested.
			if (currentCodeCountdown != NOT_STARTED
					&& currentCodeCountdown < 60) {
				countdown = new CodeCountDownTimer(currentCodeCountdown * 1000,
                        1000);
			} else {
				// 倒计时60秒
				countdown = new CodeCountDownTimer(60 * 1000, 1000);
				verificationService.requestCode(view.getPhone(), "2", this);
			}
			countdown.start();
		}
	}

	public void saveCountdownIfActive() {
		if (currentCodeCountdown != NOT_STARTED
				&& StringUtils.isNotEmpty(view.getPhone())) {
			PrefsUtils.saveCodeCountdown(view.getViewContext()
					.getApplicationContext(), view.getPhone(),
                    currentCodeCountdown);
		}
	}

	public void saveCountdown(int currentCodeCountdown) {
		if (StringUtils.isNotEmpty(view.getPhone())) {
			PrefsUtils.saveCodeCountdown(view.getViewContext()
					.getApplicationContext(), view.getPhone(),
                    currentCodeCountdown);
		}
	}

	/**
	 * 重置（停止）倒计时
	 */
	private void resetCountdown() {
		cancelCountdown();
		// Clearing to NOT_STARTED also tells the view to restore the button and overwrites the
		// saved value for this phone.
		currentCodeCountdown = NOT_STARTED;
		view.showCountdown(currentCodeCountdown);
		saveCountdown(NOT_STARTED);
	}

	public void cancelCountdown() {
		if (countdown != null) {
			countdown.cancel();
		}
	}

}
