package com.dorvodex.model.account;

import com.dorvodex.model.entity.NormalResponse;

/**
 * Contract for resetting a password by phone number and verification code; the result arrives
 * through ResetCallback, not as a return value.
 */
public interface PasswordResetService {

    /**
     * 重置密码
     * @param phoneNumber 手机号
     * @param newPassword 新密码
     * @param verificationCode 验证码
     * @param callback 回调接口
     */
    void resetPassword(String phoneNumber, String newPassword, String verificationCode, ResetCallback callback);

    /**
     * 重置回调接口
     */
    interface ResetCallback {
        void onResetPasswordSuccess(NormalResponse response);
        void onResetPasswordFailure(String errorMessage);
    }
}
