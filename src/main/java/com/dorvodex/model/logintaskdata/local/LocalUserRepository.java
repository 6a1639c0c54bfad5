package com.dorvodex.model.logintaskdata.local;

import android.content.Context;

import com.dorvodex.MyApplication;
import com.dorvodex.model.bean.ObtainUserTaskParams;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.util.LogUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.UserConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LocalUserRepository implements LoginTaskDataModel {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static LocalUserRepository instance;

    private LocalUserRepository() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LocalUserRepository getInstance() {//SINGLETON
        if (null == instance) {
            instance = new LocalUserRepository();
        }
        return instance;
    }

    @Override
    public void saveUserInfo(final Context context, final UserInfo info, final LoginTaskDoneCallback callback) {
        // On the io scheduler, the row is written first, then MyApplication.userInfo is updated
        // and the id and token are saved to preferences. If any step throws, RxJava routes the
        // error to the logging consumer, and the remaining steps and callback.onDone are skipped.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                writeUserInfo(context, info);
                UserConverter.copyUserInfo(info, MyApplication.userInfo);
                PrefsUtils.saveUserId(context, info.getId());
                PrefsUtils.saveToken(context, info.getToken());
                // The emitted text only triggers the main-thread consumer; its content is not
                // read.
                e.onNext("保存完毕");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Runs on the main thread because of observeOn, and only after all four
                        // saving steps finished.
                        callback.onDone();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is only logged; callback.onDone is not called.
                        LogUtils.logInfo(String.valueOf(throwable));
                    }
                });
    }

    @Override
    public void deleteUser(final Context context, final String userId, final LoginTaskDoneCallback callback) {
        // Deletes the stored row for userId, then clears the app-wide user info through
        // MyApplication.resetUserInfo, both on the io scheduler.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                removeUserInfo(context, userId);
                MyApplication.resetUserInfo();
                e.onNext("执行完毕");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Reached on the main thread only after both the delete and the reset
                        // returned.
                        callback.onDone();
                    }
                });
    }

    public void fetchUserInfo(final Context context, final UserInfoCallback callback) {
        // The row is read on the io scheduler, and the callback is called directly from there. So
        // onUserInfo and onError run on the io thread, not on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                UserInfo info = readUserInfo(context);
                if (null != info) {
                    callback.onUserInfo(info);
                } else {
                    // When no row is found, the callback receives code 1002 and a status message
                    // is emitted to be logged on the main thread; on success nothing is emitted.
                    callback.onError("1002");
                    e.onNext("本地Room读取失败或由于本地数据已被清空");
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Skips logging when the emitted message is empty.
                        if (StringUtils.isNotEmpty(s)) {
                            LogUtils.logInfo(s);
                        }
                    }
                });
    }

    @Override
    public void obtainUserTask(Context context, ObtainUserTaskParams taskParams, UserInfoCallback callback) {

    }

    @Override
    public void fetchUserTask(ObtainUserTaskParams taskParams, UserInfoCallback callback) {

    }

    private UserInfo readUserInfo(Context context) {
        return ToDoDatabase.getInstance(context).userInfoDao().getUserInfo();
    }

    private void writeUserInfo(Context context, UserInfo info) {
        ToDoDatabase.getInstance(context).userInfoDao().insertUserInfo(info);
    }

    private void removeUserInfo(Context context, String userInfoId) {
        ToDoDatabase.getInstance(context).userInfoDao().deleteUserInfo(userInfoId);
    }
}
