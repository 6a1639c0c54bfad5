/*
 * Seeds an inviter and an invitee on the test server, signs in as the inviter and opens the invite
 * page, whose BridgeWebView receives its data as evaluated JavaScript. pageGot() reads the last
 * evaluated script, and the test waits until it holds the invitee's name and the inviter's invite
 * code. pageCalls() then imitates the page's script by calling send on the bridge object
 * registered as AppBridge, which opens the share popup. The test clicks its WeChat friends button
 * and checks what ShareSDK recorded.
 */
package com.dorvodex.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily code (invite) page, as the mine page opens it: the friends invited, and sharing the invitation. */
@RunWith(RobolectricTestRunner.class)
public class DailyCodeTest extends ServerTest {

    @Test
    public void invitedFriendsAndShare() throws Exception {
        server.addUser("13800001331", "secret13", "丑");
        server.addUser("13800001332", "secret13", "寅");
        server.addInvite("13800001331", "13800001332");
        MainActivity main = SignedIn.as(server, "13800001331", "secret13", "丑");
        // The code is read from the server's record, since that is the value the page must be
        // handed.
        String code = server.user("13800001331").get("inviteCode").getAsString();

        Activity invite = Launcher.open(new Intent(main, DaydayCodePersonActivity.class));
        BridgeWebView page = (BridgeWebView) invite.findViewById(R.id.webView);
        Wait.until("invites handed to the page", () -> pageGot(page).contains("寅") && pageGot(page).contains(code));

        // Clears the last recorded share so the wait below sees only this test's share.
        ShareSDK.clearShares();
        pageCalls(page, "jsInvokeFunction", "share");
        // The popup is a private field of the activity, read by reflection once the share handler
        // has set it.
        Wait.until("share dialog", () -> ReflectionHelpers.getField(invite, "select") != null);
        PopupWindow dialog = ReflectionHelpers.getField(invite, "select");
        dialog.getContentView().findViewById(R.id.weixin_friend_btn).performClick();
        Wait.until("shared", () -> ShareSDK.lastShareParams != null);
        assertEquals("Wechat", ShareSDK.lastSharePlatform);
        assertTrue(ShareSDK.lastShareParams.text.startsWith("丑 邀请你注册"));
    }

    private static String pageGot(BridgeWebView page) {
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // When no script has been evaluated yet the result is an empty string, so the contains
        // checks keep waiting.
        return js == null ? "" : js;
    }

    /** The page calls the app through its bridge object, as its script would. */
    private static void pageCalls(BridgeWebView page, String handler, String data) {
        Object bridge = shadowOf(page).getJavascriptInterface("AppBridge");
        // All three arguments are declared as String so reflection finds send(String, String,
        // String); the third is null.
        ReflectionHelpers.callInstanceMethod(bridge, "send", ClassParameter.from(String.class, handler),
                ClassParameter.from(String.class, data), ClassParameter.from(String.class, null));
    }
}
