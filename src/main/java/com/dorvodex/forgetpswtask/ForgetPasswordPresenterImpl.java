/*
 * Drives the password reset screen: it requests SMS codes, runs the resend countdown, toggles
 * password visibility and submits the reset, reporting results back through the view. The
 * constructor registers the presenter with the view, so it must run after the view exists.
 * countdownSeconds is the shared state: -1 means idle; otherwise CodeCountdownTimer updates it on
 * each tick. onViewStopped stores it per phone number through PrefsUtils, and perform restarts the
 * timer from it. Callbacks from the SMS model and the reset service show toasts, and SMS failures
 * reset the countdown so the user can request again.
 */
package com.dorvodex.forgetpswtask;

import android.os.CountDownTimer;

import com.dorvodex.logintask.LoginTaskActivity;
import com.dorvodex.model.account.PasswordResetService;
import com.dorvodex.model.entity.NormalResponse;
import com.dorvodex.model.smscode.SmsCodeModel;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

public class ForgetPasswordPresenterImpl implements ForgetPasswordContract.ForgetPasswordPresenter, PasswordResetService.ResetCallback, SmsCodeModel.SmsCodeCallback {
    private ForgetPasswordContract.ForgetPasswordView view;

    private PasswordResetService repository;
    private SmsCodeModel smsRepository;

    /**
     * Seconds left before a new code can be requested; -1 marks no countdown, and both the view
     * and the stored value use this sentinel.
     */
    private int countdownSeconds = -1;
    private CodeCountdownTimer timer = null;

    /**
     * Static, so the hidden state is shared by all presenter instances. A new presenter resets it
     * to hidden to match the freshly created field.
     */
    public static boolean passwordHidden = true;

    public ForgetPasswordPresenterImpl(ForgetPasswordContract.ForgetPasswordView view, PasswordResetService repository, SmsCodeModel smsRepository) {
        this.view = view;
        this.repository = repository;
        this.smsRepository = smsRepository;
        passwordHidden = true;
        view.setPresenter(this);
    }

    @Override
    public void perform() {
        // The timer restarts only when seconds remain, and cancelling first keeps two timers from
        // ticking the same counter; with 30 seconds left, a 30000 ms timer with 1000 ms steps is
        // created.
        if (countdownSeconds > 0) {
            cancelTimer();
            timer = new CodeCountdownTimer(countdownSeconds * 1000, 1000);
            timer.start();
        }
    }

    /**
     * stop定时器
     */
    @Override
    public void onViewStopped() {
        cancelTimer();
        // The cancel runs before the save, so no tick changes countdownSeconds after it is stored.
        persistCountdown();
    }

    /**
     * 获取验证码的接口
     * 0:成功
     * 304:验证错误
     * 其他错误:验证码获取错误
     *
     * @param response
     */
    @Override
    public void onSuccess(NormalResponse response) {
        // Error codes arrive as strings. Only "0" keeps the countdown running; any other value
        // stops it and clears the stored count so the button works again.
        if (StringUtils.isEqual(response.getError(), "0")) {//"0":成功
            ToastUtils.showToast(view.getViewContext(), "验证码发送成功");
        } else if (StringUtils.isEqual(response.getError(), "304")) {//"304":验证错误
            ToastUtils.showToast(view.getViewContext(), "验证码错误");
            resetCountdown();
        } else {
            ToastUtils.showToast(view.getViewContext(), "验证码获取错误：" + response.getError());
            resetCountdown();
        }
    }

    @Override
    public void onResetPasswordSuccess(NormalResponse response) {
        // On "0" the login screen is opened, "304" only shows a toast, and other codes are ignored
        // without any message.
        switch (response.getError()) {
            case "0":
                ToastUtils.showToast(view.getViewContext(), "修改密码成功");
                AppUtils.startActivity(view.getViewContext(), LoginTaskActivity.class);
                break;
            case "304":
                ToastUtils.showToast(view.getViewContext(), "验证码错误");
                break;
            default:
                break;
        }
    }

    /**
     * 错误回调
     *
     * @param response 提示错误信息
     */
    @Override
    public void onFailure(String response) {
        ToastUtils.showToast(view.getViewContext(), response);
        // A failed code request frees the button at once instead of making the user wait out the
        // countdown.
        resetCountdown();
    }

    @Override
    public void onResetPasswordFailure(String response) {
        ToastUtils.showToast(view.getViewContext(), response);
    }

    /**
     * 获取验证码
     */
    @Override
    public void onObtainCode() {
        if (StringUtils.isNotEmpty(view.getPhone())) {
            // The stored count for this phone is read only when idle; a count already running in
            // memory takes precedence.
            if (countdownSeconds == -1) {//未使用过时
                countdownSeconds = PrefsUtils.getCodeCountdown(view.getViewContext().getApplicationContext(), view.getPhone());
            }
            // A stored value under 60, for example 25, resumes a 25000 ms timer without a new SMS
            // request. Otherwise a full 60-second timer starts and a code is requested with the
            // argument "3".
            if (countdownSeconds != -1 && countdownSeconds < 60) {// 已保存的参数应该恢复
                timer = new CodeCountdownTimer(countdownSeconds * 1000, 1000);//设置总时长和每次调用的小时长
            } else {// 获取新参数
                timer = new CodeCountdownTimer(60 * 1000, 1000);//设置总时长和每次调用的小时长
                smsRepository.requestCode(view.getPhone(), "3", this);
            }
            timer.start();
        }
    }

    /**
     * 密码密文显示切换接口
     */
    @Override
    public void onToggleEye() {
        passwordHidden = !passwordHidden;
        view.setPasswordHidden(passwordHidden);
    }

    @Override
    public void onSubmit() {
        // Each getter shows its own toast and returns null on bad input, so any empty field stops
        // the submit before the service is called.
        if ((!StringUtils.isNotEmpty(view.getPhone())) || (!StringUtils.isNotEmpty(view.getNewPassword())) || (!StringUtils.isNotEmpty(view.getCode()))) {
            return;
        }
        repository.resetPassword(view.getPhone(), view.getNewPassword(), view.getCode(), this);
    }

    /**
     * 保存某种类型最新的验证码计时
     */
    public void persistCountdown() {
        // Nothing is stored while idle, so a finished countdown is not written back; the value is
        // keyed by the phone number.
        if (countdownSeconds != -1 && StringUtils.isNotEmpty(view.getPhone())) {
            PrefsUtils.saveCodeCountdown(view.getViewContext().getApplicationContext(), view.getPhone(), countdownSeconds);
        }
    }

    /**
     * 保存指定类型的验证码计时，主要用于清除验证码
     *
     * @param codeTime 验证码计时
     */
    public void saveCountdown(int codeTime) {
        if (StringUtils.isNotEmpty(view.getPhone())) {
            PrefsUtils.saveCodeCountdown(view.getViewContext().getApplicationContext(), view.getPhone(), codeTime);
        }
    }

    /**
     * 重置验证码时间
     */
    private void resetCountdown() {
        // Called on finish and after failed code requests. It stops the timer, marks the state
        // idle, restores the button and writes -1 for this phone, so a later obtain-code does not
        // resume an old count.
        cancelTimer();
        countdownSeconds = -1;
        view.setCountdown(countdownSeconds);
        saveCountdown(-1);  // 清除当前类型手机号对应的验证码缓存
    }

    class CodeCountdownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetCountdown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division, so 45999 ms left shows as 45.
            countdownSeconds = (int) (millisUntilFinished / 1000L);
            view.setCountdown(countdownSeconds);
        }
    }

    /**
     * cancel定时器
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
