/*
 * Drives the second registration step. It receives the first step's parameters and records a
 * picked avatar path. On submit it fills in the nickname and sex, then takes one of two paths: it
 * uploads the avatar and registers from the upload callback, or it registers straight away when no
 * avatar was chosen. A shared loading indicator is shown after the first request starts. It is
 * hidden when registration succeeds or fails, or when the upload fails, and success opens the
 * login screen.
 */
package com.dorvodex.registertask;

import android.app.Activity;
import android.content.Intent;

import com.dorvodex.helper.ImagePicker;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.logintask.LoginTaskActivity;
import com.dorvodex.model.bean.RegisterParams;
import com.dorvodex.model.register.RegisterModel;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

/**
 * 注册步骤2 业务逻辑
 */

public class RegisterFinishTaskPresenter implements ImagePicker.PickerCallback,
        RegisterModel.RegisterCallback, RegisterModel.ImageUploadCallback, RegisterFinishTaskContract.RegisterFinishTaskPresenterContract {

    private RegisterFinishTaskContract.RegisterFinishTaskViewContract view;
    private RegisterModel repository;

    /**
     * This stays empty until a non-empty path is picked. submitRegistration uses that emptiness to
     * decide whether to upload before registering.
     */
    private String avatarSrc = "";
    private RegisterParams params;

    public RegisterFinishTaskPresenter(RegisterFinishTaskContract.RegisterFinishTaskViewContract view,
                                       RegisterModel repository) {
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
    }

    public void setParams(RegisterParams params) {
        this.params = params;
    }

    @Override
    public void perform() {

    }

    @Override
    public void submitRegistration() {
        // Without parameters from the first step, nothing is sent and no loading indicator
        // appears.
        if (params != null) {
            params.setNickName(view.getNickname());
            params.setSex(view.getSex());
            // 第一步: 先上传图片
            // 第二步：上完图片在注册
            if (StringUtils.isNotEmpty(avatarSrc)) {
                repository.uploadImage(view.getHostContext(), avatarSrc, this);
            } else {
                repository.register(view.getHostContext(), params, this);
            }
            // Loading start
            LoadingHelper.getInstance().show((Activity) view.getHostContext(), "RegisterFinishTaskPresenter");
        }
    }

    public void setSex(String sex) {
        view.showSex(sex);
    }

    @Override
    public void openAvatarPicker() {
        ImagePicker.create((Activity) view.getHostContext(), this)
                .setCropEnabled(true)
                .openImagePicker();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new picker interprets the result, with this presenter passed as its callback.
        ImagePicker.create((Activity) view.getHostContext(), this).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPicked(String selectedImagePath) {
        ImagePicker.create((Activity) view.getHostContext(), this);
        ImagePicker.release();
        // An empty path is treated like a failed pick: the previous avatar and avatarSrc stay as
        // they were, and a toast is shown.
        if (StringUtils.isNotEmpty(selectedImagePath)) {
            view.loadAvatar(selectedImagePath);
            avatarSrc = selectedImagePath;
        } else {
            ToastUtils.showToast(view.getHostContext(), "您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像");
        }
    }

    @Override
    public void onCancelled() {
        ToastUtils.showToast(view.getHostContext(), "您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像");
    }

    // 上传头像成功后
    @Override
    public void onSuccess(String avatarUrl) {
        if (params != null) {
            // The uploaded image's URL is stored in the parameters, so registration sends it as
            // the avatar. The loading indicator stays up until a register callback hides it.
            params.setAvatarSrc(avatarUrl);
            repository.register(view.getHostContext(), params, this);
        }
    }

    // 上传图片失败
    @Override
    public void onUploadError(String error) {
        // Loading end
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getHostContext(), "上传图片失败:" + error);
    }

    @Override
    public void onRegisterSuccess(String message) {
        // Loading end
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getHostContext(), message);
        // This uses the host context, which the fragment supplies as its activity.
        AppUtils.startActivity(view.getHostContext(), LoginTaskActivity.class);
    }

    @Override
    public void onError(String error) {
        // Loading end
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getHostContext(), error);
    }
}
