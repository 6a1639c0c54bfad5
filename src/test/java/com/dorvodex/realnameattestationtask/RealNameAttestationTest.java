/*
 * Walks the real-name attestation from the personal info page to the server's stored user. Two
 * photos are picked through the picker and the crop screen, and a school is chosen in the
 * letter-indexed list. The submission is then tried without a name, with an ID number the server
 * refuses, and with one it accepts. Each refusal must leave the server untouched, and the final
 * success must appear on the personal info page, which stays open. pickPhoto and positionOf help
 * with the photo and list steps.
 */
package com.dorvodex.realnameattestationtask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.LoggedIn;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.choiceitemtxttask.pinyin.SideBar;
import com.dorvodex.model.bean.ChoiceItemTxt;
import com.dorvodex.personalinfotask.PersonalInfoTaskActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the personal info page a user picks both ID card photos, chooses the school in the
 * letter-indexed list and submits the real-name attestation.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAttestationTest extends ServerTest {
    private static final String PHONE = "13800000010";

    @Test
    public void submitsAttestationWithPhotosAndSchool() throws Exception {
        LoggedIn.as(server, PHONE, "secret10", "小李");
        Activity info = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoTaskActivity.class));
        assertEquals("立即认证", text(info, R.id.tv_user_constellation_state));
        info.findViewById(R.id.real_name_attestation_layout).performClick();
        Activity page = Launcher.open(shadowOf(info).getNextStartedActivity());

        // Front and back hold different contents, so the upload order can be checked: urls[0] must
        // hold the front bytes and urls[1] the back bytes.
        byte[] front = {1, 2, 3, 4};
        byte[] back = {5, 6, 7};
        pickPhoto(page, R.id.img_id_card_front, front);
        pickPhoto(page, R.id.img_id_card_back, back);

        // the school, from the list sorted by initial; the index bar jumps to a letter
        page.findViewById(R.id.school_layout).performClick();
        Activity schools = Launcher.open(shadowOf(page).getNextStartedActivity());
        ListView list = schools.findViewById(R.id.choice_item_txt_listview);
        // The list fills asynchronously; more than 40 entries means the school data has arrived.
        Wait.until("the schools", () -> list.getAdapter().getCount() > 40);
        assertEquals("A", ((ChoiceItemTxt) list.getAdapter().getItem(0)).getLetters());
        SideBar bar = schools.findViewById(R.id.sidrbar);
        // With 100 px per letter, the touch at y = 1650 falls in slot 1650 / 100 = 16. Counting
        // from A at slot 0, slot 16 is Q. x = 15 lies inside the 30 px width.
        bar.layout(0, 0, 30, 2700); // 27 letters, 100 px each
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 15, 1650, 0));
        assertEquals("Q", text(schools, R.id.tv_dialog));
        // The index bar has moved the list to an entry under the touched letter.
        int q = list.getSelectedItemPosition();
        assertEquals("Q", ((ChoiceItemTxt) list.getAdapter().getItem(q)).getLetters());
        // A first entry under A and a last entry under Z confirm that the list is sorted by
        // initial.
        assertEquals("Z", ((ChoiceItemTxt) list.getAdapter().getItem(list.getCount() - 1)).getLetters());
        int tsinghua = positionOf(list, "清华大学");
        // The row view is built directly from the adapter because this school's row may not be
        // laid out; clicking its title picks the school and fills it in on the attestation page.
        View row = list.getAdapter().getView(tsinghua, null, list);
        row.findViewById(R.id.title_layout).performClick();
        assertEquals("清华大学", text(page, R.id.tv_school));

        // without a name nothing is uploaded
        page.findViewById(R.id.li_top_title_right).performClick();
        // Runs pending fragment transactions, so a loading fragment added by the refused submit
        // would be visible to the null check.
        page.getFragmentManager().executePendingTransactions();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertNull(page.getFragmentManager().findFragmentByTag("PersonalRealNameAttestationTaskActivity"));

        ((EditText) page.findViewById(R.id.attestation_task_et_name)).setText("李雷");
        // an ID card number the server finds invalid gets the code's own message
        ((EditText) page.findViewById(R.id.attestation_task_et_id_card)).setText("110105199003071234");
        page.findViewById(R.id.li_top_title_right).performClick();
        Wait.until("the refusal", () -> "身份证不合法".equals(ShadowToast.getTextOfLatestToast()));
        // The refused ID number stores nothing on the server.
        assertNull(server.user(PHONE).get("realName"));

        ((EditText) page.findViewById(R.id.attestation_task_et_id_card)).setText("11010519491231002X");
        page.findViewById(R.id.li_top_title_right).performClick();
        Wait.until("the attestation page closes", page::isFinishing);
        JsonObject user = server.user(PHONE);
        assertEquals("李雷", user.get("realName").getAsString());
        assertEquals("11010519491231002X", user.get("idCardCode").getAsString());
        assertEquals("2", user.get("authStatus").getAsString());
        // The two photo URLs come back as one comma-joined string, front first.
        String[] urls = user.get("idCardImgUrls").getAsString().split(",");
        assertArrayEquals(front, server.uploadedFile(urls[0]));
        assertArrayEquals(back, server.uploadedFile(urls[1]));
        Wait.until("the personal info page updated", () -> "审核中".equals(text(info, R.id.tv_user_constellation_state)));
        assertEquals("李雷", text(info, R.id.tv_user_real_name));
        assertEquals("清华大学", text(info, R.id.tv_user_school));
        info.finish();
    }

    /** Clicks the photo, answers the picker with a file holding the bytes, then the crop screen with it. */
    private static void pickPhoto(Activity page, int imageId, byte[] bytes) throws Exception {
        // Each photo gets a fresh temporary file, so the two picks never share contents.
        File file = File.createTempFile("idcard", ".jpg");
        Files.write(file.toPath(), bytes);
        page.findViewById(imageId).performClick();
        ShadowActivity shadow = shadowOf(page);
        // Each getNextStartedActivityForResult call takes the next pending request: first the
        // picker, then the crop screen that starts once the picker has answered.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop answer points back at the same file, so the uploaded bytes are exactly the
        // bytes given.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(file)));
    }

    private static int positionOf(ListView list, String item) {
        // A linear scan by item name. A missing school fails the test with an AssertionError that
        // names it, rather than returning a position.
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(((ChoiceItemTxt) list.getAdapter().getItem(i)).getItem())) {
                return i;
            }
        }
        throw new AssertionError("no " + item);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
