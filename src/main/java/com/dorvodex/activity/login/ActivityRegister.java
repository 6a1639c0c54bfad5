/*
 * Runs the first registration step: it checks the phone, password and verification code fields and
 * then starts ActivityRegisterTwoPage with the three values as intent extras. The code button asks
 * presenter to send a code and starts a CodeCountdown, which keeps the button disabled until the
 * timer ends. Countdown progress is saved per phone number through DensityUtils. onPause saves the
 * seconds already elapsed, the next code request reads them back to shorten the timer, and
 * resetCodeButton clears them.
 */
package com.dorvodex.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.login.registerapi.VerifyCodeRequest;
import com.dorvodex.activity.publish.UserProtocolActivity;
import com.dorvodex.util.DensityUtils;

/**
 * Handles every click itself through onClick, which tells the bound views apart by reference.
 */
public class ActivityRegister extends HttpActivity implements View.OnClickListener {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.text_login_phone)
    EditText etInputPhone;
    @BindView(R.id.text_register_code)
    EditText etInputCode;
    /**
     * register_tv_get_code is the button that moves on to the second page, not the code request
     * button.
     */
    @BindView(R.id.register_tv_get_code)
    TextView tvToNest;
    /**
     * tv_get_code is the code request button; its text shows the remaining seconds while a
     * countdown runs.
     */
    @BindView(R.id.tv_get_code)
    TextView tvShowCodeTime;
    @BindView(R.id.et_input_psw)
    EditText etInputPsw;
    @BindView(R.id.eys_layout)
    LinearLayout eyeLayout;
    @BindView(R.id.img_eye)
    ImageView imgEye;
    @BindView(R.id.register_goto_url)
    TextView tvXy;

    /**
     * Seconds left on the running countdown as of the last tick. It is -1 before any countdown
     * starts and again after one finishes, so onPause can skip saving.
     */
    private int secondsLeft = -1;
    /**
     * Starts false, matching the masked state; each eye tap flips it and passes it to
     * togglePasswordVisibility.
     */
    private boolean passwordVisible;
    /**
     * Kept only so onDestroy can cancel the timer.
     */
    private CountDownTimer codeTimer;

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        etInputPhone.setOnClickListener(this);
        tvToNest.setOnClickListener(this);
        tvShowCodeTime.setOnClickListener(this);
        eyeLayout.setOnClickListener(this);
        tvXy.setOnClickListener(this);
    }

    /**
     * The argument is seconds already used, not seconds left. -1 or anything of 60 or more gives a
     * full 60 s timer. For example, 20 gives 60000 - 20000 = 40000 ms.
     */
    private void startCountdown(int secondsElapsed) {
        CountDownTimer timer;
        if (secondsElapsed == -1 || secondsElapsed >= 60) {
            timer = new CodeCountdown(60 * 1000, 1000);
        } else {
            timer = new CodeCountdown(60 * 1000 - secondsElapsed * 1000, 1000);
        }
        timer.start();
        codeTimer = timer;
        // Disabling the button stops further taps from starting a second timer until
        // resetCodeButton enables it again.
        tvShowCodeTime.setClickable(false);
        tvShowCodeTime.setTextColor(0xffb9b9b9);
    }

    /**
     * The visible state drops the password variation and keeps plain text input; the hidden state
     * sets it again.
     */
    private void togglePasswordVisibility(boolean visible) {
        if (visible) {
            imgEye.setImageResource(R.drawable.yanjingdianji);
            etInputPsw.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            imgEye.setImageResource(R.drawable.yanjinghui);
            etInputPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Saving -1 for the current phone clears its stored progress, so the next request for that
     * number gets a full 60 s timer.
     */
    private void resetCodeButton() {
        tvShowCodeTime.setText("获取验证码");
        tvShowCodeTime.setClickable(true);
        tvShowCodeTime.setTextColor(0xffff5500);
        DensityUtils.saveCodeTime(this, -1, etInputPhone.getText().toString());
    }

    VerifyCodeRequest presenter;

    private void initPresenter() {
        presenter = new VerifyCodeRequest(this);
    }

    /**
     * The extra keys "phone", "code" and "psw" must match the keys that
     * ActivityRegisterTwoPage.readIntentExtras reads.
     */
    private void gotoRegisterTwo() {
        Intent intent = new Intent(this, ActivityRegisterTwoPage.class);
        intent.putExtra("phone", etInputPhone.getText() + "");
        intent.putExtra("code", etInputCode.getText() + "");
        intent.putExtra("psw", etInputPsw.getText() + "");
        startActivity(intent);
    }


    /**
     * Leading and trailing spaces are trimmed before the checks, so the phone must have exactly 11
     * characters once trimmed. Each failure shows a toast and returns false.
     */
    private boolean validatePhone() {
        boolean valid = false;
        String phoneText = etInputPhone.getText() + "";
        if (phoneText.trim().isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (phoneText.trim().length() != 11) {
            Toast.makeText(this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The text is not trimmed, so spaces count toward the six-character minimum.
     */
    private boolean validatePassword() {
        boolean valid = false;
        String pswText = etInputPsw.getText() + "";
        if (pswText.isEmpty()) {
            Toast.makeText(this, "请设置密码", Toast.LENGTH_SHORT).show();
        } else if (pswText.length() < 6) {
            Toast.makeText(this, "密码最少为6位", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The code is only checked for being non-empty; its length and content are not checked.
     */
    private boolean validateCode() {
        boolean valid = false;
        String codeText = etInputCode.getText() + "";
        if (codeText.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Turns a server result code into a toast: "0" means the code was sent, "301" and "303" have
     * their own messages, and anything else gets a generic failure message.
     */
    public void showSendCodeResult(String result) {
        if ("0".equals(result)) {
            Toast.makeText(this, "验证码已发送到你的手机上，请注意查收!", Toast.LENGTH_SHORT).show();
        } else if (result.equals("301")) {
            Toast.makeText(this, "手机已注册!", Toast.LENGTH_SHORT).show();
        } else if (result.equals("303")) {
            Toast.makeText(this, "手机号非法!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "获取验证码失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == tvShowCodeTime) {
            if (validatePhone()) {
                // The countdown starts before the request is sent and runs whatever result comes
                // back.
                startCountdown(DensityUtils.getCodeTime(this, etInputPhone.getText().toString()));
                presenter.sendVerifyCode(etInputPhone.getText().toString());
            }
        } else if (v == tvToNest) {
            // The && chain stops at the first failing check, so at most one toast appears per tap.
            if (validatePhone() && validatePassword() && validateCode()) {
                gotoRegisterTwo();
            }
        } else if (v == eyeLayout) {
            passwordVisible = !passwordVisible;
            togglePasswordVisibility(passwordVisible);
        } else if (v == tvXy) {
            startActivity(new Intent(this, UserProtocolActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_phone);
        // Must run before bindClickListeners, because the @BindView fields stay null until
        // binding.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 20);
        initPresenter();
        bindClickListeners();
    }

    /**
     * Example: pausing with 35 s left stores 60 - 35 = 25, and a later startCountdown(25) gives a
     * 35 s timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Remember how far the countdown got for this phone number so it can resume later
        if (secondsLeft != 0 && secondsLeft != -1)
            DensityUtils.saveCodeTime(this, 60 - secondsLeft, etInputPhone.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner class so its callbacks can update secondsLeft and the code button of the enclosing
     * activity.
     */
    class CodeCountdown extends CountDownTimer {
        public CodeCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Setting -1 before the reset means a pause after this point saves nothing.
            secondsLeft = -1;
            resetCodeButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 34999 ms shows as 34.
            secondsLeft = (int) (millisUntilFinished / 1000);
            tvShowCodeTime.setText("重新获取（" + secondsLeft + "s）");
        }
    }

}
