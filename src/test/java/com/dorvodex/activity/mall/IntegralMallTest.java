/*
 * Checks the integral records page, the web-based mall and an exchange against the test server.
 * The app and its web pages talk through a BridgeWebView in both directions. pageGot reads the
 * last script the app evaluated, which is what the app sent to the page. pageCalls stands in for
 * the page's script by calling the "AppBridge" interface's send method through reflection. rows
 * builds every record row from the adapter, so checks do not depend on scrolling.
 */
package com.dorvodex.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.mine.MyIntegralActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Integral records (as the mine page opens them), the mall, and a product page whose page calls the app. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallTest extends ServerTest {

    private static final String ME = "13800001311";

    @Test
    public void integralRecordsMallAndExchange() throws Exception {
        server.addUser(ME, "secret13", "丙");
        server.setUserField(ME, "authStatus", "3");
        // The two scores add up to 30 + 50 = 80, the total the records page must show.
        server.addScore(ME, "每日签到", 30);
        server.addScore(ME, "邀请好友", 50);
        // addProduct returns the product's id, which the page's detail call needs; the price is
        // 60.
        String cup = server.addProduct("保温杯", 60);
        MainActivity main = SignedIn.as(server, ME, "secret13", "丙");

        Activity integral = Launcher.open(new Intent(main, MyIntegralActivity.class));
        Wait.until("records listed", () -> Launcher.visibleTexts(integral).contains("80")
                && rows(integral).containsAll(Arrays.asList("邀请好友", "+50", "每日签到", "+30")));

        integral.findViewById(R.id.tv_di_exchange).performClick();
        Activity mall = Launcher.open(shadowOf(integral).getNextStartedActivity());
        BridgeWebView mallPage = (BridgeWebView) mall.findViewById(R.id.webView);
        // The mall gets its products as script the app evaluates, so the name shows up in that
        // script text.
        Wait.until("products handed to the page", () -> pageGot(mallPage).contains("保温杯"));

        // Mimics the mall page asking the app to open a product's detail by id.
        pageCalls(mallPage, "jsInvokeFunction", "{\"funType\":\"detail\",\"id\":\"" + cup + "\"}");
        // peek leaves the intent queued so the next line can still take it.
        Wait.until("product page started", () -> shadowOf(mall).peekNextStartedActivity() != null);
        Activity detail = Launcher.open(shadowOf(mall).getNextStartedActivity());
        BridgeWebView detailPage = (BridgeWebView) detail.findViewById(R.id.webView);
        Wait.until("product shown", () -> Launcher.visibleTexts(detail).contains("保温杯"));

        pageCalls(detailPage, "exchangeProduct", "{}");
        // 80 points minus the 60-point price leaves 20.
        Wait.until("score paid", () -> server.user(ME).get("score").getAsInt() == 20);
        // The result sits inside a string literal in the evaluated script, so its quotes appear
        // escaped as \".
        Wait.until("page told it worked", () -> pageGot(detailPage).contains("\\\"result\\\":\\\"1\\\""));

        // a second exchange with 20 points left is refused, and the page keeps showing those 20
        pageCalls(detailPage, "exchangeProduct", "{}");
        // 20 points cannot pay for the 60-point product again.
        Wait.until("page told it was refused", () -> pageGot(detailPage).contains("\\\"result\\\":\\\"0\\\""));
        assertTrue(pageGot(detailPage).contains("\\\"score\\\":\\\"20\\\""));
        assertEquals(20, server.user(ME).get("score").getAsInt());
    }

    /** The texts of the record rows (each as the adapter makes it), wherever the list is scrolled. */
    private static List<String> rows(Activity integral) {
        ListView list = ((PullToRefreshListView) integral.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
        List<String> texts = new ArrayList<>();
        // Starts after the header views and rebuilds each row with a null convertView, so rows
        // that are scrolled out of view are included too.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.tv_di_des, R.id.tv_di_integral}) {
                // A row that lacks either view adds nothing for it.
                if (row.findViewById(id) != null) {
                    texts.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        return texts;
    }

    /** What the app last handed to the page. */
    private static String pageGot(BridgeWebView page) {
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // Returns "" until something has been evaluated, so contains checks can be polled safely.
        return js == null ? "" : js;
    }

    /** The page calls the app through its bridge object, as its script would. */
    private static void pageCalls(BridgeWebView page, String handler, String data) {
        Object bridge = shadowOf(page).getJavascriptInterface("AppBridge");
        // The third string argument of send is passed as null.
        ReflectionHelpers.callInstanceMethod(bridge, "send", ClassParameter.from(String.class, handler),
                ClassParameter.from(String.class, data), ClassParameter.from(String.class, null));
    }
}
