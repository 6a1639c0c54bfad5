/*
 * Walks the personal-info page opened from the mine tab's avatar, editing each field through its
 * dialog or child page, then saves and checks the test server's record for the account. Child
 * pages are reached with next, which takes the intent the current page started and launches it.
 * Each tap that starts a page is therefore followed by next before the next page is started.
 * clickRow picks a list row by its shown text, and field reads a server value as a string or null.
 * The test ends by closing the info page, after which the main activity must show the new
 * nickname.
 */
package com.dorvodex.activity.personalinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.Pictures;
import com.dorvodex.activity.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the mine tab the user edits nickname, birthday, star sign, avatar and introduction; the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends ServerTest {
    @Test
    public void editsAreStoredAndShownAgain() throws Exception {
        String phone = "13800001020";
        MainActivity main = SignedIn.as(server, phone, "secret20", "阿华");
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        main.findViewById(R.id.iv_pi_header).performClick();
        // The avatar tap starts the info page; next launches that started intent.
        ActivityPersonalInfo info = (ActivityPersonalInfo) next(main);

        info.findViewById(R.id.nick_layout).performClick();
        AlertDialog nickDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nickDialog).getView()).setText("阿华华");
        nickDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        info.findViewById(R.id.age_layout).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 2 is March and the birthday is expected back as 1995-03-07.
        birthday.updateDate(1995, 2, 7);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        info.findViewById(R.id.star_layout).performClick();
        ActivityToOneLimit stars = (ActivityToOneLimit) next(info);
        clickRow((ListView) stars.findViewById(R.id.age_limit_listview), "狮子座");
        // Picking a sign closes the list page and writes the choice back into the info page's
        // tv_star.
        assertTrue(stars.isFinishing());
        assertEquals("狮子座", ((TextView) info.findViewById(R.id.tv_star)).getText().toString());

        info.findViewById(R.id.user_photo_layout).performClick();
        // Chooses the picker entry in the avatar source dialog; the two answers below feed back
        // the gallery result and then the crop result.
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_layout).performClick();
        Pictures.answer(info);                              // gallery
        Pictures.answer(info);                              // crop

        info.findViewById(R.id.save_layout).performClick();   // the avatar is uploaded, then the profile saved
        Wait.until("profile saved", () -> "阿华华".equals(field(server, phone, "nickName")));
        // The stored avatar address must name a file the server actually received.
        assertNotNull(server.uploadedFile(field(server, phone, "avatarSrc")));
        assertEquals("1995-03-07", field(server, phone, "birthday"));
        assertEquals("狮子座", field(server, phone, "constellation"));

        info.findViewById(R.id.user_info_layout).performClick();
        ActivityInput input = (ActivityInput) next(info);
        ((EditText) input.findViewById(R.id.et_input)).setText("爱拍视频");
        input.findViewById(R.id.tv_commit).performClick();
        // The server record is checked first, and only then is the input page expected to have
        // closed.
        Wait.until("introduction saved", () -> "爱拍视频".equals(field(server, phone, "userDescription")));
        Wait.until("input closed", input::isFinishing);
        assertEquals("爱拍视频", ((TextView) info.findViewById(R.id.tv_user_info)).getText().toString());

        info.finish();
        // Closing the info page must lead the mine tab to show the saved nickname.
        Wait.until("mine tab shows the new nickname", () -> Launcher.visibleTexts(main).contains("阿华华"));
    }

    /**
     * Takes the next intent the given activity started off its queue and launches it.
     */
    private static Activity next(Activity from) throws Exception {
        return Launcher.open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Scans only the rows the list has laid out as children, so a row that was never laid out is
     * not found. The first row whose tv_show_content matches exactly gets its re_layout clicked.
     */
    private static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_show_content)).getText().toString())) {
                row.findViewById(R.id.re_layout).performClick();
                return;
            }
        }
        // Failing with the wanted text keeps a missing row from passing silently.
        throw new AssertionError("no row " + text);
    }

    /**
     * Returns null for a missing key or a JSON null, so the callers' equals checks and Wait
     * conditions see a plain mismatch instead of an exception.
     */
    private static String field(PlatformServer server, String phone, String key) {
        return server.user(phone).has(key) && !server.user(phone).get(key).isJsonNull()
                ? server.user(phone).get(key).getAsString() : null;
    }
}
