/*
 * Provides a base Fragment with shared UI helpers and a user-session flow for subclasses to
 * extend. initInfo prepares context, the current user, file storage, the loading dialog and the
 * cache path. The jump2Page overloads start activities with a zoom transition and put any payload
 * under "intentTranslateObject". saveUserInfo turns a numeric type code into a server method name
 * and sends the request through the inherited httpRequest. processHttpResponse decrypts a
 * successful reply for processReusltByCallBack; on error 1000 it logs in again with stored
 * credentials and replays the save from the fields user, type and newPwd. initInfo should run
 * before anything that reads context, userInfo, fileUtils or dialog.
 */
package com.dorvodex.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.NoNetworkActivity;
import com.dorvodex.activity.auth.NewAuthActivity;
import com.dorvodex.activity.util.CookieStoreHolder;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mine.FeedBackActivity;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.BaseObject;
import com.dorvodex.bean.MessageMap;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.bitmap.BitmapUtilsFactory;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.FileUtils;
import com.dorvodex.util.PasswordEncoder;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.view.CacheConfig;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * fragment基类
 */
public class BaseFragement extends HttpFragment {

    /**
     * Static, so it is shared by every fragment instance; initBitmap fills it from the
     * application-wide App.bitmapUtils.
     */
    public static BitmapUtils bitmapUtils;
    /**
     * Serves as the first layer of fadeInDisplay transitions; a static transparent colour holds no
     * per-view state.
     */
    protected static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
            Color.TRANSPARENT);

    public long opTime = 0;
    protected Context context;
    protected UserInfo userInfo;
    public FileUtils fileUtils;
    /**
     * Created lazily in initInfo; showDialog and dismissDialog do nothing while it is still null.
     */
    protected LoadingDialog dialog;

    /**
     * Reuses the app-wide instance when one exists, so only the first caller builds and configures
     * it. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
     * memory. Needs an attached activity for getActivity.
     */
    protected void initBitmap() {
        bitmapUtils = App.bitmapUtils;
        if (bitmapUtils == null) {
            bitmapUtils = BitmapUtilsFactory.create(getActivity()
                    .getApplicationContext());
            App.bitmapUtils = bitmapUtils;
            bitmapUtils.configDefaultLoadingImage(R.drawable.big_default_img);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.big_default_img);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            App.bitmapUtils = bitmapUtils;
        }
    }

    /**
     * Dismisses only a dialog that is showing over an activity that is not finishing, since
     * dismissing a dialog whose window is going away can throw.
     */
    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            if (this.isValidActivity(this.getActivity())) {
                dialog.dismiss();
            }

        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The body is empty, so every message passed here is discarded.
     */
    public void logger(String msg) {
    }

    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    // 显示短提示信息
    public void toastForTip(String msg) {
        Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT)
                .show();
    }

    public void toastForDebug(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cross-fades from transparent to the bitmap over 500 ms; TransitionDrawable draws both layers
     * and animates the second one's alpha.
     */
    protected void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
        final TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        TRANSPARENT_DRAWABLE,
                        new BitmapDrawable(imageView.getResources(), bitmap)});

        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(500);
    }

    /**
     * Shows the soft keyboard if it is hidden and hides it if it is shown; with HIDE_NOT_ALWAYS
     * the hide is skipped when the keyboard was forced open.
     */
    @SuppressWarnings("deprecation")
    public void toggleInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The view must be attached to a window, because its window token identifies which input
     * session to close.
     */
    public void hideInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Every overload calls overridePendingTransition right after startActivity, because that call
     * only affects the transition just started.
     */
    public void jump2Page(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * The target activity must read the extra back under the same "intentTranslateObject" key.
     */
    public void jump2Page(Class<?> cls, Serializable object) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("intentTranslateObject", object);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * The result comes back through onActivityResult with this requestCode.
     */
    public void jump2Page(Class<?> cls, Serializable object, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("intentTranslateObject", object);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Also passes a type string under AppConstants.typeKey, so the target can tell which mode it
     * was opened for.
     */
    public void jump2Page(Class<?> cls, Serializable object, int requestCode,
                          String type) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("intentTranslateObject", object);
        intent.putExtra(AppConstants.typeKey, type);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public void jump2Page(Class<?> cls, BaseObject object) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("intentTranslateObject", object);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

    }

    /**
     * Sends no payload; only the requestCode links the result back to this fragment.
     */
    public void jump2Page(Class<?> cls, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

    }

    public void jump2Page(Class<?> cls, MessageMap messageMap) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("intentTranslateObject", messageMap);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Without FLAG_ACTIVITY_SINGLE_TOP, a standard-launch MainActivity found in the task is itself
     * recreated after the activities above it are cleared.
     */
    public void jump2HomePage() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // 如果现在实例的activity在activity栈中, 那么将它上面的活动都结束掉
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * The type string travels under the same "intentTranslateObject" key that the other overloads
     * use for objects.
     */
    public void jump2HomePage(String type) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // 如果现在实例的activity在activity栈中, 那么将它上面的活动都结束掉
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intentTranslateObject", type);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    public void gotoBack() {
        getActivity().finish();
    }


    public void gotoLogin() {
        jump2Page(LoginActivity.class);
    }

    /**
     * Returns false until userInfo is set, and afterwards reflects only the user's auth flag.
     */
    protected boolean isPublishTask() {
        if (userInfo != null) {
            return userInfo.isAuth();
        }
        return false;
    }

    protected void checkLogin() {
        if (!this.isLogin()) {
            jump2Page(LoginActivity.class);
        }

    }


    /**
     * Every HTTP failure gets the same generic operatorError toast, and the loading dialog is
     * closed. Uses the context field, so initInfo must have run first.
     */
    @Override
    protected void processOnFailure(HttpException error, String msg,
                                    String requestTag) {
        Toast.makeText(context,
                getResources().getString(R.string.operatorError), Toast.LENGTH_SHORT)
                .show();
        dismissDialog();

    }

    protected void showDialog() {
        if (dialog != null && this.isValidActivity(this.getActivity())) {
            dialog.show();
        }
    }

    /**
     * Only delegates to super; subclasses override it to handle results from the jump2Page calls
     * that pass a requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The network check comes first and may launch NoNetworkActivity, but setup continues either
     * way. The user is taken from App.currentUser, reloaded once through App.loadUserInfo if that
     * is null, and replaced by an empty UserInfo as a last resort.
     */
    public void initInfo() {
        initNetWork();

        context = this.getActivity();
        // 初始化用户信息
        userInfo = App.currentUser;
        if (userInfo == null) {
            ((App) getActivity().getApplication()).loadUserInfo();
            userInfo = App.currentUser;
        }
        // After this line userInfo is never null, although the empty fallback reports no login or
        // auth.
        userInfo = userInfo == null ? new UserInfo() : userInfo;
        // 初始化文件存储信息
        fileUtils = fileUtils != null ? fileUtils : new FileUtils(
                this.getActivity());

        // 进度条
        if (dialog == null) {
            dialog = new LoadingDialog(context, "正在加载中", R.drawable.frame_daydayup);
        }

        // CacheConfig.cachePath is static and shared, so only the first fragment to run this with
        // an empty path sets it from fileUtils.
        CacheConfig.cachePath = StringUtils2.isEmpty(CacheConfig.cachePath) ? fileUtils.getCachePath()
                : CacheConfig.cachePath;

    }


    /**
     * Handles replies to saveUserInfo by their "error" code: "0" means success, 1000 means the
     * session is gone, 304 means a wrong verification code, a missing code just closes the dialog,
     * and any other code is shown to the user.
     */
    @Override
    protected void processHttpResponse(ResponseInfo<String> response,
                                       String requestTag) {
        String retStr = response.result;
        Map<String, Object> returnMap = JSON.parseObject(retStr);
        String errorCode = returnMap.containsKey("error") ? returnMap.get(
                "error").toString() : "";


        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            String content = returnMap.containsKey("content") ? returnMap.get(
                    "content").toString() : "";
            // An empty content returns without the callback and without closing the dialog.
            if (StringUtils2.isEmpty(content)) {
                return;
            }

            this.setCryptPassword();
            content = CryptUtils.decrypt(content);

            try {
                AsopUser user = new AsopUser();
                // Type "5" is the reset-password request, so the reply body is not parsed and an
                // empty AsopUser is passed on.
                user = "5".equals(type) ? user : JSON.parseObject(content,
                        AsopUser.class);
                this.processReusltByCallBack(user);

            } catch (Exception e) {

                // Parse failures are printed and swallowed, and processReusltByCallBack is not
                // called.
                e.printStackTrace();
            }

        } else if (1000 == StringUtils2.toInt(errorCode)) {//用户未登录
            // Rebuilds the last request from the fields saved by saveUserInfo. The type field
            // holds the caller's code, such as "1", not the mapped method name. The "modifyUser"
            // key routes the post-login callback to modifyUserCallbackForSession.
            Map<String, Object> infoMap = new HashMap<String, Object>();
            infoMap.put("user", user);
            infoMap.put("type", type);
            infoMap.put("newPwd", newPwd);
            infoMap.put("modifyUser", true);

            this.autoLoginForCheckSession(infoMap);
        } else if ("304".equals(errorCode)) {
            Toast.makeText(context, "验证码错误! ", Toast.LENGTH_SHORT).show();// 验证码错误
            this.dismissDialog();
        } else if ("".equals(errorCode)) {
            this.dismissDialog();
        } else {
            Toast.makeText(context, "数据异常" + errorCode, Toast.LENGTH_SHORT).show();
            this.dismissDialog();
        }

    }


    /**
     * Only launches LoginActivity and does not stop its caller, so the caller's code keeps
     * running.
     */
    public void initLoginCheck() {
        if (userInfo == null || !userInfo.isLogin()) {
            jump2Page(LoginActivity.class);
        }

    }

    /**
     * Relies on App.isNetworkConnected; when it returns false, NoNetworkActivity opens and the
     * caller keeps running.
     */
    public void initNetWork() {
        if (!((App) getActivity().getApplication()).isNetworkConnected()) {
            jump2Page(NoNetworkActivity.class);
        }
    }

    /**
     * initLoginCheck does not return early, so a user who is neither logged in nor authenticated
     * gets both LoginActivity and NewAuthActivity started.
     */
    public void initAuthCheck() {
        // 检查是否登录
        initLoginCheck();
        // 检查是否认证
        if (!userInfo.isAuth()) {
            jump2Page(NewAuthActivity.class);
        }
    }

    /**
     * Unlike setBackgroundAlpha, this has no null check on the host activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The popups call this with 0.5 to dim the window and with 1 to restore it; it skips silently
     * once the fragment is detached.
     */
    public void setBackgroundAlpha(float alpha) {
        Activity activity = this.getActivity();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha; //0.0-1.0
            this.getActivity().getWindow().setAttributes(lp);
        }

    }

    /**
     * Shows a contact popup centred on parent at 80% of the screen width, for example 864 px on a
     * 1080 px screen. Each control restores full alpha before dismissing. The call button dials
     * the servicePhoe string and the message button opens FeedBackActivity. onDismiss also
     * restores alpha when the popup closes by an outside tap or by back.
     */
    public void showRoundCornerDialog(Context context, View parent) {
        //设置contentView
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = mLayoutInflater.inflate(R.layout.contactus_dialog_fragment, null, false);
        popupWindow.setBackgroundResource(R.drawable.rounded_corners_view);


        setBackgroundAlpha(0.5f);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // FLAG_DIM_BEHIND is added to the activity window and is not cleared when the popup
        // closes.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (outMetrics.widthPixels * 0.8);
        //创建PopupWindow实例
        final PopupWindow pw = new PopupWindow(popupWindow, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));


        ImageView backImageView = (ImageView) popupWindow.findViewById(R.id.btn_confirm_dialog_close);
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();


            }
        });

        LinearLayout linearLayout = (LinearLayout) popupWindow.findViewById(R.id.closeLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();


            }
        });

        Button btncall = (Button) popupWindow.findViewById(R.id.btn_call_service_phone);
        btncall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
                ImageUtil.dialPhone(BaseFragement.this.getResources().getString(R.string.servicePhoe), BaseFragement.this.getActivity());


            }
        });
        Button btnMessage = (Button) popupWindow.findViewById(R.id.btn_send_message);
        btnMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
                BaseFragement.this.jump2Page(FeedBackActivity.class);


            }
        });

        pw.setFocusable(true);
        // Replaces the rounded background set earlier. A non-null background is what lets
        // setOutsideTouchable dismiss the popup on outside taps on older platform versions.
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        //居中显示
        pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a confirm popup centred on parent: tipMessage fills the description, gobackStr labels
     * the back button, and an empty completeStr hides the complete button. Every button only
     * restores alpha and dismisses, so the caller gets no callback for which one was pressed.
     */
    public void showPopupTipDialog(Context context, View parent, String titleText, String gobackStr, String completeStr, String tipMessage) {

        //设置contentView
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = mLayoutInflater.inflate(R.layout.cofirm_dialog_fragment, null, false);
        setBackgroundAlpha(0.5f);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (outMetrics.widthPixels * 0.8);
        //创建PopupWindow实例
        final PopupWindow pw = new PopupWindow(popupWindow, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        TextView titleTextView = (TextView) popupWindow.findViewById(R.id.text_confirm_desc);
        titleTextView.setText(tipMessage);


        ImageView backImageView = (ImageView) popupWindow.findViewById(R.id.btn_confirm_dialog_close);
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();


            }
        });

        Button btncall = (Button) popupWindow.findViewById(R.id.btn_confirm_dialog_goback);
        btncall.setText(gobackStr);
        btncall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();


            }
        });
        Button btnMoreCredit = (Button) popupWindow.findViewById(R.id.btn_confirm_dialog_complete);
        if (StringUtils2.isEmpty(completeStr)) {
            btnMoreCredit.setVisibility(View.GONE);
        } else {
            btnMoreCredit.setVisibility(View.VISIBLE);
            btnMoreCredit.setText(completeStr);
            btnMoreCredit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setBackgroundAlpha(1f);
                    pw.dismiss();

                }
            });
        }

        pw.setFocusable(true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        //居中显示
        pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the context field, set by initInfo or setContext, rather than the host; it is null
     * before either has run.
     */
    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean isLogin() {
        return userInfo != null && userInfo.isLogin();
    }


    /**
     * Inputs of the last saveUserInfo call, kept so that a session-expiry re-login can replay that
     * call.
     */
    AsopUser user;
    String type;
    String newPwd;

    /**
     * Passes a null newPwd, so a type "3" call made through here maps to an empty method name.
     */
    protected void saveUserInfo(AsopUser user, String type) {
        saveUserInfo(user, type, null);
    }

    /**
     * Maps type codes to method names. For example, "3" with newPwd "abc" gives paramMap {newPwd:
     * abc} and method "modifyPassword", while "3" with an empty newPwd gives method "".
     * "setPullMsg" passes through unchanged and any unknown code becomes "". Only "1" shows the
     * loading dialog. A null user sends nothing, but the fields are still overwritten.
     */
    protected void saveUserInfo(AsopUser user, String type, String newPwd) {
        this.user = user;
        this.type = type;
        this.newPwd = newPwd;
        if (user != null) {
            // The whole user is sent as JSON under the condition name "userInfo".
            String condition = JSON.toJSONString(user);
            HttpRequestBean bean = new HttpRequestBean();
            bean.setCondition(condition);
            bean.setConditionName("userInfo");


            Map<String, String> paramMap = new HashMap<String, String>();
            if ("1".equals(type)) {
                this.showDialog();
                if (!StringUtils2.isEmpty(user.getAvatarSrc())) {
                    paramMap.put("avatarImg", user.getAvatarSrc());
                }

                // Reassigns only the parameter, so the field this.type keeps the caller's original
                // code for any replay.
                type = "modifyUserInfo";
            } else if ("2".equals(type)) {
                //修改手机号码
                type = "modifyPhone";
            } else if ("3".equals(type) && !StringUtils2.isEmpty(newPwd)) {
                paramMap.put("newPwd", newPwd);
                type = "modifyPassword";
            } else if ("4".equals(type)) {
                type = "modifyPay";
            } else if ("5".equals(type)) {
                // Reset takes its password, phone and verification code from the user object
                // rather than from newPwd.
                type = "resetPassword";
                paramMap.put("newPwd", user.getPassword());
                paramMap.put("phone", user.getPhone());
                paramMap.put("code", user.getYanzhengCode());
            } else if ("setPullMsg".equals(type)) {

            } else {
                type = "";
            }

            bean.setParamMap(paramMap);
            bean.setBodyParams(true);
            bean.setMethod(type);
            bean.setHttpUrl(ApiConfig.SECURITY_URL);
            this.httpRequest(bean, null);


        }
    }

    /**
     * Hook with an empty body; subclasses override it to receive the user decrypted from a
     * successful reply.
     */
    protected void processReusltByCallBack(AsopUser asUser) {
    }

    /**
     * Falls back to the application context if context is unset. Reads the credentials that a
     * successful loginForCheckSession stores, and sends the user to the login page if either is
     * empty. loginCounts is reset so that each new session check gets a fresh retry budget.
     */
    protected void autoLoginForCheckSession(Map<String, Object> infoMap) {
        context = context == null ? this.getActivity().getApplicationContext()
                : context;
        String userName = PrefsUtils.getString(context, "loginName");
        String password = PrefsUtils.getString(context, "password");
        if (StringUtils2.isEmpty(userName) || StringUtils2.isEmpty(password)) {
            jump2Page(LoginActivity.class);

        } else {
            loginCounts = 0;
            loginForCheckSession(userName, password, infoMap);
        }
    }

    /**
     * Loads a public key serialized in a raw resource, encrypts a JSON map holding the device key,
     * phone and password with it, and sends it URL-encoded as the "param" query value with
     * method=login. If the key fails to load, key stays null and the error is only printed.
     */
    private void loginForCheckSession(final String userName,
                                      final String password,
                                      final Map<String, Object> infoMap) {
        String param = null;
        RequestParams requestParams = new RequestParams();

        Key key = null;
        try {

            ObjectInputStream inputStream = new ObjectInputStream(getResources().openRawResource(
                    R.raw.publickey));
            try {
                key = (Key) inputStream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                inputStream.close();
            }
        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        PasswordEncoder.encode(userName + password
                + new SimpleDateFormat("yyyyMMdd-HHmmss")
                .format(new Date()));
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("cryptPd", AppConstants.deviceKey);
        paramMap.put("phone", userName);
        paramMap.put("password", password);
        try {
            // Encryption errors are printed and param stays null.
            param = CryptUtils.encrypt(key, JSON.toJSONString(paramMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            param = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String deviceId = PrefsUtils.getString(context, "diviceId");
        requestParams.addBodyParameter("deviceId",
                deviceId);
        requestParams.addQueryStringParameter("param", param);
        requestParams.addQueryStringParameter("method", "login");

        HttpUtils http = new HttpUtils();
        requestParams.addBodyParameter("ver",
                "2.3.0");

        // POSTs to the same SECURITY_URL that saveUserInfo uses.
        http.send(HttpRequest.HttpMethod.POST,
                ApiConfig.SECURITY_URL,
                requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {


                        String retStr = responseInfo.result;

                        Map<String, Object> returnMap = JSON
                                .parseObject(retStr);

                        String errorCode = returnMap
                                .containsKey("error") ? returnMap.get(
                                "error").toString() : "";

                        if ("0".equals(errorCode)) {
                            // Cleared before decoding, so if content is empty App.currentUser
                            // stays null and no callback runs.
                            App.currentUser = null;


                            String content = returnMap.containsKey("content") ? returnMap
                                    .get("content").toString()
                                    : "";
                            if (!StringUtils2.isEmpty(content)) {


                                // Sets the static decrypt key to the same deviceKey that the
                                // request sent as cryptPd, and must come before the decrypt.
                                CryptUtils.cryptPassword = AppConstants.deviceKey;

                                content = CryptUtils.decrypt(content);

                                AsopUserExt asUserExt = JSON.parseObject(content,
                                        AsopUserExt.class);
                                // Fills the existing userInfo object in place, so anything already
                                // holding a reference to it sees the new values.
                                UserInfoMapper.fill(asUserExt,
                                        userInfo);
                                // For user type "3" with a real name, the nickname is replaced by
                                // the real name.
                                if ("3".equals(BaseFragement.this.userInfo.getUserType()) &&
                                        !StringUtils2.isEmpty(BaseFragement.this.userInfo.getRealName())) {

                                    userInfo.setNickName(userInfo.getRealName());
                                }

                                App.currentUser = userInfo;

                                // Stores the decrypted JSON so the user can be restored later, and
                                // saves the credentials again for the next session check.
                                PrefsUtils.putString(context, "userInfo",
                                        content);
                                // Keeps this client's cookie store so later requests can reuse the
                                // new session; the cast needs the client to be a
                                // DefaultHttpClient.
                                CookieStoreHolder.cookieStore = ((DefaultHttpClient) http
                                        .getHttpClient()).getCookieStore();


                                PrefsUtils.putString(context, "loginName",
                                        userName);

                                PrefsUtils.putString(context,
                                        "password",
                                        password);

                                PrefsUtils.getString(context, "diviceId");


                                // Session checks started from processHttpResponse always carry
                                // "modifyUser" and replay the save; any other infoMap goes to the
                                // processLoginForSession hook.
                                if (infoMap != null && infoMap.containsKey("modifyUser")) {
                                    modifyUserCallbackForSession(infoMap);
                                } else {
                                    processLoginForSession(infoMap);
                                }


                            }

                        } else {
                            Toast.makeText(context, "数据异常" + errorCode, Toast.LENGTH_SHORT).show();
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String arg1) {

                        // Retries while loginCounts is below 3. Counting from 0, that gives the
                        // first attempt plus 3 retries, 4 in all, and then it stops with no
                        // message.
                        if (loginCounts < 3) {
                            loginCounts++;
                            loginForCheckSession(userName, password, infoMap);

                        }


                    }
                });

    }


    protected void modifyUserCallbackForSession(Map<String, Object> infoMap) {

        // A missing "user" yields null, and saveUserInfo then sends nothing; missing strings
        // become "".
        AsopUser user = infoMap.containsKey("user") ? (AsopUser) infoMap.get("user") : null;

        String type = infoMap.containsKey("type") ? (String) infoMap.get("type") : "";
        String newPwd = infoMap.containsKey("newPwd") ? (String) infoMap.get("newPwd") : "";
        this.saveUserInfo(user, type, newPwd);

    }

    /**
     * Hook with an empty body, run after a successful re-login that was not a replayed save.
     */
    protected void processLoginForSession(Map<String, Object> infoMap) {

    }

    /**
     * Counts login retries for this fragment; autoLoginForCheckSession resets it.
     */
    int loginCounts = 0;

    /**
     * Returns false when the fragment is detached, because getActivity is then null, and also when
     * the activity is finishing.
     */
    private boolean isValidActivity(Context context) {
        Activity a = (Activity) context;
        return a != null && !a.isFinishing();
    }


}
