package com.dorvodex.activity.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.detail.TaskDetailInteractActivity;
import com.dorvodex.activity.listfunction2.ActivityUserCollection;
import com.dorvodex.activity.mine.MeMarkActivity;
import com.dorvodex.activity.mine.MyTakePartTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task opened from the taken-part list is collected, shows in the marked and collection lists, and is uncollected. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends ServerTest {
    @Test
    public void collectAndUncollect() throws Exception {
        String me = "13800001193";
        SignedIn.as(server, me, "secret93", "我");
        server.addUser("13800001194", "secret94", "发布者");
        String task = server.addTaskBy("13800001194", "要收藏的互动");
        server.addComment(task, me, "参与一下");

        Activity takenPart = FollowListsTest.open(MyTakePartTaskActivity.class);
        Wait.until("task shown", () -> Launcher.visibleTexts(takenPart).contains("要收藏的互动"));
        RecyclerView list = (RecyclerView) takenPart.findViewById(R.id.rv_ts);
        list.getChildAt(0).findViewById(R.id.ll_task).performClick();
        Intent next = shadowOf(takenPart).getNextStartedActivity();
        assertEquals(TaskDetailInteractActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Launcher.open(next);

        toggleCollect(detail);
        Wait.until("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(task), server.collectedTasks(me));

        Activity marked = FollowListsTest.open(MeMarkActivity.class);
        Wait.until("marked task shown", () -> Launcher.visibleTexts(marked).contains("要收藏的互动"));
        Activity collection = FollowListsTest.open(ActivityUserCollection.class);
        Wait.until("collection shown", () -> Launcher.visibleTexts(collection).contains("要收藏的互动"));

        toggleCollect(detail);
        Wait.until("uncollected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.collectedTasks(me).isEmpty());
    }

    private static void toggleCollect(Activity detail) {
        detail.findViewById(R.id.iv_base_right_ext).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.tv_like).performClick();
    }
}
