/*
 * Declares the two roles for the first registration step. The view reports the phone, password and
 * code and shows password visibility and the resend countdown. The presenter handles toggling,
 * code requests, moving on and stopping.
 */
package com.dorvodex.registertask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

/**
 * 注册步骤1 接口
 */

public interface RegisterTaskContract {

    interface RegisterTaskViewContract extends ResultCallback<RegisterTaskPresenterContract> {

        Context getHostContext();

        void setPasswordVisible(boolean visible);

        /**
         * A value of -1 restores the idle button; any other value is the number of seconds left.
         */
        void showCountdown(int seconds);

        String getPhone();

        String getPassword();

        String getVerificationCode();
    }

    interface RegisterTaskPresenterContract extends Action {

        void togglePasswordVisibility();

        void sendVerificationCode();

        void register();

        void onViewStopped();
    }
}
