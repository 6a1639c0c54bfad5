/*
 * Declares the phone-change operation and the callback shapes the user repository reports through,
 * each with a success method taking a String and onError taking a message.
 */
package com.dorvodex.model.user;

import com.dorvodex.model.bean.ChangeUserInfoParams;

public interface UserInfoContract {
    void changePhone(ChangeUserInfoParams changeUserInfoParams, PhoneCallback phoneCallback);

    interface PasswordCallback {
        void onSuccess(String success);

        void onError(String error);
    }

    interface PhoneCallback {
        void onSuccess(String success);

        void onError(String error);
    }

    /**
     * All five profile-field updates share this callback and pass the submitted value back on
     * success.
     */
    interface ProfileCallback {
        void onSuccess(String success);

        void onError(String error);
    }

    /**
     * The success method here is onAttestationSuccess, not onSuccess, so implementers must use that name.
     */
    interface AttestationCallback {
        void onAttestationSuccess(String success);

        void onError(String error);
    }
}
