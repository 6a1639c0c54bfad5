/*
 * Routes login-data calls to one of two sources. Saving and deleting go to the local repository,
 * and both fetch calls go to the remote implementation. Before obtainUserTask goes out, it checks
 * the stored user id and token. It fills default request parameters from them, and it reports
 * onNotLogin without any network call when either value is missing. One shared instance is created
 * lazily through getInstance.
 */
package com.dorvodex.model.logintaskdata;

import android.content.Context;

import com.dorvodex.model.bean.ObtainUserTaskParams;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.logintaskdata.remote.LoginTaskRemoteImpl;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;

/**
 * 登陆数据仓库
 */
public class LoginTaskDataRepository implements LoginTaskDataModel{

    /**
     * Set only on the first getInstance call. Later calls return it unchanged.
     */
    public static LoginTaskDataRepository instance;

    private LocalUserRepository localSource;
    private LoginTaskRemoteImpl remoteSource;

    public LoginTaskDataRepository(LocalUserRepository localSource,
                                   LoginTaskRemoteImpl remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    /**
     * Sources passed after the first call are ignored, because the existing instance is returned.
     */
    public static LoginTaskDataRepository getInstance(LocalUserRepository localSource,
                                                      LoginTaskRemoteImpl remoteSource) {
        if (instance == null) {
            instance = new LoginTaskDataRepository(localSource, remoteSource);
        }
        return instance;
    }

    @Override
    public void saveUserInfo(Context context, UserInfo userInfo, LoginTaskDoneCallback callback) {
        localSource.saveUserInfo(context, userInfo, callback);
    }

    @Override
    public void deleteUser(Context context, String userId, LoginTaskDoneCallback callback) {
        localSource.deleteUser(context, userId, callback);
    }

    @Override
    public void fetchUserTask(ObtainUserTaskParams params, UserInfoCallback callback) {
        remoteSource.fetchUserTask(params, callback);
    }

    @Override
    public void obtainUserTask(Context context, ObtainUserTaskParams params, UserInfoCallback callback) {
        String userId = PrefsUtils.getUserId(context);
        String mToken = PrefsUtils.getToken(context);
        // Both values must be non-empty, so a user id without a token counts as not logged in.
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(mToken)) {
            // Caller-supplied params are passed through as given, even if their token or uid
            // differ from the stored ones.
            if (params == null) {
                params = new ObtainUserTaskParams();
                params.setToken(mToken);
                params.setUid(userId);
            }
            remoteSource.obtainUserTask(context, params, callback);
        } else {
            callback.onNotLogin();
        }
    }
}
