/*
 * Declares the contract for loading, saving and deleting a user's login data, with callbacks that
 * report a user, a not-logged-in state, an error, or plain completion.
 */
package com.dorvodex.model.logintaskdata;

import android.content.Context;

import com.dorvodex.model.bean.ObtainUserTaskParams;
import com.dorvodex.model.entity.UserInfo;

public interface LoginTaskDataModel {
    /**
     * 从远程获取用户数据
     */
    void fetchUserTask(ObtainUserTaskParams params, UserInfoCallback callback);

    /**
     * Unlike fetchUserTask, this takes a Context, so an implementation can read the stored
     * credentials.
     */
    void obtainUserTask(Context context,ObtainUserTaskParams params, UserInfoCallback callback);

    void deleteUser(Context context, String userId, LoginTaskDoneCallback callback);

    void saveUserInfo(Context context, UserInfo userInfo, LoginTaskDoneCallback callback);

    interface UserInfoCallback {
        void onUserInfo(UserInfo userInfo);
        void onNotLogin();

        void onError(String err);
    }

    interface LoginTaskDoneCallback {
        void onDone();
    }

}
