/*
 * Declares the two roles for the second registration step. The view shows the avatar and sex and
 * reports the nickname, the sex and its host context. The presenter opens the avatar picker and
 * submits.
 */
package com.dorvodex.registertask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

/**
 * 注册步骤2 接口
 */

public interface RegisterFinishTaskContract {

    interface RegisterFinishTaskViewContract extends ResultCallback<RegisterFinishTaskPresenterContract> {

        void loadAvatar(String selectedImagePath);

        void showSex(String sex);

        Context getHostContext();

        String getNickname();

        String getSex();
    }

    interface RegisterFinishTaskPresenterContract extends Action {

        void openAvatarPicker();

        void submitRegistration();
    }
}
