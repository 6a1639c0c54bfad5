/*
 * Opens another user's personal center in two ways and follows that user from it. The first test
 * reaches ActivityPersonalCenter by clicking a fan's row, checks that user's task and page title,
 * and follows with the bottom button. The second opens PersonalCenterActivity directly with a
 * UserInfo that carries only an id and a user type, follows from it, then opens a second copy from
 * the same intent and checks that following again is answered as already followed.
 */
package com.dorvodex.activity.people;

import android.app.Activity;
import android.content.Intent;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.listfunction.UserFansList;
import com.dorvodex.activity.mine.PersonalCenterActivity;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's personal center, opened from the fans list (and the mine version's page): their tasks, follow. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends ServerTest {
    @Test
    public void fanCenterShowsTasksAndFollows() throws Exception {
        String me = "13800001115";
        SignedIn.as(server, me, "secret15", "我");
        server.addUser("13800001116", "secret16", "小红");
        server.addTaskBy("13800001116", "小红的任务");
        // The other user follows the signed-in user, which makes them a fan and gives the fans
        // page its only row.
        server.follow("13800001116", me);

        Activity fans = FollowListsTest.open(UserFansList.class);
        Wait.until("fan shown", () -> Launcher.visibleTexts(fans).contains("小红"));
        // Clicking the row only records a started intent, so the center is then opened from that
        // intent.
        FollowListsTest.row(fans, 0).performClick();
        Intent next = shadowOf(fans).getNextStartedActivity();
        assertEquals(ActivityPersonalCenter.class.getName(), next.getComponent().getClassName());
        Activity center = Launcher.open(next);
        Wait.until("tasks shown", () -> Launcher.visibleTexts(center).contains("小红的任务"));
        // The page title is the user's nickname followed by 的个人主页.
        assertTrue(Launcher.visibleTexts(center).contains("小红的个人主页"));

        center.findViewById(R.id.tv_bottom_active).performClick();
        // The button text switching to 已关注 is waited on first, and then the server must hold the
        // follow.
        Wait.until("followed", () -> Launcher.visibleTexts(center).contains("已关注"));
        assertTrue(server.follows(me, "13800001116"));
    }

    @Test
    public void minePersonalCenterFollows() throws Exception {
        String me = "13800001117";
        SignedIn.as(server, me, "secret17", "我");
        server.addUser("13800001118", "secret18", "小紫");
        server.addTaskBy("13800001118", "小紫发布的任务");
        // The page starts from just the id and user type 2, so the nickname and tasks it shows
        // have to come from the server.
        UserInfo page = new UserInfo();
        page.setId(server.user("13800001118").get("id").getAsString());
        page.setUserType("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)
                .putExtra("intentTranslateObject", page);
        Activity center = Launcher.open(intent);
        Wait.until("user shown", () -> Launcher.visibleTexts(center).contains("小紫"));
        Wait.until("tasks shown", () -> Launcher.visibleTexts(center).contains("小紫发布的任务"));

        center.findViewById(R.id.iv_attention).performClick();
        Wait.until("followed", () -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.follows(me, "13800001118"));

        Activity again = Launcher.open(intent);   // a page that doesn't know of the follow
        Wait.until("user shown again", () -> Launcher.visibleTexts(again).contains("小紫"));
        // Clicking follow again is answered with the already-followed toast.
        again.findViewById(R.id.iv_attention).performClick();
        Wait.until("followed already", () -> "已关注！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
