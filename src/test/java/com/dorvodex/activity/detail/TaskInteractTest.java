/*
 * Opens TaskDetailInteractActivity directly, handing it the server's task as an AsopTaskExt bean
 * under the "taskid" extra. One test plays a commenter: an empty send is refused, then a comment,
 * a reply and a like are each awaited on screen and confirmed in the server's stored comments. The
 * other test signs in as the task's publisher, retitles the task through two dialogs and tips a
 * comment from its pool, checking the pool label, the comment's reward and the commenter's
 * balance. The static helpers click, row and text are shared with the other detail tests. text
 * returns null instead of failing, so it can sit inside Wait.until conditions.
 */
package com.dorvodex.activity.detail;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.bean.AsopTaskExt;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.PlatformServer;

import static org.junit.Assert.assertEquals;

/**
 * Interact: a task's interaction page (opened with the task, as the my-tasks lists open it) lists its comments;
 * a new comment and a reply to it are stored by the server and then shown, and a like is counted; an empty one is refused.
 * Its publisher retitles it and tips a comment from the task's reward pool.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskInteractTest extends ServerTest {
    @Test
    public void commentAndReplyAreStoredAndShown() throws Exception {
        // The publisher is registered under another phone than the user signed in below, so the
        // commenter is not the task's owner.
        String taskId = publishedTask(server, "13800000813", "老板", "说说你的家乡");
        SignedIn.as(server, "13800000814", "secret814", "小吴");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailInteractActivity.class);
        // The server's Gson object is turned into a string and parsed by fastjson into the bean
        // the page receives, so the page starts from the stored task.
        intent.putExtra("taskid", JSON.parseObject(server.task(taskId).toString(), AsopTaskExt.class));
        TaskDetailInteractActivity page = (TaskDetailInteractActivity) Launcher.open(intent);
        assertEquals("说说你的家乡", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv);

        // The refusal is checked right after the click with no wait, so the empty send answers
        // with a toast on the main thread.
        click(page.findViewById(R.id.tv_send));
        assertEquals("至少说点什么吧", ShadowToast.getTextOfLatestToast());

        EditText input = page.findViewById(R.id.et_reply);
        input.setText("我的家乡在海边");
        click(page.findViewById(R.id.tv_send));
        // Position 0 holds the newest entry. The reply later takes this place and pushes the
        // comment down.
        Wait.until("the comment shown", () -> "我的家乡在海边".equals(text(list, 0, R.id.tv_topic_title)));
        List<JsonObject> comments = server.comments(taskId);
        assertEquals(1, comments.size());
        assertEquals("小吴", comments.get(0).get("interacterName").getAsString());
        // A successful send empties the input box.
        assertEquals("", input.getText().toString());

        // Tapping a comment's content makes the next send a reply to it, and the hint names the
        // user being replied to.
        click(row(list, 0).findViewById(R.id.ll_content));
        assertEquals("回复 @小吴 [说点什么吧]", input.getHint().toString());
        input.setText("海边真好");
        click(page.findViewById(R.id.tv_send));
        Wait.until("the reply shown", () -> "海边真好".equals(text(list, 0, R.id.tv_topic_title)));
        // The reply row quotes whom it answers and the text of the original comment.
        assertEquals("@小吴", text(list, 0, R.id.tv_name_ext));
        assertEquals("我的家乡在海边", text(list, 0, R.id.tv_topic_title_ext));
        // The original comment, now at position 1, counts its one reply.
        assertEquals("回复(1)", text(list, 1, R.id.tv_reply_num));
        JsonObject reply = server.comments(taskId).get(1);
        // The server keeps comments oldest first, so index 1 is the reply. It points back to the
        // comment through beReplyInteractId.
        assertEquals(comments.get(0).get("id").getAsString(), reply.get("beReplyInteractId").getAsString());

        // a like on the first comment
        click(row(list, 1).findViewById(R.id.iv_praise));
        // The count is awaited on the page, then confirmed on the server's stored comment.
        Wait.until("the like counted", () -> "1".equals(text(list, 1, R.id.tv_praise_num)));
        assertEquals(1, server.comments(taskId).get(0).get("niceSize").getAsInt());
    }

    @Test
    public void publisherRetitlesAndTips() throws Exception {
        // The owner's id is needed as publisherId. shareLeavePrice 100 is the reward pool the tip
        // draws from.
        JsonObject owner = server.addUser("13800000815", "secret815", "老李");
        JsonObject fields = new JsonObject();
        fields.addProperty("title", "晒晒你的宠物");
        fields.addProperty("publisherId", owner.get("id").getAsString());
        fields.addProperty("shareLeavePrice", 100);
        String taskId = server.addTask(fields);
        server.addUser("13800000816", "secret816", "小郑");
        server.addComment(taskId, "13800000816", "我家的猫");
        SignedIn.as(server, "13800000815", "secret815", "老李");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailInteractActivity.class);
        intent.putExtra("taskid", JSON.parseObject(server.task(taskId).toString(), AsopTaskExt.class));
        TaskDetailInteractActivity page = (TaskDetailInteractActivity) Launcher.open(intent);

        // This opens a menu dialog. Its modify entry opens a second dialog, which becomes the
        // latest one, so getLatestDialog is read again for it.
        click(page.findViewById(R.id.iv_base_right_ext));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_pt_task_des)).setText("晒晒你的猫狗");
        // The positive button submits the new title. The wait then checks the page, and the assert
        // checks the server.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("retitled", () -> "晒晒你的猫狗".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("晒晒你的猫狗", server.task(taskId).get("title").getAsString());

        RecyclerView list = page.findViewById(R.id.rv);
        // The pool label shows the task's shareLeavePrice of 100 before any tip.
        Wait.until("the pool shown", () -> "剩余奖金 100 U豆".equals(((TextView) page.findViewById(R.id.tv_leave_pay)).getText().toString()));
        Wait.until("the comment shown", () -> "我家的猫".equals(text(list, 0, R.id.tv_topic_title)));
        click(row(list, 0).findViewById(R.id.iv_reward));
        // The tip is traced in the asserts below: the pool falls from 100 to 100 − 50 = 50, and
        // the comment's rewardMoney and the commenter's balance both read 50.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout3).performClick();   // 50
        Wait.until("tipped", () -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("剩余奖金 50 U豆", ((TextView) page.findViewById(R.id.tv_leave_pay)).getText().toString());
        assertEquals(50, server.comments(taskId).get(0).get("rewardMoney").getAsDouble(), 0);
        assertEquals(50, server.user("13800000816").get("balance").getAsDouble(), 0);
    }

    /** A task the user with that phone (registered here) has published; returns its id. */
    static String publishedTask(PlatformServer server, String phone, String nick, String title) {
        // The password is "secret" plus the phone's characters from index 8 on, which is the last
        // three digits of an 11-digit phone. That matches the passwords other tests pass to
        // SignedIn.as. A phone shorter than 8 characters would throw.
        JsonObject owner = server.addUser(phone, "secret" + phone.substring(8), nick);
        JsonObject task = new JsonObject();
        task.addProperty("title", title);
        // The detail repeats the title, so either field shown on a page reads the same.
        task.addProperty("detail", title);
        task.addProperty("publisherId", owner.get("id").getAsString());
        // The publisher's nick is stored on the task too, so pages that show the publisher's name
        // find it there.
        task.addProperty("publisher", nick);
        return server.addTask(task);
    }

    /** A tap; the page's ButterKnife clicks take the next one only after the main looper has run. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        // scrollToPosition only asks for the row, and the view exists once the list has laid it
        // out, hence the wait. If the wait gives up, it throws, which text below catches.
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of the view in the row at the position, or null while the list doesn't hold that row. */
    static String text(RecyclerView list, int position, int id) {
        // If there is no adapter yet or too few items, the method returns null, so a caller's
        // Wait.until keeps polling instead of failing.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
            return null;
        }
        try {
            TextView view = row(list, position).findViewById(id);
            return view == null ? null : view.getText().toString();
        } catch (InterruptedException | AssertionError e) {
            return null;
        }
    }
}
