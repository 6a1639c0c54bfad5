package com.dorvodex.activity.people;

import android.app.Activity;

import com.dorvodex.Launcher;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.listfunction2.ActivityUserPublish;
import com.dorvodex.activity.mine.MyTakePartTaskActivity;
import com.dorvodex.activity.mine.TaskManageActivity;
import com.dorvodex.activity.mineinvolved.ActivityInvolved;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/** A10: the tasks the user published and took part in, as the mine pages open them. */
@RunWith(RobolectricTestRunner.class)
public class MyTasksTest extends ServerTest {
    @Test
    public void publishedTasks() throws Exception {
        String me = "13800001119";
        SignedIn.as(server, me, "secret19", "我");
        server.addUser("13800001190", "secret90", "别人");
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
    public void takenPartTasks() throws Exception {
        String me = "13800001191";
        SignedIn.as(server, me, "secret91", "我");
        server.addUser("13800001192", "secret92", "发布者");
        String task = server.addTaskBy("13800001192", "参与过的互动");
        server.addTaskBy("13800001192", "没参与的互动");
        server.addComment(task, me, "我来参与");

        Activity takenPart = FollowListsTest.open(MyTakePartTaskActivity.class);
        Wait.until("task shown", () -> Launcher.visibleTexts(takenPart).contains("参与过的互动"));
        assertFalse(Launcher.visibleTexts(takenPart).contains("没参与的互动"));

        Activity involved = FollowListsTest.open(ActivityInvolved.class);
        Wait.until("comment shown", () -> Launcher.visibleTexts(involved).contains("我来参与"));
    }
}
