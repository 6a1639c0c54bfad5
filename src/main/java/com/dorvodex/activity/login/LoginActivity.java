/*
 * Drives the login screen, either showing the form or, when a phone and password are already
 * stored in preferences, logging in with them at once behind a loading layout. A login puts the
 * phone, password and device key into JSON, encrypts it with a public key read from a raw
 * resource, and posts it to ApiConfig.SECURITY_URL. A reply whose error is "0" is decrypted into
 * the shared userInfo, which is then stored with the credentials and the session cookies,
 * announced on the EventBus and followed by MainActivity. Other replies rebuild the form and show
 * a toast chosen by the error code, and HTTP failures retry the request. A background thread
 * builds the encoded device info that uploadDeviceInfo posts, and the handler routes numbered
 * messages to restart, home navigation or the error toast.
 */
package com.dorvodex.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.event.UserIdEvent;
import com.dorvodex.activity.event.UserInfoEvent;
import com.dorvodex.activity.base.BaseLoadTaskFragmentActivity;
import com.dorvodex.activity.task.SaveTasksTask;
import com.dorvodex.activity.task.SimpleRequestTask;
import com.dorvodex.activity.publish.UserProtocolActivity;
import com.dorvodex.activity.util.CookieStoreHolder;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.Task;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.loading.LoadingDialog;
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
import com.tencent.mm.sdk.modelmsg.SendAuth;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Activity for login.
 */
public class LoginActivity extends BaseLoadTaskFragmentActivity {
    protected static final String LOG_TAG = "LoginActivity";
    /**
     * The what value that makes handleMessage call gotoHome; postGotoHomeEvent also uses it for
     * the Message it posts on the EventBus.
     */
    protected static final int MSG_GOTO_HOME = 101;
    /**
     * The what value for alias messages; handleMessage only logs it, both for the message sent
     * after a login and for the delayed retry from the alias callback.
     */
    protected static final int MSG_SET_ALIAS = 1011;
    @ViewInject(R.id.text_login_phone)
    private EditText phoneEditText;
    @ViewInject(R.id.text_login_password)
    private EditText passwordEditText;
    /**
     * Written by the thread started in fetchDeviceInfoAsync; it stays null until that thread
     * finishes, and uploadDeviceInfo sends nothing while it is null or empty.
     */
    private String deviceInfo;
    @ViewInject(R.id.id_one_key_login)
    TextView oneKeyLoginText;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleText;
    /**
     * Hidden when the form is first shown and again after each failed login, including after the
     * form is rebuilt.
     */
    @ViewInject(R.id.urlEditText)
    EditText urlEditText;
    @ViewInject(R.id.clear_passWord)
    ImageButton clearPasswordButton;
    @ViewInject(R.id.clear_phone)
    ImageButton clearPhoneButton;
    @ViewInject(R.id.comeBackId)
    ImageButton backButton;
    /**
     * Set from the field in onLoginClick; on error 305 or 306 it is written back into the rebuilt
     * phone field.
     */
    String phoneNumber;
    /**
     * Holds the raw text typed by the user, while login itself receives the PasswordEncoder form
     * of it.
     */
    String password;
    String lastInput;
    @ViewInject(R.id.login_wx_register)
    LinearLayout wxLoginLayout;
    TextView protocolText;


    @ViewInject(R.id.show_or_hide)
    ImageView showHideImage;



    private TagAliasCallback aliasCallback;
    /**
     * Recreated on every buildEncodedDeviceInfo call; being a TreeMap, its keys serialize in
     * sorted order, so the same values always give the same JSON.
     */
    private TreeMap<String,String> deviceInfoMap;
    @ViewInject(R.id.id_login_avatar)
    private ImageView avatarImage;
    @ViewInject(R.id.id_lose_password)
    private TextView losePasswordText;
    @ViewInject(R.id.id_btn_login)
    private Button loginButton;
    @ViewInject(R.id.new_register)
    private LinearLayout registerLayout;
    @ViewInject(R.id.id_weibo_key_login)
    private ImageView weiboImage;
    @ViewInject(R.id.id_weixin_key_login)
    private ImageView weixinImage;
    @ViewInject(R.id.id_qq_key_login)
    private ImageView qqImage;
    //登录失败次数
    int loginFailCount=0;

    /**
     * Loaded from R.raw.publickey at the start of every login; if reading fails it keeps its
     * earlier value, which is null before the first successful read.
     */
    Key publicKey = null;
    /**
     * Runs handleMessage on the thread that created the activity, the main thread here. Code 200
     * calls restartApp and 600 shows the login error toast, while any other code falls to the log.
     * SaveTasksTask also receives this handler, so its messages arrive here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    restartApp();
                    break;

                case MSG_GOTO_HOME:
                    gotoHome();
                    break;

                case MSG_SET_ALIAS:
                    Log.d(LOG_TAG, "Set alias in handler.");
                    break;
                case 600:
                    showLoginErrorToast();
                    break;
                default:
                    Log.i(LOG_TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @OnClick(R.id.show_or_hide)
    private void showPassword(View view){
        // While passwordVisible is true a click switches to visible text and clears the flag; the
        // next click masks the text again and sets it back to true, swapping the eye icon each
        // time.
        if(passwordVisible){
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showHideImage.setBackgroundResource(R.drawable.yanjingdianji);
            passwordVisible = false;
        }else{
            passwordEditText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showHideImage.setBackgroundResource(R.drawable.yanjinghui);
            passwordVisible = true;
        }

    }


    /***
     * 等待任务完成
     *
     * @param task       任务
     * @param retryCount 重试次数
     */
    private void waitForLoginTask(final SimpleRequestTask task,
                                  final int[] retryCount) {
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    task.get(5000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    if (retryCount[0] < 2) {
                        // 进行最多2次重试
                        retryCount[0]++;
                        waitForLoginTask(task, retryCount);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 273;
                        handler.sendMessage(msg);
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Posts two bus events: a UserInfoEvent with the display fields, where a null card or reward
     * balance becomes 0, and a UserIdEvent with the id as returned by getId.
     */
    private void postUserEvents(UserInfo userInfo) {
        UserInfoEvent event = new UserInfoEvent();
        event.userId = userInfo.getId() + "";
        event.avatarSrc = userInfo.getAvatarSrc();
        event.nickName = userInfo.getNickName();
        event.sex = userInfo.getSex();
        event.cardBalance = userInfo.getCardBalance() == null ? 0 : userInfo.getCardBalance().doubleValue();
        event.rewardBalance = userInfo.getRewardBalance() == null ? 0 : userInfo.getRewardBalance().doubleValue();
        EventBus.getDefault().post(event);
        UserIdEvent eventId = new UserIdEvent();
        eventId.userId = userInfo.getId();
        EventBus.getDefault().post(eventId);
    }

    //发起登录请求
    private void login(final String phone, final String password) {
        // Clearing App.currentUser first means that any reader sees no user until a successful
        // reply sets it again.
        App.currentUser = null;
        try {
            // Reads a serialized Key object on every call; each read error is only logged and
            // leaves publicKey unchanged.
            ObjectInputStream keyContent = new ObjectInputStream(getResources().openRawResource(R.raw.publickey));
            try {
                publicKey = (Key) keyContent.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                keyContent.close();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The JSON of these three entries is encrypted with publicKey, URL-encoded and sent as the
        // param query value, and method=login selects the server action.
        Map<String, String> p = new HashMap<>();
        p.put("cryptPd", AppConstants.deviceKey);
        p.put("phone", phone);
        p.put("password", password);
        RequestParams params = new RequestParams();
        String content = null;
        try {
            content = CryptUtils.encrypt(publicKey, JSON.toJSONString(p));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The preference key is spelled "diviceId" in every read in this class; any change must
        // keep all of these reads alike.
        params.addBodyParameter("deviceId", PrefsUtils.get(LoginActivity.this, "diviceId"));
        params.addQueryStringParameter("param", content);
        params.addQueryStringParameter("method", "login");
        final HttpUtils httpUtils = new HttpUtils();
        showDialog();
        // ver goes as a fixed body value on every login request.
        params.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
                showDialog();
            }
            @Override
            public void onStart() {
                showDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> loginResponse) {

                // Only an error value equal to the string "0" counts as success. A missing error
                // key leaves error as "", which takes the failure branch and shows the generic
                // message.
                Map jsonObject = JSON.parseObject(loginResponse.result);
                String error = "";
                if (jsonObject.containsKey("error")) {
                    error = jsonObject.get("error").toString();
                }
                if ("0".equals(error)) {
                    String appUserExt="";
                    if (jsonObject.containsKey("content")) {
                        appUserExt = jsonObject.get("content").toString();
                    }
                    // An error of "0" with empty content skips all of this, and only the dialog is
                    // dismissed at the end.
                    if (!StringUtils2.isEmpty(appUserExt)) {
                        // decrypt uses the static CryptUtils.cryptPassword, so it is set to the
                        // same device key that went out as cryptPd before the content is
                        // decrypted.
                        CryptUtils.cryptPassword = AppConstants.deviceKey;
                        String decryptStr = CryptUtils.decrypt(appUserExt);
                        AsopUserExt userExt = JSON.parseObject(decryptStr, AsopUserExt.class);
                        // userInfo is the instance created in initLoginState; after mapping and
                        // the nickname rule it becomes App.currentUser.
                        UserInfoMapper.mapUserInfo(userExt,userInfo);
                        //用户类型为3时，昵称=真实姓名
                        if("3".equals(userInfo.getUserType())){
                            if(!StringUtils2.isEmpty(userInfo.getRealName())){
                                userInfo.setNickName(userInfo.getRealName());
                            }
                        }
                        App.currentUser = userInfo;
                        postUserEvents(userInfo);
                        // The MSG_GOTO_HOME Message goes out on the EventBus, not to handler; this
                        // class's own subscriber takes only String, so it reaches other
                        // subscribers.
                        postGotoHomeEvent();
                        PrefsUtils.put(context, "userInfo", decryptStr);
                        // Keeps the cookie store of this HttpUtils client so later requests can
                        // reuse the login session; the cast expects the client to be a
                        // DefaultHttpClient.
                        CookieStoreHolder.cookieStore = ((DefaultHttpClient) httpUtils.getHttpClient()).getCookieStore();
                        //设置手机号
                        PrefsUtils.put(context, "loginName", phone);
                        //设置密码
                        PrefsUtils.put(context, "password", password);
                        String deviceId = PrefsUtils.get(context, "diviceId");
                        // The device id travels as the message obj; handleMessage only logs
                        // MSG_SET_ALIAS.
                        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, deviceId));
                         // For code 6002 the callback queues MSG_SET_ALIAS again with the alias
                         // after 1000 * 60 = 60000 ms, and any other non-zero code is only logged.
                         aliasCallback = new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                switch (code) {
                                    case 0:
                                        Log.i(LOG_TAG, "Set tag and alias success");
                                        break;
                                    case 6002:
                                        Log.i(LOG_TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                                        break;

                                    default:
                                        Log.e(LOG_TAG, "Failed with errorCode = " + code);
                                }
                            }
                        };

                        // uploadDeviceInfo sends only if the device info thread has already
                        // finished. jumpToMain then opens MainActivity with intentTranslateObject
                        // set to "0".
                        uploadDeviceInfo();
                        processLoadHomeInfo();
                        jumpToMain("0");
                        dismissDialog();
                    }
                } else {
                    //登录失败恢复界面
                    dismissDialog();
                    PrefsUtils.clear(context);

                    // restoreLoginForm replaces the whole layout and re-injects the views, so the
                    // typed text is gone; only the 305/306 case writes the phone number back.
                    restoreLoginForm();
                    // Codes 300 and 305/306 each show their own string resource, and every other
                    // code shows a fixed text saying the account or password is wrong.
                    if ("300".equals(error)) {
                        toastForTip(getResources().getString(R.string.code300));
                    } else if("305".equals(error)||"306".equals(error)){
                        phoneEditText.setText(phoneNumber);
                        toastForTip(getResources().getString(R.string.code305));
                        urlEditText.setVisibility(View.GONE);
                    }
                    else {
                        toastForTip("帐号或密码错误");
                        urlEditText.setVisibility(View.GONE);
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //登录失败，重新试3次
                if(loginFailCount<3){
                    loginFailCount++;
                    login(phone,password);
                }else{
                    dismissDialog();
                    restoreLoginForm();
                    urlEditText.setVisibility(View.GONE);
                    showLoginErrorToast();
                }
            }
        });
    }

    /**
     * 登录失败后恢复登录界面
     */
    private void restoreLoginForm() {
        // Repeats the form setup from initLoginState, with a status bar alpha of 30 instead of 20
        // and without a new device info fetch. ViewUtils.inject must come after setContentView so
        // the annotated fields point at the new views, and initViews relies on those fields.
        setContentView(R.layout.activity_login);
        StatusBarUtil.setColor(LoginActivity.this,
                ContextCompat.getColor(LoginActivity.this.getApplicationContext(), R.color.status_bar_color), 30);
        ViewUtils.inject(LoginActivity.this);
        initViews();
    }

    @OnClick(R.id.id_lose_password)
    private void onForgetPasswordClick(View view) {
        jump2Page(ForgetPasswordActivity.class);
    }

    /**
     * Returns true only when both values are non-empty. At most one toast appears, and when both
     * are empty the phone message wins.
     */
    private boolean checkLoginInput(String phone, String password) {
        boolean flag = false;
        boolean phoneIsEmpty = StringUtils2.isEmpty(phone);
        boolean passwordEmpty = StringUtils2.isEmpty(password);
        if (phoneIsEmpty) {
            Toast.makeText(LoginActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            if (passwordEmpty) {
                Toast.makeText(LoginActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
        if (!phoneIsEmpty && !passwordEmpty) {
            flag = true;
        }
        return flag;
    }

    @OnClick(R.id.comeBackId)
    private void onBackClick(View view) {
        finish();
    }
    @OnClick(R.id.clear_passWord)
    private void onClearPasswordClick(View view){
        passwordEditText.setText("");
    }

    private void updateServerUrl() {
        String url = urlEditText.getText().toString();
        String sp = PrefsUtils.get(context, "urlEditText");
        if (("".equals(url) || url == null) && ("".equals(sp) || sp == null)) {
            ApiConfig.API_ROOT_URL = "http://" + "203.0.113.10:8088" + "/upweb/";
            ApiConfig.GNL_CONFIG_URL = ApiConfig.API_ROOT_URL + "update.xml";
            ApiConfig.SECURITY_URL = ApiConfig.API_ROOT_URL + "security";
            ApiConfig.TASK_URL = ApiConfig.API_ROOT_URL + "task";
            ApiConfig.TASK_EXECUTE_URL = ApiConfig.API_ROOT_URL + "taskExecute";
            ApiConfig.MSG_URL = ApiConfig.API_ROOT_URL + "msg";
        } else if (("".equals(url) || url == null) && !("".equals(sp) || sp == null)) {
            ApiConfig.API_ROOT_URL = "http://" + sp + "/upweb/";
            ApiConfig.GNL_CONFIG_URL = ApiConfig.API_ROOT_URL + "update.xml";
            ApiConfig.SECURITY_URL = ApiConfig.API_ROOT_URL + "security";
            ApiConfig.TASK_URL = ApiConfig.API_ROOT_URL + "task";
            ApiConfig.TASK_EXECUTE_URL = ApiConfig.API_ROOT_URL + "taskExecute";
            ApiConfig.MSG_URL = ApiConfig.API_ROOT_URL + "msg";
        } else if (!("".equals(url) || url == null) && !("".equals(sp) || sp == null)) {
            ApiConfig.API_ROOT_URL = "http://" + url + "/upweb/";
            ApiConfig.GNL_CONFIG_URL = ApiConfig.API_ROOT_URL + "update.xml";
            ApiConfig.SECURITY_URL = ApiConfig.API_ROOT_URL + "security";
            ApiConfig.TASK_URL = ApiConfig.API_ROOT_URL + "task";
            ApiConfig.TASK_EXECUTE_URL = ApiConfig.API_ROOT_URL + "taskExecute";
            ApiConfig.MSG_URL = ApiConfig.API_ROOT_URL + "msg";
            PrefsUtils.put(context, "urlEditText", url);
        } else if (!("".equals(url) || url == null) && ("".equals(sp) || sp == null)) {
            ApiConfig.API_ROOT_URL = "http://" + url + "/upweb/";
            ApiConfig.GNL_CONFIG_URL = ApiConfig.API_ROOT_URL + "update.xml";
            ApiConfig.SECURITY_URL = ApiConfig.API_ROOT_URL + "security";
            ApiConfig.TASK_URL = ApiConfig.API_ROOT_URL + "task";
            ApiConfig.TASK_EXECUTE_URL = ApiConfig.API_ROOT_URL + "taskExecute";
            ApiConfig.MSG_URL = ApiConfig.API_ROOT_URL + "msg";
            PrefsUtils.put(context, "urlEditText", url);
        }
    }

    @OnClick(R.id.clear_phone)
    private void onClearPhoneClick(View view){
        phoneEditText.setText("");
    }

    /**
     * Starts true to match the masked password input type; showPassword flips it.
     */
    private boolean passwordVisible = true;
    private void initLoginState() {
        // context and userInfo are set first because login, uploadDeviceInfo and insertTask2Db all
        // use them.
        context = this;
        userInfo = new UserInfo();
        String name = PrefsUtils.get(context, "loginName");
        String psw = PrefsUtils.get(context, "password");
        // If either stored value is empty, the form is built and shown. Otherwise a login with the
        // stored values starts at once, and load_main stays on screen until the reply arrives.
        if (StringUtils2.isEmpty(name) || StringUtils2.isEmpty(psw)) {
            setContentView(R.layout.activity_login);
            //设置状态栏
            StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),20);
            //注册控件
            ViewUtils.inject(this);
            //初始化视图
            initViews();
            //异步获取设备信息
            fetchDeviceInfoAsync();
            urlEditText.setVisibility(View.GONE);
        } else {
            fetchDeviceInfoAsync();
            login(name, psw);
            setContentView(R.layout.load_main);
            // Runs right after the device info thread starts, so it sends only if that thread has
            // already finished.
            uploadDeviceInfo();
        }
    }

    @OnClick(R.id.id_btn_login)
    private void onLoginClick(View view){
        // isQuickClick filters rapid repeat taps, so one burst of taps starts at most one login
        // from here.
        if (!ImageUtil.isQuickClick()) {
            phoneNumber = phoneEditText.getText().toString();
            password = passwordEditText.getText().toString();
            if (checkLoginInput(phoneNumber, password)) {
                login(phoneNumber, PasswordEncoder.encode(password));
            }
        }
    }
    /**
     * deviceInfo stays null until this thread finishes, and every path that uploads it checks it
     * first.
     */
    private void fetchDeviceInfoAsync() {
        new Thread() {
            public void run() {
                //初始化设备信息
                deviceInfo = buildEncodedDeviceInfo();
            }
        }.start();
    }

    /**
     * Expects ViewUtils.inject to have run, because it uses the injected fields. It builds a new
     * LoadingDialog in dialog each time the form is built.
     */
    private void initViews() {
        initInfo();

        protocolText = (TextView) findViewById(R.id.login_goto_url);
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, UserProtocolActivity.class);
                startActivity(intent);
            }
        });

        titleText.setText(getResources().getString(R.string.userLogin));
        oneKeyLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dialog = new LoadingDialog(context, "正在加载中", R.drawable.frame_daydayup);
        //编辑框监听事件
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()>0){
                    //如果编辑框有输入内容，那么就可以清除
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }else{
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()>0){
                    //如果编辑框有输入内容，那么就可以清除
                    clearPasswordButton.setVisibility(View.VISIBLE);
                }else{
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        // Acts only when App.wxApi is set. If the client app is not installed, a toast is shown.
        // Otherwise a SendAuth request with scope snsapi_userinfo and a fixed state starts the
        // authorization. When wxApi is null, a tap does nothing.
        wxLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(App.wxApi!=null){
                    if(!App.wxApi.isWXAppInstalled()){
                        Toast.makeText(LoginActivity.this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
                    }else {
                        //弹出微信授权登录画面
                        //构造Req
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "diandi_wx_login";
                        //调起微信授权登录界面
                        App.wxApi.sendReq(req);
                    }
                }
            }
        });
    }

    /**
     * Sends a Message with what MSG_GOTO_HOME through the EventBus instead of the handler, so only
     * bus subscribers for Message receive it.
     */
    private void postGotoHomeEvent() {
        Message msg = Message.obtain();
        msg.what = MSG_GOTO_HOME;
        EventBus.getDefault().post(msg);
    }


    /**
     * 转圆角图片
     *
     * @param bitmap 原始图片
     * @return 返回圆形图片
     */
    public Bitmap toCircleBitmap(Bitmap bitmap) {
        // Uses the shorter side as the diameter and draws a filled round rect with radius
        // diameter/2 at the top left, which is a circle, and SRC_IN then keeps the source only
        // inside it. The whole source is scaled into that square: a 200x100 input gives a 200x100
        // result, with a 100-pixel circle on the left holding the image squeezed to 100x100 and
        // the rest transparent.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int diameter = 0;
        if (width > height) {
            diameter = height;
        } else {
            diameter = width;
        }
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, diameter, diameter);
        canvas.drawRoundRect(rectF, diameter / 2, diameter / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rectF, paint);
        return circleBitmap;
    }

    /**
     * Reached directly after the fourth HTTP failure and through handler message 600.
     */
    protected void showLoginErrorToast() {
        toast(getResources().getString(R.string.userLoginErrorDesc));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleBusEvent(String str) {


    }

    /**
     * Reached through handler message 200; it asks App to reload the user info.
     */
    protected void restartApp() {
        ((App) getApplication()).loadUserInfo();
    }




    /**
     * 跳转主页面
     */
    public void jumpToMain(String intentTranslateObject) {
        // CLEAR_TOP removes the activities above an existing MainActivity. The given string goes
        // along as the intentTranslateObject extra, and this activity is not finished here.
        dismissDialog();
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //栈中已有主页面时，清除其上的页面
        intent.putExtra("intentTranslateObject",intentTranslateObject);
        startActivity(intent);
    }

    //提交设备信息
    public void uploadDeviceInfo() {
        // Sends the encoded device info as the content query value together with userId, and adds
        // token only when isLogin reports a logged-in user; both results are only logged.
        if (!TextUtils.isEmpty(deviceInfo)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("content", deviceInfo);
            params.addBodyParameter("userId", userInfo.getId());
            HttpUtils httpUtils = new HttpUtils();
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.DEVICE_ADD_INFO_URL, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.v(LOG_TAG, "failInfo" + msg);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.v(LOG_TAG, "resultInfo" + responseInfo.toString());
                        }

                    });
        }
    }

    /**
     * Runs on the background thread from fetchDeviceInfoAsync. It fills the sorted map, where the
     * id key is spelled "deivceId", turns it into JSON, passes that through CryptUtils.encode and
     * URL-encodes the result in UTF-8.
     */
    public String buildEncodedDeviceInfo() {
        //初始化设备信息
        deviceInfoMap=new TreeMap<>();
        String screenSize= ImageUtil.getScreenSize(this);
        String netMode= ImageUtil.getNetworkType(this);
        String diviceId= PrefsUtils.get(this,"diviceId");
        deviceInfoMap.put("deivceId",diviceId);
        deviceInfoMap.put("osType","android");
        deviceInfoMap.put("appVersion", App.getVersionName(getApplicationContext()));
        deviceInfoMap.put("province",null);
        deviceInfoMap.put("city", "");
        deviceInfoMap.put("phoneModel",Build.MODEL);
        deviceInfoMap.put("screenResolution",screenSize);
        deviceInfoMap.put("os",Build.VERSION.RELEASE);
        deviceInfoMap.put("netMode",netMode);
        String jsonStr=null;
        try{
            jsonStr= JSON.toJSONString(deviceInfoMap);
            System.out.println("jsonStr:"+jsonStr);
        }catch(Exception e){
            e.printStackTrace();
            Log.v(LOG_TAG,"e2"+e.getMessage());
        }
        String deviceInfo= CryptUtils.encode(jsonStr);
        try{
            deviceInfo= URLEncoder.encode(deviceInfo, "UTF-8");
        }catch(UnsupportedEncodingException e){
            Log.v(LOG_TAG,"e1"+e.getMessage());
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * The same navigation as jumpToMain but without the extra; it is reached through handler
     * message MSG_GOTO_HOME.
     */
    @Override
    public void gotoHome() {
        dismissDialog();
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //栈中已有主页面时，清除其上的页面
        startActivity(intent);
    }

    @OnClick(R.id.new_register)
    public void gotoRegister(View v) {
        // The switch matches only the single id this click handler is bound to.
        switch (v.getId()) {
            case R.id.new_register:
                jump2Page(ActivityRegister.class);
                break;
        }
    }

    /**
     * 保存任务到数据库
     *
     * @param tasks 保存到数据库的任务
     */
    @Override
    public void insertTask2Db(List<Task> tasks) {
        // Passes handler so SaveTasksTask can report back through handleMessage, together with the
        // shared context and userInfo set in initLoginState.
        App application = (App) getApplication();
        SaveTasksTask saveTasksTask = new SaveTasksTask(
                handler,
                context,
                application,
                userInfo,
                tasks,
                false,
                Task.class);
        saveTasksTask.execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLoginState runs before register, so a login it starts may post bus events before
        // this activity is subscribed.
        initLoginState();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all handler messages drops pending work, such as a delayed MSG_SET_ALIAS retry,
        // before the activity leaves the bus.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

    }


}
