/*
 * Drives task publishing against the test server: filledForm opens the publish page and fills
 * every field, payInDialog submits it with too little balance and answers the pay dialog, and the
 * tests then read the server's stored task, uploads and balance. The first test pays twice, once
 * refused and once credited, so WXAPIFactory's paid flag must be reset before each test. cover()
 * supplies one picture file that is both picked for upload and later compared byte for byte with
 * what the server stored.
 */
package com.dorvodex.publishtask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;
import com.dorvodex.LoggedIn;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.model.entity.UserInfo;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user publishes a task with a cover; a short balance offers payment through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest extends ServerTest {
    private static final String PHONE = "13800000013";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void resetWeChat() {
        // setPayPaid(true) in one test would otherwise carry into the next; after the reset a
        // payment answers unpaid, which the first half of the payment test relies on.
        WXAPIFactory.reset();
    }

    @Test
    public void unpaidRechargeLeavesTaskUnpublishedAndPaidOnePublishesItsFields() throws Exception {
        UserInfo user = LoggedIn.as(server, PHONE, "secret13", "小十三");
        // Unit price 1.5 times count 4 gives 6.0, more than the new user's 0.0 balance, so
        // committing opens the pay dialog instead of publishing.
        Activity publish = filledForm("1.5", "4");
        assertEquals("当前余额：0.0", text(publish, R.id.publish_task_tv_money_balance));

        // 1.5 x 4 is more than the balance: the pay dialog; WeChat answers unpaid
        Activity payPage = payInDialog(publish, R.id.dialog_pay_layout_6);
        assertTrue(ShadowToast.showedToast("当前余额不足"));
        assertEquals("支付失败", text(payPage, R.id.wxPlaySucceedOrFail));
        payPage.findViewById(R.id.li_title_bar_back).performClick();
        assertTrue(payPage.isFinishing());
        assertEquals("当前余额：0.0", text(publish, R.id.publish_task_tv_money_balance));
        // The refused payment leaves no task on the server and the stored balance untouched.
        assertTrue(server.tasks().isEmpty());
        assertEquals(0, server.user(PHONE).get("cardBalance").getAsDouble(), 0);

        // paid this time: WeChat tells the platform, which credits the order
        WXAPIFactory.setPayPaid(true);
        payPage = payInDialog(publish, R.id.dialog_pay_layout_6);
        // The order is marked paid on the server before the callback is clicked, so the balance
        // the app fetches afterwards is already credited with 6.0.
        server.payOrder(server.lastOrderId(PHONE));
        payPage.findViewById(R.id.wxPlayCallbackTt).performClick();
        Wait.until("the new balance shown", () -> text(publish, R.id.publish_task_tv_money_balance).equals("当前余额：6.0"));

        // With 6.0 now available, the same commit publishes instead of asking for payment.
        publish.findViewById(R.id.publish_task_tv_commit).performClick();
        Wait.until("the page closes", publish::isFinishing);
        assertEquals("发布话题成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> tasks = server.tasks();
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0);
        assertEquals("街舞挑战", task.get("title").getAsString());
        assertEquals("拍一段15秒街舞", task.get("detail").getAsString());
        assertEquals(user.getId(), task.get("publisherId").getAsString());
        // The server stores the amounts a hundredfold: 1.5 becomes 150, and 1.5 x 4 = 6.0 becomes
        // 600.
        assertEquals(150, task.get("shareBaseNumber").getAsDouble(), 0);
        assertEquals(4, task.get("shareCounts").getAsInt());
        assertEquals(600, task.get("allPrice").getAsDouble(), 0);
        // 40 and 30 are the cover's width and height from cover().
        assertEquals("40", task.get("rule").getAsString());
        assertEquals("30", task.get("description").getAsString());
        assertArrayEquals(Files.readAllBytes(cover().toPath()),
                server.uploadedFile(task.get("titleImgUrls").getAsJsonArray().get(0).getAsString()));
        // Publishing spends the whole 6.0 just credited, so the balance is back to 0.
        assertEquals(0, server.user(PHONE).get("cardBalance").getAsDouble(), 0);
    }

    @Test
    public void emptyPriceIsRefusedBeforeAnythingIsUploaded() throws Exception {
        LoggedIn.as(server, PHONE, "secret13", "小十三");
        Activity publish = filledForm("", "4");
        publish.findViewById(R.id.publish_task_tv_commit).performClick();
        // Runs any committed fragment transaction now, so the null check below would find a
        // loading fragment had one been added.
        publish.getFragmentManager().executePendingTransactions();
        assertEquals("请输入正确单价金额", ShadowToast.getTextOfLatestToast());
        assertNull("no loading, no upload", publish.getFragmentManager().findFragmentByTag("PublishTaskPresenter"));
        assertFalse(publish.isFinishing());
    }

    /** Publishes with too little balance, picks an amount in the pay dialog and pays; returns the WeChat pay page. */
    private Activity payInDialog(Activity publish, int amountId) throws Exception {
        publish.findViewById(R.id.publish_task_tv_commit).performClick();
        // The pay dialog is shown through the main looper, so the looper is idled before
        // getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(amountId).performClick();
        pay.findViewById(R.id.dialog_fragment_tv_pay).performClick();
        // A one-element array lets the lambda keep the intent it polls for; the wait ends on the
        // first activity started anywhere in the application.
        Intent[] answer = new Intent[1];
        Wait.until("WeChat's answer", () -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Launcher.open(answer[0]);
    }

    /** Opens the publish page from the home page's icon and fills in title, content, a 40x30 cover, unit price and count. */
    private Activity filledForm(String price, String count) throws Exception {
        // The publish page is reached the way a user reaches it, through the home page's icon,
        // starting from the splash screen.
        Activity home = Launcher.follow(SplashScreenTaskActivity.class, 5);
        home.findViewById(R.id.img_icon).performClick();
        Activity publish = Launcher.open(shadowOf(home).getNextStartedActivity());
        assertEquals(PublishTaskActivity.class, publish.getClass());
        ((EditText) publish.findViewById(R.id.publish_task_et_title)).setText("街舞挑战");
        ((EditText) publish.findViewById(R.id.publish_task_et_content)).setText("拍一段15秒街舞");
        publish.findViewById(R.id.publish_task_img_add_picture).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivity();
        // Answers the picture picker with the cover file, as a gallery would.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover())));
        ((EditText) publish.findViewById(R.id.publish_task_et_money)).setText(price);
        ((EditText) publish.findViewById(R.id.publish_task_et_money_count)).setText(count);
        return publish;
    }

    private File cover() throws Exception {
        File file = new File(app.getCacheDir(), "cover.png");
        // The file is written once and then reused, so the bytes compared after the upload are
        // those of the file that was picked.
        if (!file.exists()) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        return file;
    }

    /**
     * The id must belong to a TextView in that activity, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
