/*
 * Shows a full-screen start page for a fixed 2.5 seconds and then opens the home activity.
 * Meanwhile it starts three independent loads: an ad cover, a version check and the current user.
 * Each load reports through a callback interface this activity implements, storing user data in
 * the shared MyApplication.userInfo and version info as JSON in preferences. None of them delays
 * or cancels the jump, which only the handler message drives.
 */
package com.dorvodex.startpagetask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aliyun.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.base.BaseActivity;
import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.model.ad.AdCoverModel;
import com.dorvodex.model.ad.AdCoverRepository;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.entity.VersionUpdate;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.model.logintaskdata.LoginTaskDataRepository;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.logintaskdata.remote.LoginTaskRemoteImpl;
import com.dorvodex.model.versionupdate.VersionUpdateModel;
import com.dorvodex.model.versionupdate.VersionUpdateModelImpl;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.LogUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserConverter;
import com.dorvodex.util.security.SecurityHelper;

import java.util.List;

/**
 * 启动页面
 */
public class StartPageTaskActivity extends BaseActivity implements Handler.Callback,
        AdCoverModel.AdCoverListener,
        VersionUpdateModel.VersionUpdateCallback,
        LoginTaskDataModel.UserInfoCallback {

    /**
     * Created with this activity as its callback, so delayed messages arrive in handleMessage.
     */
    private Handler handler = new Handler(this);
    private ImageView adImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.start_page_task_activity);

        adImageView = (ImageView) findViewById(R.id.start_task_img_ad_cover);

        // 加载AD图片
        AdCoverRepository.getInstance().loadAdCovers(this);

        // 检查更新
        VersionUpdateModelImpl.getInstance().checkUpdate(this);

        // 获取用户信息
        initLoginModel();

        // 指定真正跳转所需要的延迟时间；
        scheduleJump();
    }

    LoginTaskDataModel loginModel;

    private void initLoginModel() {
        loginModel = LoginTaskDataRepository.getInstance(
                LocalUserRepository.getInstance(),
                LoginTaskRemoteImpl.getInstance());

        // Results come back through onUserInfo, onNotLogin or onError.
        loginModel.obtainUserTask(this, null, this);
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        // Copies into the shared user object, which the settings logout later reads, and saves the
        // user id.
        UserConverter.copyUserInfo(userInfo, MyApplication.userInfo);
        PrefsUtils.saveUserId(this, userInfo.getId());
    }

    @Override
    public void onNotLogin() {
        MyApplication.resetUserInfo();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(this, msg);
        MyApplication.resetUserInfo();
        // A failed lookup logs the user out locally: the shared info is reset and the saved token
        // is emptied.
        PrefsUtils.saveToken(this, "");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1, sent by scheduleJump, is handled; it opens the home activity and
        // finishes this one.
        switch (msg.what) {
            case 1:
                navigateTo(HomePagerTaskActivity.class);
                finish();
        }
        return false;
    }

    /**
     * 加载AD图片成功
     */
    @Override
    public void onSuccess(List adCovers) {
        // Skips the load when the activity is already destroyed or the list is empty. Only the
        // first cover is used, turned into bytes by SecurityHelper for Glide.
        if (!isDestroyed() && AppUtils.isNotNull(adCovers) && adCovers.size() != 0) {
            byte[] bytes = SecurityHelper.toBytes(String.valueOf(adCovers.get(0)));
            Glide.with(this).load(bytes).into(adImageView);
        }
    }

    /**
     * 加载AD图片失败
     */
    @Override
    public void onAdCoverError(String error) {
        LogUtils.logInfo(error);
    }

    /**
     * 版本更新成功；用json字符串来记录VersionUpdate；
     */
    @Override
    public void onVersionUpdate(VersionUpdate versionUpdate) {
        // Stored as JSON so that VersionUpdateTaskActivity can rebuild the object later with Gson.
        PrefsUtils.saveVersionTag(this, new Gson().toJson(versionUpdate));
    }

    /**
     * 版本更新失败
     */
    @Override
    public void onUpdateError(String error) {
        ToastUtils.showToast(this, error);
    }

    /**
     * 延迟2.5秒发送跳转消息
     */
    private void scheduleJump() {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        // Counted as 2500 ms from onCreate, whether or not the loads have finished.
        handler.sendMessageDelayed(msg, 2500);
    }

    /**
     * Jump to next activity
     */
    private void navigateTo(Class className) {
        Intent intent = new Intent(this, className);
        startActivity(intent);
        finish();
    }
}
