/*
 * Pairs the login presenter and view interfaces. The view forwards taps to presenter actions and
 * supplies a phone and password that it has already checked. The presenter calls back to mask,
 * show or clear the password field.
 */
package com.dorvodex.logintask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

public class LoginContract {
    interface LoginPresenter extends Action{
        void togglePasswordVisibility();
        void clearPassword(String password);
        void login();
        void openRegister();
        void openProtocol();
        void openForgetPassword();
        void openPublisherRequest();
    }

    interface LoginView extends ResultCallback<LoginPresenter>{
        void setPasswordHidden(boolean state);
        void resetPassword(boolean hasText);
        String getPhone();
        String getPassword();
        Context getHostContext();

    }
}
