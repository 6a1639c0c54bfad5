/*
 * Singleton that forwards password reset requests to the PasswordResetService supplied on the
 * first getInstance call; later getInstance calls return that same instance and ignore their
 * argument. resetPassword passes all four arguments through unchanged.
 */
package com.dorvodex.model.account;

public class PasswordResetProxy implements PasswordResetService {
    private PasswordResetService service;
    private static PasswordResetProxy instance;
    private PasswordResetProxy() {

    }
    private PasswordResetProxy(PasswordResetService service) {
        this.service = service;
    }

    public static PasswordResetProxy getInstance(PasswordResetService passwordResetService) {
        if (null == instance) {
            instance = new PasswordResetProxy(passwordResetService);
        }
        return instance;
    }
    @Override
    public void resetPassword(String phoneNumber, String newPassword, String verificationCode, ResetCallback callback) {
        service.resetPassword(phoneNumber, newPassword, verificationCode, callback);
    }
}
