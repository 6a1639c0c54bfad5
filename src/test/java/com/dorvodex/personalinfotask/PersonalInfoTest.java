/*
 * Edits four profile fields of a logged-in user on the personal info page. Each change is checked
 * twice: in the user record on the test server and in the page's text. The nickname goes through
 * an input dialog, the introduction through its own page, the birthday through a date picker and
 * the constellation through a choice-list page. Finally the in-memory user is reset and the app is
 * started again from the splash screen. The last assertions therefore show what was loaded back,
 * not what stayed in memory.
 */
package com.dorvodex.personalinfotask;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.MyApplication;
import com.dorvodex.LoggedIn;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user edits nickname, introduction, birthday and constellation on the personal info page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends ServerTest {
    /**
     * The same phone keys the login and every serverField lookup.
     */
    private static final String PHONE = "13800000009";

    @Test
    public void editsAreSavedOnServerAndShownAgain() throws Exception {
        LoggedIn.as(server, PHONE, "secret9", "小明");
        // The page is opened straight from an intent, reading the user LoggedIn.as set up.
        Activity info = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoTaskActivity.class));
        assertEquals("小明", text(info, R.id.tv_user_nick));

        // nickname, through the input dialog
        info.findViewById(R.id.nick_layout).performClick();
        // The click's dialog may be posted to the main looper, so it is idled before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("小红");
        input.findViewById(R.id.dialog_tv_ok).performClick();
        // The server is checked first, then the page; both update asynchronously, so each is
        // awaited.
        Wait.until("the nickname on the server", () -> "小红".equals(serverField("nickName")));
        Wait.until("the nickname shown", () -> "小红".equals(text(info, R.id.tv_user_nick)));

        // introduction, on its own page
        info.findViewById(R.id.user_introduce_layout).performClick();
        // The tap starts the introduction page; its intent is taken from the info page's shadow
        // and opened.
        Activity introduce = Launcher.open(shadowOf(info).getNextStartedActivity());
        ((EditText) introduce.findViewById(R.id.introduce_task_et_input)).setText("爱拍短视频");
        introduce.findViewById(R.id.li_top_title_right).performClick();
        // Once the page has finished, the server and the info page are asserted without waiting.
        Wait.until("the introduction page closes", introduce::isFinishing);
        assertEquals("爱拍短视频", serverField("userDescription"));
        assertEquals("爱拍短视频", text(info, R.id.tv_user_introduce));

        // birthday, in the date picker
        info.findViewById(R.id.age_layout).performClick();
        // Unlike the nickname dialog, the picker is read with no looper idle, so the click must
        // show it at once.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March: 1995, 2, 7 must come out as
        // "1995-03-07" on the server and on the page.
        picker.updateDate(1995, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the birthday on the server", () -> "1995-03-07".equals(serverField("birthday")));
        Wait.until("the birthday shown", () -> "1995-03-07".equals(text(info, R.id.tv_user_birthday)));

        // constellation, from the choice list
        info.findViewById(R.id.constellation_layout).performClick();
        Activity choice = Launcher.open(shadowOf(info).getNextStartedActivity());
        clickRow(choice.findViewById(R.id.personal_choice_task_recycler), "狮子座");
        // The choice page finishes after a row is picked; the server must already hold the value
        // then, while the info page text is awaited.
        Wait.until("the choice page closes", choice::isFinishing);
        assertEquals("狮子座", serverField("constellation"));
        Wait.until("the constellation shown", () -> "狮子座".equals(text(info, R.id.tv_user_constellation)));

        // the app started again loads the user from the server, and the page shows what was saved
        info.finish();
        // Dropping the in-memory user means the values below can only come back through the
        // restarted app.
        MyApplication.resetUserInfo();
        Activity home = Launcher.follow(SplashScreenTaskActivity.class, 5);
        // The introduction is the last field saved, so its arrival in MyApplication.userInfo marks
        // the reload as done.
        Wait.until("the user loaded", () -> "爱拍短视频".equals(MyApplication.userInfo.getIntroduce()));
        // A fresh page, built from the home context, must show all four saved values.
        Activity again = Launcher.open(new Intent(home, PersonalInfoTaskActivity.class));
        assertEquals("小红", text(again, R.id.tv_user_nick));
        assertEquals("爱拍短视频", text(again, R.id.tv_user_introduce));
        assertEquals("1995-03-07", text(again, R.id.tv_user_birthday));
        assertEquals("狮子座", text(again, R.id.tv_user_constellation));
        again.finish();
    }

    private String serverField(String key) {
        JsonObject user = server.user(PHONE);
        // Returns null when the key is absent or holds JSON null; otherwise the value's string
        // form.
        return user.get(key) == null || user.get(key).isJsonNull() ? null : user.get(key).getAsString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the list row whose text is the given one. */
    private static void clickRow(RecyclerView list, String rowText) {
        // The list is measured and laid out at 1080 by 4000 pixels so it creates child rows to
        // search. Only rows that fit in that area are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (rowText.equals(((TextView) row.findViewById(R.id.tv_show_content)).getText().toString())) {
                // The click goes to the row's re_layout view, not the row itself.
                row.findViewById(R.id.re_layout).performClick();
                return;
            }
        }
        // Reached when no laid-out row carries the text.
        throw new AssertionError("no row " + rowText);
    }
}
