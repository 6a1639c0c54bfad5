/*
 * Drives the forgotten-password screen: the user requests an SMS code for an 11-digit phone
 * number, enters the code and a new password, and submits a reset through the inherited
 * saveUserInfo. A successful code request starts a 60-second countdown whose ticks come from a
 * Timer thread and go to a main-thread Handler that updates the resend views. validateInput fills
 * the shared user field that register then submits, so it must run first. processReusltByCallBack
 * ends the flow by opening the login screen. Views come from two injectors, xUtils for @ViewInject
 * fields and ButterKnife for @BindView fields, and both run in onCreate before any listener
 * touches them.
 */
package com.dorvodex.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.PasswordEncoder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseFragmentActivity {
    /**
     * Message code that the tick task posts to the handler once per second.
     */
    public static final int MSG_TICK = 1;

    /**
     * Length of the resend countdown, and also the value a negative countdown is mapped back to.
     */
    public static final int COUNTDOWN_SECONDS = 60;

    @ViewInject(R.id.id_btn_code)
    TextView sendCodeView;

    @ViewInject(R.id.complete)
    Button completeButton;


    @ViewInject(R.id.text_register_phone)
    EditText phoneEdit;


    @ViewInject(R.id.text_register_code)
    EditText codeEdit;


    @ViewInject(R.id.text_register_password)
    EditText passwordEdit;

    @BindView(R.id.eys_layout)
    LinearLayout eyeLayout;

    @ViewInject(R.id.text_register_code_time)
    TextView countdownText;

    /**
     * Seconds left on the resend countdown; startCountdown sets it to COUNTDOWN_SECONDS and each
     * tick decrements it, so it can drop below zero.
     */
    int countdown = 0;

    /**
     * Number of successful code requests; zero means the timer has not been created yet.
     */
    int tickCount = 0;


    @BindView(R.id.img_eye)
    ImageView imgEye;

    Timer timer;

    /**
     * Built afresh by each validateInput call and handed by register to saveUserInfo.
     */
    AsopUser user;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleText;

    /**
     * Last values read by validateInput; getMessageCode reads the phone into its own local
     * instead.
     */
    String phone;

    String code;

    String password;

    /**
     * Created with the activity on the main thread, so messages sent from the timer thread are
     * handled there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_TICK:
                    updateCountdown();
                    break;
                // A message with what 300 restarts the countdown the same way a successful code
                // request does.
                case 300:
                    startCountdown();
                    break;
            }
        }

    };

    /**
     * Runs on the Timer's thread and touches no views, only posting MSG_TICK; as a single
     * TimerTask instance it can be scheduled just once.
     */
    TimerTask tickTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = MSG_TICK;
            handler.sendMessage(msg);
        }
    };

    @OnClick({R.id.img_back})
    private void onBackClick(View v) {
        gotoBack();
    }


    /**
     * True shows the password as plain text with the opened-eye icon; false brings back password
     * masking.
     */
    private void updateEyeIcon(boolean open) {
        if (open) {
            imgEye.setImageResource(R.drawable.yanjingdianji);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            imgEye.setImageResource(R.drawable.yanjinghui);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void setListeners() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // limit the verification code to 6 characters
                if (s != null) {
                    // Truncating calls setText, which fires this watcher again, but the text is
                    // then exactly 6 long so it stops; setSelection keeps the cursor at the end.
                    // Example: pasting 1234567 leaves 123456.
                    if (s.toString().length() > 6) {
                        String nu = s.toString().substring(0, 6);
                        codeEdit.setText(nu);
                        codeEdit.setSelection(nu.length());
                    }
                }
            }
        });

        eyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag starts as false from onCreate and must be a Boolean or the cast fails.
                // Each click flips the tag and passes its inverse: first click sets true and calls
                // updateEyeIcon(false), masked; second click sets false and shows plain text.
                eyeLayout.setTag(!(Boolean) eyeLayout.getTag());
                updateEyeIcon(!(Boolean) eyeLayout.getTag());
            }
        });


    }

    /**
     * Checks phone, code and password in that order, stopping at the first problem with a toast
     * and focus on that field. Returns true only when all three are non-empty and the password has
     * at least 6 characters; a 5-character password fails. Only on success does user hold the
     * encoded password.
     */
    private boolean validateInput() {
        boolean flag = false;
        user = new AsopUser();
        phone = phoneEdit.getText().toString();
        if (StringUtils2.isEmpty(phone)) {
            toastForDebug("请填写手机号！");
            phoneEdit.requestFocus();
        } else {
            user.setPhone(phone);
            code = codeEdit.getText().toString();
            if (StringUtils2.isEmpty(code)) {
                toastForDebug("请填写验证码！");
                codeEdit.requestFocus();
            } else {
                user.setYanzhengCode(code);
                password = passwordEdit.getText().toString();
                if (StringUtils2.isEmpty(password)) {
                    toastForDebug("请填写密码！");
                    passwordEdit.requestFocus();
                } else if (password.length() < 6) {
                    toast("密码长度最小为6位！");
                    passwordEdit.requestFocus();
                } else {
                    user.setPassword(PasswordEncoder.encode(password));
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.forget_password);
        // Both injectors run here, before setListeners and the title update read the injected
        // views.
        ViewUtils.inject(this);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 20);

        if (dialog == null) {
            dialog = new LoadingDialog(this,
                    "正在加载中", R.drawable.frame_daydayup);
        }
        context = getApplicationContext();
        initInfo();
        titleText.setText(getResources().getString(R.string.losePasswordDesc));
        setListeners();
        // Must be set before the eye layout can be clicked, because its listener casts the tag to
        // Boolean.
        eyeLayout.setTag(false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its thread, and clearing the handler drops ticks already
        // queued, so no view update runs after destruction.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }




    /**
     * 获取验证码
     */

    @OnClick(R.id.msg_Btn_Code)
    public void getMessageCode(View view) {
        // Does nothing while isThrottled1(5000L) returns true. A phone whose length is not 11,
        // empty included, gets a toast and no request is sent.
        if (!ImageUtil.isThrottled1(5000L)) {
            String phone = phoneEdit.getText() + "";
            if (phone.length()!=11){
                toast("请输入正确手机号");
            }
            if (!StringUtils2.isEmpty(phone)&&phone.length()==11) {
                RequestParams requestParams = new RequestParams();
                requestParams.addBodyParameter("phone", phone);
                requestParams.addBodyParameter("type", "3");
                requestParams.addQueryStringParameter("method", "loadAuthMsg");
                com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
                requestParams.addBodyParameter("ver", "2.3.0");
                // POSTs phone, type and ver in the body, with method in the query string.
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        ApiConfig.MSG_URL,
                        requestParams, new RequestCallBack<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                // The loading dialog is shown from progress updates, not from
                                // onStart.
                                showDialog();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                com.alibaba.fastjson.JSONObject rds = com.alibaba.fastjson.JSON.parseObject(responseInfo.result);
                                // A missing error key leaves code empty, which falls to the
                                // generic failure message; 0 starts the countdown, while 303 and
                                // 404 get their own messages.
                                String code = "";
                                if (rds.containsKey("error")) {
                                    code = rds.get("error").toString();
                                }

                                if ("0".equals(code)) {
                                    startCountdown();
                                    dismissDialog();
                                    ForgetPasswordActivity.this.toast("验证码已发送到你的手机上，请注意查收!");
                                } else {
                                    dismissDialog();
                                    if (code.equals("303")) {
                                        ForgetPasswordActivity.this.toast("手机号为空");
                                    }else if (TextUtils.equals(code,"404")){
                                        ForgetPasswordActivity.this.toast("用户不存在");
                                    }else {
                                        ForgetPasswordActivity.this.toast(getResources().getString(R.string.code500));
                                    }
                                }
                                // The send view is shown whatever the result; after a success the
                                // first timer tick hides it again as the countdown appears.
                                sendCodeView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                ForgetPasswordActivity.this.toast(getResources().getString(R.string.code500));
                                dismissDialog();
                                sendCodeView.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back-key branch is empty, so every key goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void processReusltByCallBack(AsopUser user) {
        super.processReusltByCallBack(user);
        dismissDialog();
        toastForTip("密码重置成功！");
        // Posting through a view runs the jump on the main thread, 1000 ms after the success
        // toast.
        passwordEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                jump2Page(LoginActivity.class);
            }
        }, 1000);
    }

    @OnClick({R.id.complete})
    public void register(View view) {
        // Proceeds only when isQuickClick returns false; validateInput must succeed first because
        // it builds the user that saveUserInfo receives.
        if (!ImageUtil.isQuickClick()) {
            if (validateInput()) {
                saveUserInfo(user, "5");
            }

        }

    }
    /**
     * Resets countdown to 60. Only the first call creates the daemon timer, which ticks every 1000
     * ms after a 1000 ms delay; later calls just reset the count, since scheduling the same
     * TimerTask again would throw IllegalStateException.
     */
    public void startCountdown() {
        countdown = COUNTDOWN_SECONDS;

        // the timer is started only once and keeps ticking every second
        if (tickCount == 0) {
            timer = new Timer(true);
            timer.schedule(tickTask, 1000, 1000);
        }

        tickCount++;
    }

    /**
     * Runs once per tick on the main thread. Right after startCountdown the value is 60, so the
     * else branch shows the countdown text and hides the send view, and the decrement makes 59.
     * Later ticks show 59 down to 0; at 0 the text hides and the send view returns labelled for
     * resending. The next tick sees -1, maps it to 60 and keeps counting with the text hidden.
     */
    public void updateCountdown() {
        if (countdown < COUNTDOWN_SECONDS) {
            countdown = countdown < 0 ? COUNTDOWN_SECONDS : countdown;
            countdownText.setText("重新发送(" + countdown + ")");

            if (countdown <= 0 && tickCount > 0) {
                countdownText.setVisibility(View.GONE);
                sendCodeView.setVisibility(View.VISIBLE);
                sendCodeView.setText("重新获取");
            }
        } else {
            if (countdown > 0) {
                countdown = COUNTDOWN_SECONDS;
                countdownText.setVisibility(View.VISIBLE);
                sendCodeView.setVisibility(View.GONE);
            }
        }

        countdown--;

    }
}
