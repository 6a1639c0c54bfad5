/*
 * Renders the settings screen and forwards taps on it. Once the host activity exists, it binds the
 * row views, registers itself as their single click listener, sets up the title bar and calls
 * perform on its presenter, which pushes text back through showVersionName and showCacheSize.
 * Navigation rows open other activities directly, while update check, cache clearing and logout go
 * to the presenter.
 */
package com.dorvodex.settingtask;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.changepasswordtask.ChangePasswordTaskActivity;
import com.dorvodex.changephonetask.ChangePhoneTaskActivity;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.webviewtask.WebViewLocalTxtTaskActivity;

public class SettingTaskFragment extends Fragment implements View.OnClickListener, SettingTaskContract.SettingTaskView {
    /**
     * Kept so that onActivityCreated and initTitleBar can look up children after onCreateView
     * returns.
     */
    private View rootView;
    private LinearLayout updatePhoneLayout;
    private LinearLayout updatePasswordLayout;
    private LinearLayout userProtocolLayout;
    private LinearLayout aboutLayout;
    private LinearLayout versionCheckLayout;
    private LinearLayout clearCacheLayout;
    private TextView versionCheckCodeText;
    private TextView clearCacheCodeText;
    private TextView quitAppText;
    /**
     * Injected by the presenter's constructor through setPresenter. It must be set before
     * onActivityCreated, which calls perform on it.
     */
    private SettingTaskContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound before presenter.perform runs, so the text views already exist when the
        // presenter calls back with the version and cache size.
        updatePhoneLayout = (LinearLayout) rootView.findViewById(R.id.setting_task_li_update_phone);
        updatePasswordLayout = (LinearLayout) rootView.findViewById(R.id.setting_task_li_update_psw);
        userProtocolLayout = (LinearLayout) rootView.findViewById(R.id.setting_task_li_user_protocol);
        aboutLayout = (LinearLayout) rootView.findViewById(R.id.setting_task_about);
        versionCheckLayout = (LinearLayout) rootView.findViewById(R.id.setting_task_li_version_check);
        clearCacheLayout = (LinearLayout) rootView.findViewById(R.id.setting_task_li_clear_cache);
        versionCheckCodeText = (TextView) rootView.findViewById(R.id.setting_task_tv_version_check_code_txt);
        clearCacheCodeText = (TextView) rootView.findViewById(R.id.setting_task_tv_clear_cache_code_txt);
        quitAppText = (TextView) rootView.findViewById(R.id.setting_task_tv_quit_app);

        updatePhoneLayout.setOnClickListener(this);
        updatePasswordLayout.setOnClickListener(this);
        userProtocolLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        versionCheckLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        quitAppText.setOnClickListener(this);

        initTitleBar();
        presenter.perform();
    }

    @Override
    public void setPresenter(SettingTaskContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // One listener serves every row, so the clicked view is matched by reference against the
        // stored fields; the about row is matched but does nothing.
        if (v == updatePhoneLayout) { // 修改手机号
            AppUtils.startActivity(getActivity(), ChangePhoneTaskActivity.class);
        } else if (v == updatePasswordLayout) { // 修改密码
            AppUtils.startActivity(getActivity(), ChangePasswordTaskActivity.class);
        } else if (v == userProtocolLayout) { // 用户协议
            // Opens the local-text web view activity with a plain Intent instead of
            // AppUtils.startActivity.
            openActivity(WebViewLocalTxtTaskActivity.class);
        } else if (v == aboutLayout) { // 关于
        } else if (v == versionCheckLayout) { // 检查安装版本

            // 检查版本更新
            presenter.checkVersionUpdate();

        } else if (v == clearCacheLayout) { // 清除缓存

            // 清空缓存
            presenter.clearCache();

        } else if (v == quitAppText) { // 退出登录

            // 退出
            presenter.logout();
        }
    }

    // 显示版本号
    @Override
    public void showVersionName(String versionName) {
        // An empty value leaves the label's current text unchanged.
        if (StringUtils.isNotEmpty(versionName)) {
            versionCheckCodeText.setText(versionName);
        }
    }

    // 显示缓存大小
    @Override
    public void showCacheSize(String cacheSize) {
        // Same rule as the version text: the blank size the presenter sends after a Throwable does
        // not overwrite the label.
        if (StringUtils.isNotEmpty(cacheSize)) {
            clearCacheCodeText.setText(cacheSize);
        }
    }

    @Override
    public Context getHostContext() {
        // The presenter casts this to Activity for the update dialog, the loading indicator and
        // finish.
        return this.getActivity();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {

        ((TextView) rootView.findViewById(R.id.text_me_empty_titleBar)).setText("设置");

        // 返回按钮
        rootView.findViewById(R.id.li_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the title bar closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

    }

    /**
     * 打开Activity
     */
    private void openActivity(Class activity) {
        Intent it = new Intent(getActivity(), activity);
        getActivity().startActivity(it);
    }
}
