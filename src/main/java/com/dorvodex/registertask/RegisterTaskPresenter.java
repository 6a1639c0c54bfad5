/*
 * Runs the first registration step. It validates the phone, code and password, encodes the
 * password and passes the collected parameters to the second step. It also manages the SMS code
 * request with a 60-second resend countdown. The countdown's seconds live in remainingSeconds,
 * where -1 means none. When the view stops, the seconds are saved per phone number, and the next
 * send for that number resumes from them without requesting a new code. Failed or rejected
 * requests clear the countdown so the button can be used again.
 */
package com.dorvodex.registertask;

import android.content.Intent;
import android.os.CountDownTimer;

import com.dorvodex.model.bean.RegisterParams;
import com.dorvodex.model.entity.NormalResponse;
import com.dorvodex.model.smscode.SmsCodeModel;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.security.PasswordEncoder;

/**
 * 注册步骤1 业务逻辑
 */

public class RegisterTaskPresenter implements SmsCodeModel.SmsCodeCallback,
        RegisterTaskContract.RegisterTaskPresenterContract {

    /**
     * Static and shared by every instance; each new presenter resets it to false, the masked state
     * of the freshly created field.
     */
    public static boolean passwordVisible = false;

    private RegisterTaskContract.RegisterTaskViewContract view;
    private SmsCodeModel repository;

    private CodeCountDownTimer countdownTimer;
    /**
     * -1 means no countdown is known. Any other value is the seconds last reported by the timer.
     */
    private int remainingSeconds = -1;

    public RegisterTaskPresenter(RegisterTaskContract.RegisterTaskViewContract view,
                                 SmsCodeModel repository) {
        this.view = view;
        this.repository = repository;
        this.countdownTimer = null;
        passwordVisible = false;
        this.view.setPresenter(this);
    }

    @Override
    public void perform() {

    }

    @Override
    public void onViewStopped() {
        // The timer is cancelled first so no tick changes the value, then the value is stored,
        // then it is reset to -1. That reset makes the next send read it back from preferences for
        // whatever phone is entered then.
        cancelCountdown();
        saveRemainingCountdown();
        remainingSeconds = -1;
    }

    @Override
    public void sendVerificationCode() {
        if (!StringUtils.isNotEmpty(view.getPhone())) {
            ToastUtils.showToast(view.getHostContext(), "请填写手机号");
        } else if (!StringUtils.isValidPhone(view.getPhone())) {
            ToastUtils.showToast(view.getHostContext(), "请正确填写手机号");
        } else {
            // 读取验证码剩余秒数
            if (remainingSeconds == -1) {
                // Example: if the view stopped with 42 s left, the stored 42 is read here. The
                // else branch below then resumes a 42-second timer, and no new code is requested.
                remainingSeconds = PrefsUtils.getCodeCountdown(view.getHostContext().getApplicationContext(), view.getPhone());
            }
            // 开始或者继续倒计时
            // 重新开始情况如下：第一个条件：从未倒计时过  第二个条件：取出来的时间大于等于60秒（不可能）
            if (remainingSeconds == -1 || remainingSeconds >= 60) {
                // A fresh 60-second run is the only path that asks the model to send a code.
                countdownTimer = new CodeCountDownTimer(60000L, 1000L);
                repository.requestCode(view.getPhone(), "1", this);
            } else {
                countdownTimer = new CodeCountDownTimer(remainingSeconds * 1000, 1000L);
            }
            countdownTimer.start();
        }
    }

    @Override
    public void togglePasswordVisibility() {
        // Flips the shared static flag and pushes the new state to the view.
        passwordVisible = !passwordVisible;
        view.setPasswordVisible(passwordVisible);
    }

    @Override
    public void register() {
        if (!StringUtils.isNotEmpty(view.getPhone())) {
            ToastUtils.showToast(view.getHostContext(), "请填写手机号");
        } else if (!StringUtils.isValidPhone(view.getPhone())) {
            ToastUtils.showToast(view.getHostContext(), "请正确填写手机号");
        } else if (!StringUtils.isNotEmpty(view.getVerificationCode())) {
            ToastUtils.showToast(view.getHostContext(), "请输入验证码");
        } else if (!StringUtils.isNotEmpty(view.getPassword())) {
            ToastUtils.showToast(view.getHostContext(), "请设置密码");
        } else {
            RegisterParams params = new RegisterParams();
            params.setPhone(view.getPhone());
            // Only the password is encoded. The phone and the code are stored as typed.
            params.setPassword(PasswordEncoder.encode(view.getPassword()));
            params.setYanzhengCode(view.getVerificationCode());

            Intent intent = new Intent(view.getHostContext(), RegisterFinishTaskActivity.class);
            // This key must match the one RegisterFinishTaskActivity reads.
            intent.putExtra("intent_data_params", params);
            view.getHostContext().startActivity(intent);
        }
    }

    public void saveRemainingCountdown() {
        // Nothing is stored when no countdown is known or the phone field is empty, because the
        // phone number is the storage key.
        if (remainingSeconds == -1 || !StringUtils.isNotEmpty(view.getPhone())) {
            return;
        }
        PrefsUtils.saveCodeCountdown(view.getHostContext().getApplicationContext(), view.getPhone(), remainingSeconds);
    }

    public void saveCountdown(int seconds) {
        if (!StringUtils.isNotEmpty(view.getPhone())) {
            return;
        }
        PrefsUtils.saveCodeCountdown(view.getHostContext().getApplicationContext(), view.getPhone(), seconds);
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // Restores the idle button. The timer object is kept, but once cancelled it sends no
            // more ticks.
            view.showCountdown(-1);
        }
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            remainingSeconds = -1;
            view.showCountdown(remainingSeconds);
            // Storing -1 here as well stops a later send from resuming a run that has already
            // ended.
            saveCountdown(-1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,980 ms left shows as 59.
            remainingSeconds = (int) (millisUntilFinished / 1000L);
            view.showCountdown(remainingSeconds);
        }
    }


    @Override
    public void onSuccess(NormalResponse response) {
        // "0" means the code was sent. "304" and any other code clear the countdown so the user
        // can ask again.
        if (StringUtils.isEqual(response.getError(), "0")) {
            ToastUtils.showToast(view.getHostContext(), "验证码发送成功");
        } else if (StringUtils.isEqual(response.getError(), "304")) {
            ToastUtils.showToast(view.getHostContext(), "验证码错误");
            remainingSeconds = -1;
            cancelCountdown();
        } else {
            ToastUtils.showToast(view.getHostContext(), "获取验证码失败：" + response.getError());
            remainingSeconds = -1;
            cancelCountdown();
        }
    }

    @Override
    public void onFailure(String errorString) {
        // This is the same reset as a rejected request: the countdown is dropped and the button
        // becomes clickable.
        ToastUtils.showToast(view.getHostContext(), errorString);
        remainingSeconds = -1;
        cancelCountdown();
    }
}
