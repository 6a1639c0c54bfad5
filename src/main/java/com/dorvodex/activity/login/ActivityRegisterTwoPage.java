/*
 * Runs the second registration step and then logs the new account in. It takes the phone, code and
 * password passed in as intent extras and collects a nickname, a sex from SexPickerDialog and an
 * optional avatar from the camera or picker. With an avatar, submitting first uploads the image,
 * and registration continues in onAvatarUploaded. Without one, it submits straight away.
 * onRegisterResponse decrypts the reply, stores the user in preferences and calls login. login
 * sends an encrypted request and, on success, fills App.currentUser, posts user events on EventBus
 * and goes to the home page.
 */
package com.dorvodex.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.event.UserIdEvent;
import com.dorvodex.activity.event.UserInfoEvent;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.base.delegate.Takephoto;
import com.dorvodex.activity.login.registerapi.ImageUploader;
import com.dorvodex.activity.login.registerapi.RegisterRequest;
import com.dorvodex.activity.login.registerform.RegisterForm;
import com.dorvodex.activity.login.sexdialog.SexPickerDialog;
import com.dorvodex.activity.personalinfo.photo.AvatarPickerPopup;
import com.dorvodex.activity.util.CookieStoreHolder;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Public methods onPhotoPicked, onRegisterResponse and onAvatarUploaded are entry points for
 * results that arrive from outside this class.
 */
public class ActivityRegisterTwoPage extends HttpActivity implements View.OnClickListener {
    @BindView(R.id.comeBackId)
    ImageView imgBack;
    @BindView(R.id.img_photo)
    CircleImageView imgPhoto;
    @BindView(R.id.register_tv_get_code)
    TextView tvCommit;
    @BindView(R.id.text_sel_sex)
    TextView tvSelSex;
    @BindView(R.id.text_input_nick)
    EditText etInputNickname;

    @BindView(R.id.back_layout)
    LinearLayout backLayout;

    Takephoto takePhoto;
    SexPickerDialog sexDialog;
    RegisterRequest registerHelper;
    ImageUploader avatarUploader;
    /**
     * Holds "" until onPhotoPicked resolves a non-empty path; hasAvatar checks against that
     * starting value.
     */
    String avatarPath = "";


    private String phone;
    private String code;
    private String password;
    /**
     * Must run before submitRegistration, which copies these three values into registerParams.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        password = intent.getStringExtra("psw");
    }

    /**
     * Posts two events: one with the id as a String and other profile fields, and one with the raw
     * id. A null card or reward balance is sent as 0.
     */
    private void postUserEvents(UserInfo userInfo) {
        UserInfoEvent userInfoEvent = new UserInfoEvent();
        userInfoEvent.userId = userInfo.getId() + "";
        userInfoEvent.avatarSrc = userInfo.getAvatarSrc();
        userInfoEvent.nickName = userInfo.getNickName();
        userInfoEvent.sex = userInfo.getSex();
        userInfoEvent.cardBalance = null == userInfo.getCardBalance() ? 0 : userInfo.getCardBalance().doubleValue();
        userInfoEvent.rewardBalance = null == userInfo.getRewardBalance() ? 0 : userInfo.getRewardBalance().doubleValue();
        EventBus.getDefault().post(userInfoEvent);
        UserIdEvent idevent = new UserIdEvent();
        idevent.userId = userInfo.getId();
        EventBus.getDefault().post(idevent);
    }

    /**
     * Counts failed login attempts. login increments it but never resets it, so retries are
     * limited across every call of login on this instance.
     */
    int retryCount = 0;
    Key publicKey = null;

    /**
     * Clears App.currentUser first, so it stays null unless this attempt succeeds. Each call,
     * including a retry, loads the key again and rebuilds the request.
     */
    private void login(final String phone, final String password) {
        App.currentUser = null;
        try {
            // The key is read from the raw publickey resource by Java object deserialization. The
            // stream is closed in the inner finally block.
            ObjectInputStream in = new ObjectInputStream(getResources().openRawResource(R.raw.publickey));

            try {
                publicKey = (Key) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                in.close();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("cryptPd", AppConstants.deviceKey);
        params.put("phone", phone);
        params.put("password", password);

        RequestParams rp = new RequestParams();
        String param = null;
        try {
            // The phone, password and cryptPd map is turned into JSON and then encrypted with
            // publicKey. The URL-encoding step below encodes that ciphertext as UTF-8 for the
            // query string.
            param = CryptUtils.encrypt(publicKey, JSON.toJSONString(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            param = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The preference key "diviceId" is read exactly as written; a different spelling would not
        // match.
        rp.addBodyParameter("deviceId", PrefsUtils.getString(ActivityRegisterTwoPage.this, "diviceId"));
        rp.addQueryStringParameter("param", param);
        rp.addQueryStringParameter("method", "login");
        final HttpUtils httpUtils = new HttpUtils();
        showDialog();
        rp.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, rp, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                showDialog();
            }

            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Map<String, Object> map = JSON.parseObject(responseInfo.result);
                String error = "";
                String content = "";
                // A missing "error" key leaves error empty, which fails the "0" check and ends in
                // the failure toast.
                if (map.containsKey("error")) {
                    error = map.get("error").toString();
                }
                if ("0".equals(error)) {
                    if (map.containsKey("content")) {
                        content = map.get("content").toString();
                    }

                    if (!StringUtils2.isEmpty(content)) {
                        // decrypt takes no key argument here, so cryptPassword has to be set
                        // before the call.
                        CryptUtils.cryptPassword = AppConstants.deviceKey;
                        content = CryptUtils.decrypt(content);
                        AsopUserExt ext = JSON.parseObject(content, AsopUserExt.class);
                        UserInfoMapper.copyToUserInfo(ext, userInfo);
                        // For userType "3", a non-empty real name replaces the nickname before the
                        // user is published.
                        if ("3".equals(userInfo.getUserType())) {
                            if (!StringUtils2.isEmpty(userInfo.getRealName())) {
                                userInfo.setNickName(userInfo.getRealName());
                            }
                        }

                        App.currentUser = userInfo;
                        postUserEvents(userInfo);

                        postLoginEvent();
                        PrefsUtils.putString(context, "userInfo", content);
                        // Keeps the HttpClient's cookie store in CookieStoreHolder after the
                        // successful login. This relies on HttpUtils wrapping a DefaultHttpClient.
                        CookieStoreHolder.cookieStore = ((DefaultHttpClient) httpUtils.getHttpClient()).getCookieStore();
                        PrefsUtils.putString(context, "loginName", phone);
                        PrefsUtils.putString(context, "password", password);
                        PrefsUtils.getString(context, "diviceId");
                        dismissDialog();
                        goHome();
                        return;
                    }
                }
                dismissDialog();
                Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Example: with a count of 0, failures trigger retries at counts 1, 2 and 3, then
                // the dialog is dismissed with no message.
                if (retryCount < 3) {
                    retryCount++;
                    login(phone, password);
                } else {
                    dismissDialog();
                }

            }
        });
    }


    private void bindClickListeners() {
        tvCommit.setOnClickListener(this);
        tvSelSex.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * Creates the dialog once and reuses it. A tap on either layout writes its sex label into
     * tvSelSex and closes the dialog.
     */
    private void showSexPicker() {
        if (sexDialog == null) {
            sexDialog = new SexPickerDialog(this);
        }
        sexDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.boy_layout:
                        setSex("男");
                        sexDialog.dismiss();
                        break;
                    case R.id.girl_layout:
                        setSex("女");
                        sexDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void setSex(String sex) {
        tvSelSex.setText(sex);
    }

    /**
     * Both options turn on cropping before opening the camera or picker.
     */
    private void showAvatarPicker() {

        final AvatarPickerPopup popup = new AvatarPickerPopup(this);
        popup.showPopup(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.camera_layout:
                        takePhoto.setCropState(true);
                        takePhoto.toOpenCarama();
                        popup.dismissPopup();
                        break;
                    case R.id.picker_layout:
                        takePhoto.setCropState(true);
                        takePhoto.toOpenPicker();
                        popup.dismissPopup();
                        break;
                }
            }
        });

    }

    private void loadAvatar(String uri) {
        Glide.with(ActivityRegisterTwoPage.this).load(uri).into(imgPhoto);
    }

    /**
     * Also checks the sex: an empty label or the placeholder label counts as no choice.
     */
    private boolean validateNickname() {
        boolean valid = false;
        String nickText = etInputNickname.getText() + "";
        if (nickText.isEmpty()) {
            Toast.makeText(this, "请设置昵称", Toast.LENGTH_SHORT).show();
        } else if ("".equals(tvSelSex.getText() + "") || "请选择性别".equals(tvSelSex.getText() + "")) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean hasAvatar() {
        return !"".equals(avatarPath);
    }

    private void initHelpers() {
        takePhoto = new Takephoto(this);
        registerHelper = new RegisterRequest(this);
        avatarUploader = new ImageUploader(this);
    }

    RegisterForm registerParams = new RegisterForm();

    /**
     * Any label other than the boy_layout value is sent as the girl_layout value. validateNickname
     * has already rejected the empty and placeholder labels.
     */
    private void submitRegistration() {
        registerParams.phone = phone;
        registerParams.password = password;
        registerParams.verifyCode = code;
        if ("男".equals(tvSelSex.getText() + "")) {
            registerParams.sex = "男";
        } else {
            registerParams.sex = "女";
        }

        registerParams.nickName = etInputNickname.getText() + "";
        registerHelper.submitRegister(registerParams);
    }

    private void goHome() {
        jump2HomePage("0");
    }

    private void postLoginEvent() {
        // Message.obtain takes a message from Android's pool; what = 101 is the only payload
        // posted.
        Message message = Message.obtain();
        message.what = 101;
        EventBus.getDefault().post(message);
    }

    public void onPhotoPicked(Uri imageUri) {
        String path = imageUri + "";
        if (path.contains("content:")) {
            path = getRealPathFromUri(imageUri);
            if (path == null) {
                path = "";
            }
        }
        if (path.contains("file://")) {
            path = imageUri.getPath();
        }
        if (!path.isEmpty()) {
            avatarPath = path;
            loadAvatar(avatarPath);
        }
    }

    /**
     * EventBus requires a registered subscriber to have a subscriber method, so register in
     * onCreate needs this. It ignores every event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object object) {

    }


    /**
     * Stores the decrypted user JSON and credentials before starting login. An exception while
     * copying or saving is printed and skips the toast and the login.
     */
    public void onRegisterResponse(String response) {
        String content = CryptUtils.decrypt(response);
        AsopUserExt ext = JSON.parseObject(content, AsopUserExt.class);
        try {
            UserInfoMapper.copyToUserInfo(ext, userInfo);
            PrefsUtils.putString(this, "userInfo", content);
            PrefsUtils.putString(this, "loginName", userInfo.getPhone());
            PrefsUtils.putString(this, "password", userInfo.getPassword());
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            login(userInfo.getPhone(), userInfo.getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the query gives no cursor, no first row or no DATA column. The cursor is
     * closed on every path that opens it.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String res = null;
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0) {
                res = cursor.getString(column_index);
            }
        }
        cursor.close();
        return res;
    }

    /**
     * Continues the avatar branch of the commit click: the uploaded URL goes into registerParams
     * before registration is submitted.
     */
    public void onAvatarUploaded(String serverUrl) {
        registerParams.avatarSrc = serverUrl;
        submitRegistration();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to takePhoto without filtering on requestCode.
        takePhoto.handleData(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == tvSelSex) {

            // Hides the soft keyboard before the sex dialog opens.
            DensityUtils.hideKeyboard(this, tvSelSex);
            showSexPicker();
        } else if (v == tvCommit) {
            if (validateNickname()) {
                if (hasAvatar()) {
                    // The dialog is shown only for the upload branch; submitRegistration alone
                    // opens none here.
                    showDialog();
                    avatarUploader.uploadImage(new File(avatarPath));
                } else {
                    submitRegistration();
                }
            }
        } else if (v == imgPhoto) {
            showAvatarPicker();
        } else if (v == backLayout) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_three_page);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 20);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        readIntentExtras();
        bindClickListeners();
        initHelpers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
