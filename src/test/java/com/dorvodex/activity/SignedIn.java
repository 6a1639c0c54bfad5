package com.dorvodex.activity;

import android.content.Context;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.Wait;
import com.dorvodex.util.PasswordEncoder;
import com.dorvodex.util.PrefsUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.PlatformServer;

/**
 * A signed-in user for tests of the activity version: the server registers the user, the prefs hold the credentials
 * as LoginActivity stores them, and MainActivity's own auto-login signs in with them. Returns the MainActivity of
 * the app's next start (its tabs made for the stored user), with App.currentUser set.
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static MainActivity as(PlatformServer server, String phone, String password, String nickName) throws Exception {
        App.currentUser = null;
        if (server.user(phone) == null) {   // a test may have registered and set up the user itself
            server.addUser(phone, password, nickName);
        }
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(context, "loginName", phone);
        PrefsUtils.putString(context, "password", PasswordEncoder.encode(password));   // as LoginActivity stores it
        MainActivity main = (MainActivity) Launcher.open(Launcher.launcherIntent(MainActivity.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Wait.until("signed in", () -> App.currentUser != null);
        // the tabs were made before the sign-in ended; the app's next start makes them for the stored user
        main.finish();
        App.currentUser = null;
        main = (MainActivity) Launcher.open(Launcher.launcherIntent(MainActivity.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Wait.until("signed in again", () -> App.currentUser != null);
        return main;
    }
}
