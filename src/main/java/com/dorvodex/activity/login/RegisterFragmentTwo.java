/*
 * Collects the phone number, password, SMS verification code and optional invite code, writes them
 * into the shared userInfo and tells its Listener the step is done. A code request posts the phone
 * number to ApiConfig.MSG_URL; on success it starts a one-second Timer, whose task posts to a
 * main-thread handler that runs a 60-second countdown on the resend control. Text watchers toggle
 * each clear button and cap the code at six characters. processHttpResponse handles replies routed
 * through the base class: it decrypts the returned user, saves it to preferences and finishes the
 * step through onRegisterSuccess.
 */
package com.dorvodex.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.PasswordEncoder;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragmentTwo extends BaseFragement   {

    /**
     * Message id that the timer task sends and that the handler turns into an updateCountdown
     * call.
     */
    public static final int MSG_COUNTDOWN = 1;
    public static final int COUNTDOWN_SECONDS = 60;

    @ViewInject(R.id.verify_content)
    TextView verifyContent;

    @ViewInject(R.id.verify_back_colour)
    RelativeLayout verifyBackground;

    @ViewInject(R.id.verify_content_again)
    TextView verifyContentAgain;

    @ViewInject(R.id.verify_back_colour_again)
    RelativeLayout verifyBackgroundAgain;

    @ViewInject(R.id.set_passWord_id)
    EditText passwordInput;

    @ViewInject(R.id.set_verify_id)
    EditText verifyCodeInput;

    @ViewInject(R.id.clear_verify)
    ImageButton clearVerifyButton;

    @ViewInject(R.id.clear_passWord)
    ImageButton clearPasswordButton;

    @ViewInject(R.id.show_or_hide)
    ImageButton showHideButton;

    @ViewInject(R.id.text_login_phone)
    EditText phoneInput;

    @ViewInject(R.id.clear_phtone)
    ImageButton clearPhoneButton;

    /**
     * Reset to 60 by startCountdown and decremented on every tick; it keeps going below zero after
     * the retry view appears.
     */
    int countdown;// 记录现在倒到几秒
    Timer timer;
    Listener listener;
    private LayoutInflater inflater;

    private View rootView;
    private EditText inviteCodeInput;
    private ImageButton clearInviteButton;

    /**
     * Counts startCountdown calls. Only the first call creates the Timer, because countdownTask is
     * a single TimerTask instance and a TimerTask cannot be scheduled twice.
     */
    int startCount = 0;

    /**
     * Created on the main thread, so ticks coming from the Timer thread update views there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN: {
                    updateCountdown();
                    break;
                }
            }
        }
    };

    @OnClick(value = R.id.clear_phtone)
    private void onClearPhoneClick(View v) {
        phoneInput.setText("");
    }//点击一键清除一串手机号的叉叉

    @OnClick(value = R.id.verify_content_again)
    private void onSendCodeClick(View v) {
        requestVerifyCode();
    }//点击重新获取验证码的方法

    @OnClick(value = R.id.next_page)
    private void onNextClick(View v) {
        submit();
    }//点击"下一步"的点击事件

    @OnClick(value = R.id.ib_del_invite_code)
    private void clearInviteCode(){
        inviteCodeInput.setText("");
    }

    @OnClick(value = R.id.clear_passWord)
    private void onClearPasswordClick(View v) {
        passwordInput.setText("");
    }//点击一键清除密码的叉叉

    @OnClick(value = R.id.clear_verify)
    private void onClearVerifyClick(View v) {
        verifyCodeInput.setText("");
    }

    /**
     * Checks phone, then password, then code, stopping at the first failure with a toast; userInfo
     * is filled as each check passes, so a failure can leave earlier fields already set, and the
     * invite code is optional and may be stored empty.
     */
    private boolean validateInput() {
        // Both values are set before any check runs, so they are kept even when validation fails.
        com.dorvodex.config.AppConstants.registerStep = 1;
        userInfo.setUserType("1");
        /*获取手机号码*/
        if(StringUtils2.isEmpty(phoneInput.getText().toString())) {
            toastForDebug("请填写手机号码！");
            phoneInput.requestFocus();
            return false;
        }

        /*校验手机号*/
        if(phoneInput.getText().toString().length()!= 11) {
            toastForDebug("手机号码格式不正确！");
            phoneInput.requestFocus();
            return false;
        }
        userInfo.setPhone(phoneInput.getText().toString());

       /*密码*/
        if(passwordInput.getText().toString()==null || passwordInput.getText().toString().equals("")){
            toast("请填写密码");
            return false;
        } else if( passwordInput.getText().toString().length()<6){
            toast("密码请设置六位数以上");
            return false;
        }else {
            // userInfo carries the encoded password from here on, not the typed text.
            userInfo.setPassword(PasswordEncoder.encode(passwordInput.getText().toString()));
        }

        /*验证码*/
        String code = verifyCodeInput.getText().toString();
        if(code==null || code.equals("")){
            toast("请填写验证码");
            return false;
        }else if(code.length()!=4 && code.length()!=6){
            toast("请正确填写填写验证码");
            return false;
        }else{
              userInfo.setYanzhengCode(verifyCodeInput.getText().toString());
            // App.currentUser is set only after phone, password and code all pass; the activity's
            // finish clears it again.
            App.currentUser = userInfo;
        }

        //邀请码
        userInfo.setInviteCode(inviteCodeInput.getText().toString());
        return true;
    }//校验是否通过

    private void submit() {
        // Skips the tap when ImageUtil.isElapsedWithin(opTime, 2000) is true; opTime is restamped
        // before validation, so a failed attempt also starts a new window.
        if(ImageUtil.isElapsedWithin(opTime, 2000L)) {
            return;
        }
        opTime = System.currentTimeMillis();

        if(!validateInput()) return;

        // listener must have been set through setListener; the activity does this when it creates
        // the fragment.
        listener.onSecondStepDone();
    }

    /**
     * True while the next tap will switch the field to visible text; each tap swaps the input type
     * and the eye icon and flips the flag.
     */
    private boolean passwordVisible = true;
    @OnClick(value = R.id.show_or_hide)
    private void togglePasswordVisible(View v) {
        if(passwordVisible) {
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
            showHideButton.setBackgroundResource(R.drawable.yanjingdianji);
            passwordVisible = false;
        }else {
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            showHideButton.setBackgroundResource(R.drawable.yanjinghui);
            passwordVisible = true;
        }

    }//查看密码是可显示还是不可显示

    /**
     * Each watcher shows its clear button while the field has text and hides it when the field is
     * empty.
     */
    private void addTextWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });//使用这个"addTextChangedListener"的方法来为使用者删除 EditText 编辑框中的内容提供帮助

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() > 0) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() > 0) {
                    clearVerifyButton.setVisibility(View.VISIBLE);
                } else {
                    clearVerifyButton.setVisibility(View.GONE);
                }

                // Longer input is cut to six characters with the cursor at the end; setText fires
                // this watcher again, but six characters are not cut again. Example: pasting
                // "1234567" leaves "123456".
                if(s!=null && s.toString().length()>6){
                    String string = s.toString().substring(0,6);
                    verifyCodeInput.setText(string);
                    verifyCodeInput.setSelection(string.length());
                }
            }
        });

        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() > 0) {
                    clearInviteButton.setVisibility(View.VISIBLE);
                } else {
                    clearInviteButton.setVisibility(View.GONE);
                }
            }
        });
    }


    private void requestVerifyCode() {

        // Shares opTime with submit, so a recent tap of either button can make the other return
        // early; this path uses a 5000 ms window.
        if(ImageUtil.isElapsedWithin(opTime, 5000L)) {
            return;
        }
        opTime = System.currentTimeMillis();

        if (StringUtils2.isEmpty(phoneInput.getText().toString())) {
            toastForDebug("请填写手机号码！");
            phoneInput.requestFocus();
            return;
        }
        //校验手机号
        if (phoneInput.getText().toString().length() != 11) {
            toastForDebug("手机号码格式不正确！");
            phoneInput.requestFocus();
            return;
        }

        final String phone = phoneInput.getText().toString();
        if (!StringUtils2.isEmpty(phone)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", phone);//手机号
            params.addBodyParameter("type", "1");//注册验证码
            params.addQueryStringParameter("method", "loadAuthMsg");
            // A 30-second timeout is given both to the constructor and to configTimeout.
            HttpUtils http = new HttpUtils(1000 * 30);
            http.configTimeout(1000 * 30);
            params.addBodyParameter("ver", "2.3.0");
            http.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // onLoading can fire more than once, and showDialog is called each time.
                    showDialog();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    toast(getResources().getString(R.string.code500));
                    dismissDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    // A reply with no "error" key leaves error empty, which falls through to the
                    // generic failure toast.
                    Map<String, Object> resultMap = JSON.parseObject(arg0.result);
                    String error = "";
                    if (resultMap.containsKey("error")) {
                        error = resultMap.get("error").toString();
                    }
                    // Only "0" starts the countdown; 301 and 303 get their own messages, and all
                    // other codes get a generic one.
                    if ("0".equals(error)) {
                        startCountdown();
                        dismissDialog();
                        toast("验证码已发送到你的手机上，请注意查收!");
                    } else {
                        dismissDialog();
                        if (error.equals("301")) {
                            toast("手机已注册！");
                        } else if (error.equals("303")){
                            toast("手机号非法");
                        }else{
                            toast("获取验证码失败");
                        }
                    }

                }
            });
        } else {
            toastForDebug("手机格式非法！");
        }
    }

    /**
     * Runs on the Timer's thread, so it only posts MSG_COUNTDOWN and leaves view changes to the
     * handler.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = MSG_COUNTDOWN;
            handler.sendMessage(msg);
        }
    };

    public void startCountdown() {
        countdown = COUNTDOWN_SECONDS;// 设置60秒
        // A later successful request only resets countdown to 60; the running timer keeps ticking
        // and the display restarts from 60 on its next tick.
        if(startCount==0){
            timer = new Timer(true);
            // The first tick comes after 1000 ms, then one every 1000 ms; Timer(true) runs on a
            // daemon thread.
            timer.schedule(countdownTask, 1000, 1000);
        }
        startCount++;
    }
    //开始计时

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Example: after startCountdown, tick 1 shows 60s and tick 60 shows 1s; tick 61 (countdown 0)
     * shows the retry view, and later ticks only keep decrementing below zero with no visible
     * change.
     */
    public void updateCountdown() {
        if (countdown > 0) {
            verifyBackgroundAgain.setVisibility(View.GONE);
            verifyBackground.setVisibility(View.VISIBLE);
            verifyContent.setText(countdown + "s后重新获取");
        } else if (countdown == 0) {
            verifyBackgroundAgain.setVisibility(View.VISIBLE);
            verifyBackground.setVisibility(View.GONE);
            verifyContentAgain.setText("重新获取验证码");
            // This listener replaces the one injected for verify_content_again; both call
            // requestVerifyCode.
            verifyContentAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestVerifyCode();//重新获取验证码
                }
            });
        }
        countdown--;
    }
    //更新虚拟按钮的倒计时

    public interface Listener {
        public void onSecondStepDone();
    }

    /**
     * Calls the base autoLoginForCheckSession with an empty parameter map before moving to the
     * next step.
     */
    protected void onRegisterSuccess() {
        Map<String, Object> params = new HashMap<String, Object>();
        autoLoginForCheckSession(params);

        listener.onSecondStepDone();
    }//在注册页面验证码通过之后要做的事情


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_register_two,container,false);

        // The invite views are looked up by hand before injection; addTextWatchers and
        // clearInviteCode depend on them.
        inviteCodeInput = (EditText) rootView.findViewById(R.id.et_invite_code);
        clearInviteButton = (ImageButton) rootView.findViewById(R.id.ib_del_invite_code);
        ViewUtils.inject(this, rootView);
        initInfo();
        // Watchers are added after injection because they use injected views.
        addTextWatchers();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the tick thread, and removing queued MSG_COUNTDOWN messages keeps ticks
        // already posted from reaching the views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(MSG_COUNTDOWN);
        super.onDestroy();
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> arg0,
                                       String identifier) {
        Map<String, Object> resultMap = JSON.parseObject(arg0.result);
        String error = "";
        if (resultMap.containsKey("error")) {
            error = resultMap.get("error").toString();
        }
        // Success needs error "0" and a non-empty content; with empty content nothing is stored
        // and only the dialog is dismissed.
        if ("0".equals(error)) {
            String content = "";
            if (resultMap.containsKey("content")) {
                content = resultMap.get("content").toString();
            }

            if (!StringUtils2.isEmpty(content)) {
                // setCryptPassword is called first, before CryptUtils.decrypt reads content.
                setCryptPassword();

                String decryptInfo = CryptUtils.decrypt(content);
                AsopUserExt userExt = JSON.parseObject(decryptInfo, AsopUserExt.class);
                // Copies the server fields into userInfo, publishes it as App.currentUser, saves
                // the decrypted JSON, login name and password under the keys shown, then moves to
                // the next step; any exception is printed, and the step is not advanced.
                try {
                    //将返回的用户信息写入当前用户
                    UserInfoMapper.copy(userExt, userInfo);
                    //设置当前登录用户
                    App.currentUser = userInfo;
                    //将当前用户的信息直接存入首选项
                    PrefsUtils.put(context, "userInfo", decryptInfo);
                    //将账户名字存入偏好设置  phone用户是登陆的信息
                    PrefsUtils.put(context, "loginName",userInfo.getPhone());
                    //所登陆的密码
                    PrefsUtils.put(context, "password", userInfo.getPassword());
                    //注册处理完毕后做处理
                    onRegisterSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissDialog();
                }
            }
        } else if ("301".equals(error)) {
            // Known error codes map to string resources, 308 maps to an invite-code message, and
            // every other code maps to code500.
            toastForTip(getResources().getString(R.string.code301));
        } else if ("302".equals(error)) {
            toastForTip(getResources().getString(R.string.code302));
        } else if ("303".equals(error)) {
            toastForTip(getResources().getString(R.string.code303));
        } else if ("304".equals(error)) {
            toastForTip(getResources().getString(R.string.code304));
        } else if ("308".equals(error)) {
            toastForTip("邀请码错误！");
        }else {
            toastForTip(getResources().getString(R.string.code500));
        }
        dismissDialog();
    }

    @Override
    protected void processOnFailure(HttpException arg0, String arg1, String identifier) {
        // A failed registration request shows the registerError string and closes the dialog.
        toast(getResources().getString(R.string.registerError));
        dismissDialog();
    }
}
