/*
 * Handles login screen actions. It checks the phone and password through the view and sends them,
 * with a public key, to the login model. On success it saves the user, posts an event, opens the
 * home screen and closes the login activities. The navigation actions start other screens from the
 * view's host context. The loading overlay shown by login is hidden by each of the three model
 * callbacks.
 */
package com.dorvodex.logintask;

import android.app.Activity;
import android.content.Intent;

import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.security.PublicKeyLoader;
import com.dorvodex.forgetpswtask.ForgetPasswordTaskActivity;
import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.model.bean.ObtainUserTaskParams;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.registertask.RegisterTaskActivity;
import com.dorvodex.webviewtask.WebViewLocalTxtTaskActivity;
import com.dorvodex.webviewtask.WebViewRemoteTaskActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginTaskPresenter implements LoginContract.LoginPresenter,LoginTaskDataModel.UserInfoCallback{
    private LoginContract.LoginView view;
    private LoginTaskDataModel loginModel;
    /**
     * Static and shared by every instance; each new presenter resets it to match its masked field.
     */
    public static boolean passwordHidden = true;

    public LoginTaskPresenter(LoginContract.LoginView view, LoginTaskDataModel model) {
        this.view = view;
        this.loginModel = model;
        passwordHidden = true;
        this.view.setPresenter(this);
    }

    @Override
    public void perform() {

    }

    @Override
    public void clearPassword(String password) {
        view.resetPassword(StringUtils.isNotEmpty(password));
    }

    @Override
    public void togglePasswordVisibility() {
        passwordHidden = !passwordHidden;
        view.setPasswordHidden(passwordHidden);
    }

    @Override
    public void login() {
        // If the phone is invalid, && stops before the password is checked, so only one toast
        // appears. With valid input, each getter runs a second time below.
        if (StringUtils.isNotEmpty(view.getPhone()) && StringUtils.isNotEmpty(view.getPassword())){
            ObtainUserTaskParams params = new ObtainUserTaskParams();
            params.setPhone(view.getPhone());
            params.setPassward(view.getPassword());
            params.setPublicKey(PublicKeyLoader.loadPublicKey(view.getHostContext()));
            // Shown only once both values are valid. onUserInfo, onNotLogin and onError each hide
            // it.
            LoadingHelper.getInstance().show((Activity) view.getHostContext(),"UserTaskPresenter");
            loginModel.fetchUserTask(params,this);
        }
    }

    @Override
    public void openRegister() {
        AppUtils.startActivity(view.getHostContext(), RegisterTaskActivity.class);
    }

    @Override
    public void openProtocol() {
        AppUtils.startActivity(view.getHostContext(), WebViewLocalTxtTaskActivity.class);

    }

    @Override
    public void openForgetPassword() {
        AppUtils.startActivity(view.getHostContext(), ForgetPasswordTaskActivity.class);

    }

    @Override
    public void openPublisherRequest() {
        Intent intent = new Intent(view.getHostContext(), WebViewRemoteTaskActivity.class);
        intent.putExtra("web_view_intent_tag",0);
        view.getHostContext().startActivity(intent);
    }



    @Override
    public void onUserInfo(UserInfo userInfo) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getHostContext(),"登录成功");
        // Navigation waits for saveUserInfo's done callback, so the home screen starts only after
        // the user is stored.
        loginModel.saveUserInfo(view.getHostContext(), userInfo, new LoginTaskDataModel.LoginTaskDoneCallback() {
            @Override
            public void onDone() {
                EventBus.getDefault().post(new ApiResult(12));
                // The host context must be a LoginTaskActivity, because finishAll is called on it
                // next.
                AppUtils.startActivity(view.getHostContext(), HomePagerTaskActivity.class);
                ((LoginTaskActivity)view.getHostContext()).finishAll();
            }
        });
    }

    @Override
    public void onNotLogin() {
        // Only hides the overlay; the user gets no message.
        LoadingHelper.getInstance().hide();

    }

    @Override
    public void onError(String msg) {
        LoadingHelper.getInstance().hide();
        // Codes 300, 305 and 306 get fixed messages, and any other text is shown as it is. A null
        // msg throws in the switch.
        switch (msg){
            case "300":
                ToastUtils.showToast(view.getHostContext(),"手机号已禁用");
                break;
            case "305":
                ToastUtils.showToast(view.getHostContext(),"手机号错误");
                break;
            case "306":
                ToastUtils.showToast(view.getHostContext(),"密码错误");
                break;
            default:
                ToastUtils.showToast(view.getHostContext(),msg);
                break;
        }
    }

}
