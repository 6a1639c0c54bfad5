/*
 * Publishes a distribute task as a real-name account and checks the stored task, the uploaded
 * picture and the balance. It also covers an undecodable picture and a content URI that has no
 * file path. open seeds the account and follows the tabs' distribute button to the page. fill
 * types the topic and coins and taps publish, and pick grants permissions and answers the gallery
 * with a file URI. NoPathProvider is registered under its authority only in the test that queries
 * it.
 */
package com.dorvodex.activity.publish;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;


import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A real-name user publishes a distribute task (PublishInterTaskActivity) with a
 * picture, paid from the balance; an empty topic or fewer than 50 coins are refused;
 * 新手须知 opens the help page; a picked image with no file path is skipped. */
@RunWith(RobolectricTestRunner.class)
public class PublishInterTaskTest extends ServerTest {

    /** PublishInterTaskActivity as the tabs' "发布分发任务" opens it, for a real-name user with that balance. */
    public static PublishInterTaskActivity open(server.PlatformServer server, String phone, int balance) throws Exception {
        // The nickname is 小 plus the phone from index 9 on, which for an eleven-digit number is
        // its last two digits: 13800000920 gives 小20.
        server.addUser(phone, "pw" + phone, "小" + phone.substring(9));
        // Set before sign-in so the signed-in user carries this auth status.
        server.setUserField(phone, "authStatus", "3");
        server.setUserField(phone, "cardBalance", balance);
        MainActivity main = SignedIn.as(server, phone, "pw" + phone, "小" + phone.substring(9));
        main.findViewById(R.id.iv_distribute).performClick();
        // follow passes over other intents started on the way to reach the distribute page.
        return (PublishInterTaskActivity) ActivityPublishTest.follow(main, PublishInterTaskActivity.class);
    }

    /** Types the topic and the coins, then taps 发布. */
    public static void fill(Activity page, String title, String money) {
        ((EditText) page.findViewById(R.id.et_pt_task_des)).setText(title);
        ((EditText) page.findViewById(R.id.et_all_money)).setText(money);
        ShadowLooper.idleMainLooper();   // ButterKnife takes the next click once the main looper has run
        page.findViewById(R.id.bt_publish_submit).performClick();
    }

    /** Taps the add-picture tile, with the permissions granted, and picks the file in the gallery. */
    private static void pick(PublishInterTaskActivity page, File picture) {
        // Granted before the tap; the next started intent is then answered as the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView images = page.findViewById(R.id.rv_pt_image);
        images.getChildAt(0).findViewById(R.id.iv_task_item).performClick();   // the add-picture tile
        // The picker's answer carries only the file URI as its data.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void publishesDistributeTaskFromBalance() throws Exception {
        // A balance of 100 covers the 60-coin task and leaves 40.
        PublishInterTaskActivity page = open(server, "13800000920", 100);

        page.findViewById(R.id.new_people_know).performClick();
        assertTrue(Launcher.visibleTexts(ActivityPublishTest.follow(page, ActivityNewPeopleKnow.class)).contains("新手须知"));

        // With a valid amount, the empty topic alone is refused.
        fill(page, "", "60");
        assertEquals("请填写互动话题", ShadowToast.getTextOfLatestToast());
        // 30 coins is under the 50 minimum, so the otherwise filled form is refused on the amount.
        fill(page, "转发新店开业", "30");
        assertEquals("填写的U币数量要大于50U币", ShadowToast.getTextOfLatestToast());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        // A real 40 by 30 PNG, so it decodes and uploads.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        pick(page, picture);
        // The counter view may not exist yet, hence the null check; (1/9) shows one picture out of
        // nine.
        Wait.until("picture uploaded", () -> page.findViewById(R.id.tv_image_num) != null
                && ((TextView) page.findViewById(R.id.tv_image_num)).getText().toString().contains("(1/9)"));

        // Publishes with a valid topic and amount once the picture is in.
        fill(page, "转发新店开业", "60");
        Wait.until("published", () -> "任务发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject task = server.tasks().get(0);
        assertEquals("转发新店开业", task.get("title").getAsString());
        assertEquals(60, task.get("allPrice").getAsDouble(), 0.001);
        // The stored task is expected to turn the 60 coins into 12 shares.
        assertEquals(12, task.get("shareCounts").getAsInt());
        assertEquals("人工审核分发奖励", task.getAsJsonArray("taskRewardVos").get(0).getAsJsonObject().get("rewardDesc").getAsString());
        String url = task.getAsJsonArray("titleImgUrls").get(0).getAsString();
        assertNotNull(server.uploadedFile(url));
        // 100 less the 60 coins leaves 40.
        assertEquals(40, server.user("13800000920").get("cardBalance").getAsDouble(), 0.001);
    }

    @Test
    public void undecodablePictureClosesTheLoadingDialog() throws Exception {
        PublishInterTaskActivity page = open(server, "13800000922", 100);
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // decodes as a device does: no bitmap from text
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        // Plain text under a png name gives no bitmap when decoded.
        Files.write(picture.toPath(), "not a picture".getBytes());
        pick(page, picture);
        // The loading dialog shown for the pick must close even though decoding failed.
        Wait.until("loading closed", () -> !page.isDialogShowing());
    }

    @Test
    public void pickedImageWithoutFilePathGivesNoPath() throws Exception {
        PublishInterTaskActivity page = open(server, "13800000921", 100);
        // Registers the provider under the authority picker.test, so the content URI below
        // resolves to it.
        Robolectric.setupContentProvider(NoPathProvider.class, "picker.test");
        // The provider's rows have no path column, so the lookup gives null.
        assertNull(page.getRealPathFromUri(Uri.parse("content://picker.test/images/1")));
    }

    /** A picker whose rows hold a name but no file path column, as many content providers do. */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Whatever projection is asked for, the cursor has only the display-name column and a
            // single row.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"shop.png"});
            return cursor;
        }

        /**
         * The other operations do nothing. Creation reports success, insert returns no URI, and
         * delete and update report zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
