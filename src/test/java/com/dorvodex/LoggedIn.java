package com.dorvodex;

import android.content.Context;

import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.logintaskdata.local.ToDoDatabase;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import server.PlatformServer;

/**
 * A logged-in user for tests of the task version: the server registers the user, and its answer
 * is stored as LoginTaskPresenter.onUserInfo stores a login (the login model's saveUserInfo: Room,
 * MyApplication.userInfo, the prefs' user id and token). What an earlier test stored in the
 * shared Room database and MyApplication.userInfo is cleared first.
 */
public final class LoggedIn {
    private LoggedIn() {
    }

    public static UserInfo as(PlatformServer server, String phone, String password, String nickName) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread clear = new Thread(() -> ToDoDatabase.getInstance(context).clearAllTables());
        clear.start();
        clear.join();
        MyApplication.resetUserInfo();

        UserInfo user = new Gson().fromJson(server.addUser(phone, password, nickName).toString(), UserInfo.class);
        AtomicBoolean saved = new AtomicBoolean();
        LocalUserRepository.getInstance().saveUserInfo(context, user, () -> saved.set(true));
        Wait.until("the login stored", saved::get);
        return user;
    }
}
