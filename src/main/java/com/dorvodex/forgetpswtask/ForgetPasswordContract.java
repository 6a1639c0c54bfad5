package com.dorvodex.forgetpswtask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

/**
 * Specifies the contract between the view and the presenter.
 */
public class ForgetPasswordContract {
    /**
     * The view supplies raw input. Its getters return null after showing a message when the input
     * is invalid.
     */
    interface ForgetPasswordView extends ResultCallback<ForgetPasswordPresenter> {
        Context getViewContext();

        //设置当前密文接口
        void setPasswordHidden(boolean hidden);
        //设置获取验证码倒计时
        void setCountdown(int countdownSeconds);

        //获取手机号码
        String getPhone();
        //获取新密码
        String getNewPassword();
        //获取验证码
        String getCode();

    }

    /**
     * All methods are driven by user clicks or by the view's onStop.
     */
    interface ForgetPasswordPresenter extends Action {
        //获取验证码接口
        void onObtainCode();
        //密码切换接口
        void onToggleEye();
        //重设密码接口
        void onSubmit();
        //onStop接口
        void onViewStopped();
    }
}
