/*
 * Declares one asynchronous request taking a phone number and a type, whose callback receives
 * either a NormalResponse or a failure message.
 */
package com.dorvodex.model.smscode;

import com.dorvodex.model.entity.NormalResponse;

public interface SmsCodeModel {

    void requestCode(String phone, String type, SmsCodeCallback callback);


    interface SmsCodeCallback {
        void onSuccess(NormalResponse response);

        void onFailure(String msg);
    }
}
