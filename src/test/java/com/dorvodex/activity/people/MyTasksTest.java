/*
 * Checks the user's own task pages against the test server: the published-task pages list only the
 * user's tasks, the task manager adds a reward to an open task and settles an ended one, and the
 * taken-part and enrolled lists show only tasks the user commented on. Each test seeds the server,
 * signs in and opens pages through FollowListsTest.open. The settle test moves money, so the card
 * balance is checked after each step: 100 less the 60 added gives 40, and the 80 of unspent share
 * money brings it to 120.
 */
package com.dorvodex.activity.people;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.listfunction2.ActivityUserPublish;
import com.dorvodex.activity.mine.MyTakePartTaskActivity;
import com.dorvodex.activity.mine.TaskManageActivity;
import com.dorvodex.activity.mineinvolved.ActivityInvolved;
import com.dorvodex.fragment.MyTaskFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The tasks the user published (a reward added to an open one, an ended one settled) and took part in, as the mine pages open them. */
@RunWith(RobolectricTestRunner.class)
public class MyTasksTest extends ServerTest {
    @Test
    public void publishedTasks() throws Exception {
        String me = "13800001119";
        SignedIn.as(server, me, "secret19", "我");
        server.addUser("13800001190", "secret90", "别人");
        // One task is by the user and one by someone else, so each list must show the first and
        // leave out the second.
        server.addTaskBy(me, "我发的互动");
        server.addTaskBy("13800001190", "别人的互动");

        Activity manage = FollowListsTest.open(TaskManageActivity.class);
        Wait.until("my task shown", () -> Launcher.visibleTexts(manage).contains("我发的互动"));
        assertFalse(Launcher.visibleTexts(manage).contains("别人的互动"));

        Activity published = FollowListsTest.open(ActivityUserPublish.class);
        Wait.until("my task listed", () -> Launcher.visibleTexts(published).contains("我发的互动"));
        assertFalse(Launcher.visibleTexts(published).contains("别人的互动"));
    }

    @Test
    public void rewardAddedAndTaskSettled() throws Exception {
        String me = "13800001196";
        server.addUser(me, "secret96", "我");   // set up before the tabs load the user
        server.setUserField(me, "cardBalance", 100);
        JsonObject ended = new JsonObject();
        ended.addProperty("title", "结束的互动");
        // The task is given status 4, an allPrice of 200 and 80 left in shareLeavePrice; settling
        // it returns that 80.
        ended.addProperty("status", "4");
        ended.addProperty("allPrice", 200);
        ended.addProperty("shareLeavePrice", 80);
        // The publisher is set to the user's server id, so the task appears in the user's manager.
        ended.addProperty("publisherId", server.user(me).get("id").getAsString());
        String endedId = server.addTask(ended);
        String openId = server.addTaskBy(me, "进行中的互动");
        SignedIn.as(server, me, "secret96", "我");

        Activity manage = FollowListsTest.open(TaskManageActivity.class);
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recyclerView);
        // Both tasks must be in the adapter before row looks them up by title.
        Wait.until("tasks listed", () -> list.getAdapter().getItemCount() == 2);
        row(list, "进行中的互动").findViewById(R.id.tv_add_pay).performClick();
        // The add-reward dialog is taken as the latest dialog shown, so it is read right after the
        // click.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_web_link)).setText(".");          // no number: refused, no crash
        add.findViewById(R.id.tv_dialog_confirm).performClick();
        // A text with no number in it gets the same minimum-amount toast, naming 50 U币.
        assertEquals("填写的追加金额要大于50 U币", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_web_link)).setText("60");
        // 60 is above the 50 minimum, so it is accepted.
        add.findViewById(R.id.tv_dialog_confirm).performClick();
        Wait.until("reward added", () -> "追加报酬成功".equals(ShadowToast.getTextOfLatestToast()));
        // The 60 added becomes the open task's allPrice, and the card balance drops from 100 to
        // 40.
        assertEquals(60, server.task(openId).get("allPrice").getAsDouble(), 0);
        assertEquals(40, server.user(me).get("cardBalance").getAsDouble(), 0);

        TextView settle = (TextView) row(list, "结束的互动").findViewById(R.id.tv_task_complete);
        settle.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("settled", () -> "结算成功".equals(ShadowToast.getTextOfLatestToast()));
        // The ended task is marked paid 2, and its remaining 80 comes back: 40 + 80 = 120.
        assertEquals("2", server.task(endedId).get("paid").getAsString());
        assertEquals(120, server.user(me).get("cardBalance").getAsDouble(), 0);   // the 80 left came back
        // The wait reads the same TextView that was clicked, whose text changes once the result
        // arrives.
        Wait.until("shown settled", () -> "已结算".equals(settle.getText().toString()));
    }

    /** The task manager's row with that title, scrolled into view. */
    private static View row(RecyclerView list, String title) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // An effectively final copy of i, so the lambda can use it.
            int position = i;
            list.scrollToPosition(position);
            Wait.until("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
            View row = list.getLayoutManager().findViewByPosition(position);
            if (title.equals(((TextView) row.findViewById(R.id.tv_mission_head)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void takenPartTasks() throws Exception {
        String me = "13800001191";
        SignedIn.as(server, me, "secret91", "我");
        server.addUser("13800001192", "secret92", "发布者");
        String task = server.addTaskBy("13800001192", "参与过的互动");
        server.addTaskBy("13800001192", "没参与的互动");
        // Only the task the user commented on counts as taken part.
        server.addComment(task, me, "我来参与");

        Activity takenPart = FollowListsTest.open(MyTakePartTaskActivity.class);
        Wait.until("task shown", () -> Launcher.visibleTexts(takenPart).contains("参与过的互动"));
        assertFalse(Launcher.visibleTexts(takenPart).contains("没参与的互动"));

        Activity involved = FollowListsTest.open(ActivityInvolved.class);
        // The involved page lists the user's comment text rather than the task title.
        Wait.until("comment shown", () -> Launcher.visibleTexts(involved).contains("我来参与"));
    }

    /** MyTaskFragment (nothing hosts it yet) lists the tasks the user enrolled in. */
    @Test
    public void enrolledTasks() throws Exception {
        String me = "13800001197";
        SignedIn.as(server, me, "secret97", "我");
        server.addUser("13800001198", "secret98", "发布者");
        server.addComment(server.addTaskBy("13800001198", "报名的互动"), me, "我报名");
        server.addTaskBy("13800001198", "没报名的互动");

        // A bare FragmentActivity hosts the fragment, and commitNow attaches it at once so it
        // starts loading before the wait.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyTaskFragment.newInstance(0)).commitNow();
        Wait.until("task shown", () -> Launcher.visibleTexts(host).contains("报名的互动"));
        assertFalse(Launcher.visibleTexts(host).contains("没报名的互动"));
    }
}
