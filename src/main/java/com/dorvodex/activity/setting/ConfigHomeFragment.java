/*
 * Settings screen: it inflates the settings layout, injects its views, registers with EventBus,
 * then fills the views from the current user, the image cache size and the app version. It also
 * compares the stored server and local version codes to prompt an update. Most rows either hand
 * the click to a listener set by the host, such as back, account or update, or open another
 * screen. Cache clearing runs on an AsyncTask whose success or failure is passed as a message code
 * to a Handler on the main thread. Logout posts to the security endpoint and, on success, clears
 * preferences and broadcasts a LogoutEvent.
 */
package com.dorvodex.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.event.LogoutEvent;
import com.dorvodex.activity.base.BaseShareFragement;
import com.dorvodex.activity.listfunction.UserBlackFriends;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mine.FeedBackActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.Task;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.db.DaoUtils;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.update.UpdateManager;
import com.dorvodex.util.FileSizeUtil;
import com.dorvodex.util.FileUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

public class ConfigHomeFragment extends BaseShareFragement {
    private View rootView;
    /**
     * 头部返回按钮
     */
    @ViewInject(R.id.id_btn_me_back)
    ImageView            backButton;
    /**
     * 第三方账号绑定
     */
    @ViewInject(R.id.id_me_count_bind)
    LinearLayout         countBindLayout;
    /**
     * 修改密码点击
     */
    @ViewInject(R.id.id_me_modify_password)
    LinearLayout         modifyPasswordLayout;
    /**
     * 分享点击
     */
    @ViewInject(R.id.share_to_friends)
    LinearLayout         shareToFriendsLayout;
    /**
     * 消息推送点击
     */
    @ViewInject(R.id.id_me_pull_msg)
    LinearLayout         pullMsgLayout;
    /**
     * 接收消息按钮
     */
    @ViewInject(R.id.id_me_chat_switch)
    ImageView            chatSwitch;
    /**
     * 消息推送图标
     */
    @ViewInject(R.id.msg_pull)
    ImageView            msgPullImage;
    /**
     * 清理缓存点击
     */
    @ViewInject(R.id.id_me_clear_cache)
    LinearLayout         clearCacheLayout;
    /**
     * 实用技巧点击
     */
    @ViewInject(R.id.id_me_product_skill)
    LinearLayout         productSkillLayout;
    /**
     * 意见反馈点击
     */
    @ViewInject(R.id.id_me_feedback)
    LinearLayout         feedbackLayout;
    /**
     * 关于我们
     */
    @ViewInject(R.id.id_me_about)
    LinearLayout         aboutLayout;
    /**
     * 用户协议
     */
    @ViewInject(R.id.id_me_user_protocol)
    LinearLayout         userProtocolLayout;
    /**
     * 缓存大小
     */
    @ViewInject(R.id.id_me_clear_cache_name)
    TextView             clearCacheNameText;
    /**
     * 版本名称
     */
    @ViewInject(R.id.version_check_name)
    TextView             versionCheckText;
    /**
     * 设置滚动条
     */
    @ViewInject(R.id.settingScroll)
    ScrollView           settingScroll;
    /**
     * 黑名单
     */
    @ViewInject(R.id.id_me_black_friend)
    LinearLayout         blackFriendLayout;
    /**
     * 返回页面事件监听器
     */
    BackListener         backListener;
    /**
     * 账户事件监听器
     */
    AccountListener      accountListener;
    /**
     * 设置事件监听器
     */
    SettingsListener     settingsListener;
    /**
     * 更新监听器
     */
    UpdateListener       updateListener;

    /**
     * Image cache folder, set in refreshView and reused by ClearCacheTask; the task rebuilds it
     * from the root path if it is empty.
     */
    String cachePath;
    /**
     * 注销
     */
    @ViewInject(R.id.quit_layout)
    LinearLayout quitLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.me_config, container, false);
        // Injection must come before any code below that touches the @ViewInject fields, or they
        // are still null.
        ViewUtils.inject(this, rootView);
        // The check stops a second register call when the view is recreated while this instance is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initInfo();
        initBitmap();
        // The application context is filled in before refreshView, checkForUpdate and the cache
        // task, which read preferences and the task database through it.
        context = context == null ? getActivity().getApplicationContext() : context;
        refreshView();
        checkForUpdate();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending 200/201 message so the handler does not update views or show toasts
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击检查版本更新
     * @param view
     */
    @OnClick(2131297578)
    private void onUpdateCheckClick(View view) {
        // Manual check from the view bound to this numeric id; unlike checkForUpdate it passes
        // true as the second flag.
        UpdateManager.getInstance().checkUpdate(getActivity(), true, true, true);
    }

    private void showShareDialog(Share share) {
        //设置背景阴影
        backgroundAlpha(0.5f);
        //实例化弹出菜单
        select = new ShareDialog(getActivity(), listener, share, R.layout.friend_share_dialog);
        // The popup is anchored to the bottom centre of the window that holds id_pull_layout, with
        // no offset.
        select.setLongListener(longListener);
        select.setOnDismissListener(new BaseShareFragement.poponDismissListener());
        //设置菜单显示在对应的View位置
        select.showAtLocation((View) rootView.findViewById(R.id.id_pull_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 点击头部返回按钮
     * @param view
     */
    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        if (backListener != null) {
            backListener.onBack();
        }
    }

    /**
     * Runs an update check only when both stored version codes are present. For example, server
     * "35" and local "34" give 34 < 35, so the check runs; equal codes do nothing.
     */
    private void checkForUpdate() {
        // 检测版本更新
        if (PrefsUtils.getString(context, PrefsUtils.SERVER_VERSION_KEY) != null
                && !PrefsUtils.getString(context, PrefsUtils.SERVER_VERSION_KEY).equals("null")
                && !PrefsUtils.getString(context, PrefsUtils.SERVER_VERSION_KEY).equals("")) {
            if (PrefsUtils.getString(context, PrefsUtils.LOCAL_VERSION_KEY) != null
                    && !PrefsUtils.getString(context, PrefsUtils.LOCAL_VERSION_KEY).equals("null")
                    && !PrefsUtils.getString(context, PrefsUtils.LOCAL_VERSION_KEY).equals("")) {
                // Both stored values are parsed as decimal integers, so the keys are expected to
                // hold numeric version codes.
                int serverCode = Integer.valueOf(PrefsUtils.getString(
                        context, PrefsUtils.SERVER_VERSION_KEY));
                int localCode = Integer.valueOf(PrefsUtils.getString(
                        context, PrefsUtils.LOCAL_VERSION_KEY));
                if (localCode < serverCode) {
                    UpdateManager.getInstance().checkUpdate(getActivity(), true, false, true);
                }
            }
        }
    }

    /**
     * 点击技巧
     * @param view
     */
    @OnClick(R.id.id_me_product_skill)
    private void onSkillClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri
                .parse("http://www.app.example/daydayup/skill.html"));  // 技巧跳转
        startActivity(intent);
    }

    /**
     * 初始化后刷新界面
     */
    private void refreshView() {
        // The logout row is shown only to a logged-in user.
        if (userInfo != null && userInfo.isLogin()) {
            quitLayout.setVisibility(View.VISIBLE);
        } else {
            quitLayout.setVisibility(View.GONE);
        }
        // 消息推送图标设置，和本地存储设置同步化
        if ("0".equals(userInfo.getIsPull())) {
            pullMsgEnabled = false;
            msgPullImage.setImageResource(R.drawable.checkbox_off);
        } else if ("1".equals(userInfo.getIsPull())) {
            pullMsgEnabled = true;
            msgPullImage.setImageResource(R.drawable.checkbox_on);
        }
        dialog = new LoadingDialog(getActivity(), "正在加载中", R.drawable.frame_daydayup);
        cachePath = fileUtils.getRootPath() + "/image";
        // The size is written with an "M" suffix. A size of 12.5 gives "12.5M" and, being over 10,
        // starts an automatic clear.
        double cacheSize = FileSizeUtil.getFileSize(cachePath, 3);
        clearCacheNameText.setText(cacheSize + "M");
        if (cacheSize > 10) {
            // 超过缓存自动自动清理
            if (!ImageUtil.isThrottled4(2000)) {
                new ClearCacheTask().execute();
            }
        }
        versionCheckText.setText(App.getVersionName(getActivity()));

    }

    /**
     * Does the deletes off the main thread and returns "" on success or null on failure, so that
     * onPostExecute can choose the message code.
     */
    private class ClearCacheTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // 清除图片这些缓存
            try {
                cachePath = StringUtils2.isEmpty(cachePath) ? fileUtils.getRootPath() + "/image" : cachePath;
                if (!StringUtils2.isEmpty(cachePath)) {
                    // The image files are deleted and the in-memory bitmap cache is cleared
                    // together, so no stale bitmaps stay on screen.
                    fileUtils.deleteFiles(cachePath);
                    bitmapUtils.clearMemoryCache();
                    // 清除队列
                    DaoUtils.init(context);
                    // A failure to delete the Task rows is caught here, so the clear still counts
                    // as a success; only exceptions from the outer block return null.
                    try {
                        DaoUtils.deleteAllOfClass(Task.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // A null result marks a failed clear; notifyCacheCleared reports it instead of
            // success.
            return "";

        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute already runs on the main thread; the result still goes through the
            // handler so both codes share one place to update the UI.
            notifyCacheCleared(s);
        }
    }

    private void notifyCacheCleared(String s) {
        Message message = Message.obtain();
        // The values 200 and 201 must match the cases in handler; any other value is ignored there.
        message.what = s == null ? 201 : 200;
        handler.sendMessage(message);

    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment.
     * Code 200 updates the cache text, and 201 only closes the dialog and shows a failure toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    onCacheCleared();
                    break;
                case 201:
                    dismissDialog();
                    toast("缓存清理失败！");
                    break;
                default:
                    break;
            }
        }
    };


    @OnClick(R.id.id_me_update)
    private void onUpdateClick(View view) {
        if (updateListener != null) {
            updateListener.onUpdateRequested();
        }
    }

    @OnClick(R.id.id_me_count_bind)
    private void onCountBindClick(View v) {
        // Each row uses its own isThrottledN check with a 2000 argument, which ignores repeated
        // taps on that row.
        if (ImageUtil.isThrottled1(2000)) {
            return;
        }
        // A logged-in user is sent to the account listener, if one is set; anyone else is sent to
        // the login screen.
        if (userInfo != null && userInfo.isLogin()) {
            if (accountListener != null) {
                accountListener.onCountBindRequested();
            }
        } else {
            jump2Page(LoginActivity.class);
        }
    }

    @OnClick(R.id.id_me_modify_password)
    private void onModifyPasswordClick(View view) {
        if (ImageUtil.isThrottled2(2000)) {
            return;
        }
        if (userInfo != null && userInfo.isLogin()) {
            if (accountListener != null) {
                accountListener.onModifyPasswordRequested();
            }
        } else {
            jump2Page(LoginActivity.class);
        }
    }

    @OnClick(R.id.id_me_feedback)
    private void onFeedbackClick(View view) {
        jump2Page(FeedBackActivity.class);
    }

    @OnClick(R.id.quit_layout)
    private void onLogoutClick(View view) {
        if (ImageUtil.isThrottled3(2000))
            return;
        RequestParams requestParams = new RequestParams();
        // The device id is read from the preference key "diviceId", spelled as it is written here.
        requestParams.addBodyParameter("deviceId", PrefsUtils.getString(context,
                "diviceId"));
        requestParams.addQueryStringParameter("method", "logout");
        HttpUtils httpUtil = new HttpUtils();
        // The token is added only for a logged-in user, so a guest logout sends just the device
        // id, method and ver.
        if (isLogin()) {
            requestParams.addBodyParameter("token", userInfo.getToken());
        }
        requestParams.addBodyParameter("ver", "2.3.0");
        httpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissDialog();
                    }

                    // Progress callbacks and onStart both call showDialog, so the loading dialog
                    // stays up while the request runs.
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        // 填写注销操作中。。。菊花或加载圈
                        showDialog();
                    }

                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Map<String, Object> data = JSON.parseObject(responseInfo.result);
                        // The error field is compared as text. A missing field becomes "", which,
                        // like any value other than "0", takes the failure branch.
                        String errorStr = data.containsKey("error") ? data.get("error").toString() : "";
                        dismissDialog();
                        if ("0".equals(errorStr)) {
                            // On success all preferences are cleared and App.currentUser is reset
                            // before the login screen opens. LogoutEvent is posted after that, so
                            // other subscribers can drop their user state.
                            PrefsUtils.clear(getActivity());
                            App.currentUser = null;
                            jump2Page(LoginActivity.class);
                            EventBus.getDefault().post(new LogoutEvent());
                        } else {
                            toast("注销失败！");
                        }
                    }

                });
    }

    /**
     * 缓存清理
     * @param v
     */
    @OnClick(R.id.id_me_clear_cache)
    private void onClearCacheClick(View v) {
        if (ImageUtil.isThrottled4(2000))
            return;
        showDialog();
        new ClearCacheTask().execute();
    }

    /**
     * 消息接收设置
     * @param v
     */
    @OnClick(R.id.id_me_chat_switch)
    private void onChatSwitchClick(View v) {
        if (ImageUtil.isThrottled5(2000))
            return;
        // The current state is read from the image: if the drawable has the same constant state as
        // checkbox_off, the switch is treated as off and turned on.
        boolean flag = chatSwitch.getDrawable().getConstantState()
                .equals(getResources().getDrawable(R.drawable.checkbox_off)
                        .getConstantState());
        if (flag) {
            chatSwitch.setImageResource(R.drawable.checkbox_on);
            // Only the image and the in-memory userInfo field change here.
            userInfo.setIsPull("1");
        } else {
            chatSwitch.setImageResource(R.drawable.checkbox_off);
            userInfo.setIsPull("0");
        }

    }

    /**
     * 黑名单点击
     * @param v
     */
    @OnClick(R.id.id_me_black_friend)
    private void onBlackFriendClick(View v) {
        startActivity(new Intent(getActivity(), UserBlackFriends.class));
    }

    /**
     * 记录消息推送是否开启
     */
    private boolean pullMsgEnabled = false;

    /**
     * 点击消息推送
     * @param v
     */
    @OnClick(R.id.id_me_pull_msg)
    private void onPullMsgClick(View v) {
        if (ImageUtil.isThrottled6(2000)) {
            return;
        }
        // 切换消息推送状态并提交保存
        AsopUser tmp = new AsopUser();
        tmp.setId(userInfo.getId());
        if (!pullMsgEnabled) {
            pullMsgEnabled = true;
            msgPullImage.setImageResource(R.drawable.checkbox_on);
            tmp.setIsPull("1");
        } else {
            pullMsgEnabled = false;
            msgPullImage.setImageResource(R.drawable.checkbox_off);
            tmp.setIsPull("0");
        }
        saveUserInfo(tmp, "setPullMsg");
    }

    /**
     * 点击分享
     * @param v
     */
    @OnClick(R.id.share_to_friends)
    private void onShareClick(View v) {
        Share share = new Share();
        share.setType("5");
        share.setShareType("1");
        share.setContent("我发现一个既好玩又赚钱的app映用，大家赶紧去体验下吧！");
        // Together with backgroundAlpha(0.5f) in showShareDialog, this dims the activity behind
        // the popup.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The version name is cached in the static ImageUtil.appVersion the first time it is
        // needed and reused for later share URLs.
        ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion) ? App.getVersionName(context) : ImageUtil.appVersion;
        share.setUrl( ImageUtil.buildShareUrl("",ImageUtil.appVersion));
        if (userInfo != null) {
            share.setId(userInfo.getId());
        }
        share.setImgSrc("http://www.app.example/gnl/share/images/logo.png");
        showShareDialog(share);
    }

    /**
     * Public hook for the host to reset the scroll position; it does nothing if the views have not
     * been injected yet.
     */
    public void scrollToTop() {
        if (settingScroll != null) {
            settingScroll.scrollTo(0, 0);
        }
    }

    /**
     * 设置返回事件监听器
     * @param listener BackListener
     */
    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    /**
     * 设置设置事件监听器
     * @param listener SettingsListener
     */
    public void setSettingsListener(SettingsListener listener) {
        this.settingsListener = listener;
    }

    /**
     * 设置升级监听器
     * @param listener UpdateListener
     */
    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * 设置账户事件监听器
     * @param listener AccountListener
     */
    public void setAccountListener(AccountListener listener) {
        this.accountListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventReceived(Object event) {
    }


    /**
     * 账户相关的事件监听器接口
     *
     */
    public interface AccountListener {
        void onCountBindRequested();

        void onModifyPasswordRequested();
    }

    /**
     * 升级事件接口
     *
     */
    public interface UpdateListener {
        void onUpdateRequested();
    }

    /**
     * 设置事件接口
     *
     */
    public interface SettingsListener {
        void onSettingsChanged();
    }

    /**
     * 返回事件接口
     *
     */
    public interface BackListener {
        void onBack();
    }

    @Override
    protected void processReusltByCallBack(AsopUser user) {
        if (user != null) {
            userInfo.setIsPull(user.getIsPull());
        }
    }

    /**
     * Called from the handler for code 200. The cache label is reset to "0.0M" rather than
     * measured again.
     */
    protected void onCacheCleared() {
        dismissDialog();
        clearCacheNameText.setText("0.0M");
        toast("缓存清理成功！");
    }
}
