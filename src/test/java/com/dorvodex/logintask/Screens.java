package com.dorvodex.logintask;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvodex.Launcher;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.Wait;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.logintaskdata.local.ToDoDatabase;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests (login, register, forget password) take on the real screens. */
public final class Screens {
    private Screens() {
    }

    /**
     * Nobody logged in, as on a fresh install: clears what an earlier test left in the Room
     * database (its instance outlives a test) and in MyApplication.userInfo.
     */
    public static void signedOut() throws InterruptedException {
        Thread clear = new Thread(() -> ToDoDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
        MyApplication.resetUserInfo();
    }

    /** Types text into the EditText with that id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with that id. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for the activity to start another (e.g. after a server reply) and opens that one. */
    public static Activity next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        Wait.until("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return Launcher.open(next[0]);
    }

    /** Starts the app from its launcher, taps 登录 on the home page and returns the login page it opens. */
    public static Activity loginPage() throws Exception {
        Activity home = Launcher.follow(SplashScreenTaskActivity.class, 5);
        click(home, R.id.home_page_title_tv_right);
        return next(home);
    }

    /** On the register or forget-password page: types the phone, taps 获取验证码 and waits for the server's SMS code. */
    public static void requestCode(Activity page, int phoneId, String phone) throws InterruptedException {
        type(page, phoneId, phone);
        click(page, R.id.li_obtain_verification_code);
        Wait.until("the code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On the login screen: types phone and password, taps 登录 and opens the page the login leads to. */
    public static Activity logIn(Activity login, String phone, String password) throws Exception {
        type(login, R.id.et_input_phone, phone);
        type(login, R.id.et_input_psw, password);
        click(login, R.id.id_tv_user_signin);
        return next(login);
    }

    /** The user the local Room database holds (read off the main thread, as Room requires). */
    public static UserInfo storedUser() throws InterruptedException {
        AtomicReference<UserInfo> user = new AtomicReference<>();
        Thread read = new Thread(() -> user.set(ToDoDatabase.getInstance(RuntimeEnvironment.getApplication()).userInfoDao().getUserInfo()));
        read.start();
        read.join();
        return user.get();
    }
}
