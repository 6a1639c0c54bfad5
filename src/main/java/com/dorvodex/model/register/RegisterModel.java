/*
 * Declares image upload and registration. Each reports through its own callback pair: a success
 * value or an error message.
 */
package com.dorvodex.model.register;

import android.content.Context;

import com.dorvodex.model.bean.RegisterParams;

public interface RegisterModel {
    void uploadImage(Context context, String imagePath, ImageUploadCallback callback);

    void register(Context context, RegisterParams params, RegisterCallback callback);

    interface RegisterCallback {
        void onRegisterSuccess(String message);

        void onError(String err);
    }

    interface ImageUploadCallback {
        /**
         * Receives the response's data string unchanged on success.
         */
        void onSuccess(String imgUrl);

        void onUploadError(String errorMsg);
    }
}
