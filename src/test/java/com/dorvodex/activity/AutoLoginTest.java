/*
 * Uses SignedIn to register a user, store the phone and encoded password in prefs and start
 * MainActivity twice. It then checks that App.currentUser carries the phone and nickname the
 * server holds, and that the prefs entry userInfo contains the token the server issued for that
 * user.
 */
package com.dorvodex.activity;

import com.dorvodex.App;
import com.dorvodex.ServerTest;
import com.dorvodex.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With stored credentials MainActivity signs in by itself and keeps the user the server answers. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest extends ServerTest {
    @Test
    public void storedCredentialsSignIn() throws Exception {
        MainActivity main = SignedIn.as(server, "13800000031", "secret31", "小红");
        assertEquals("13800000031", App.currentUser.getPhone());
        assertEquals("小红", App.currentUser.getNickName());
        String token = server.user("13800000031").get("token").getAsString();
        assertTrue(PrefsUtils.getString(main, "userInfo").contains(token));
    }
}
