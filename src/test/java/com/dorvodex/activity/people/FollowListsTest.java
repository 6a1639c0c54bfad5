/*
 * Seeds a signed-in user, one person the user follows and one person who follows the user, then
 * checks the follows, fans and blacklist pages against the test server. Unfollowing from the
 * follows page, blocking from the fans page and unblocking from the blacklist each end with a
 * toast, and the server's relation is checked after each one. The open helper, which other tests
 * in this package also use, starts a page with the signed-in user in its intent, and row finds a
 * list row after any header views.
 */
package com.dorvodex.activity.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.listfunction.UserActiveList;
import com.dorvodex.activity.listfunction.UserBlackFriends;
import com.dorvodex.activity.listfunction.UserFansList;
import com.dorvodex.activity.mine.AttentionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The follow lists, the fans list and the blacklist, as the mine pages open them; unfollow, block and unblock. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest extends ServerTest {
    @Test
    public void followsFansAndBlacklist() throws Exception {
        String me = "13800001112";
        MainActivity main = SignedIn.as(server, me, "secret12", "我");
        server.addUser("13800001113", "secret13", "小蓝");
        server.addUser("13800001114", "secret14", "小绿");
        // The relations run in opposite directions: the user follows 小蓝, while 小绿 follows the
        // user, so 小蓝 belongs only on the follows page and 小绿 only on the fans page.
        server.follow(me, "13800001113");
        server.follow("13800001114", me);

        Activity friends = open(AttentionActivity.class);
        Wait.until("followed friend shown", () -> Launcher.visibleTexts(friends).contains("小蓝"));

        Activity follows = open(UserActiveList.class);
        Wait.until("follow shown", () -> Launcher.visibleTexts(follows).contains("小蓝"));
        assertFalse(Launcher.visibleTexts(follows).contains("小绿"));
        // Row 0 is 小蓝, the only follow, and its follow button unfollows.
        row(follows, 0).findViewById(R.id.tv_active).performClick();
        Wait.until("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.follows(me, "13800001113"));
        // The unfollowed row is also gone from the page already open, without reopening it.
        assertFalse(Launcher.visibleTexts(follows).contains("小蓝"));

        Activity fans = open(UserFansList.class);
        Wait.until("fan shown", () -> Launcher.visibleTexts(fans).contains("小绿"));
        View block = row(fans, 0).findViewById(R.id.img_fans_blacklist);
        // The block button must be visible on a fan's row before it is clicked.
        assertTrue(block.isShown());
        block.performClick();
        Wait.until("blocked", () -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.blocks(me, "13800001114"));

        // the blacklist from MainActivity: mine tab, settings, 黑名单
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        main.findViewById(R.id.setting_layout).performClick();
        // The settings page is opened from the intent that the click recorded.
        Activity settings = Launcher.open(shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.id_me_black_friend).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserBlackFriends.class.getName(), next.getComponent().getClassName());
        Activity blacklist = Launcher.open(next);
        Wait.until("blocked user shown", () -> Launcher.visibleTexts(blacklist).contains("小绿"));
        row(blacklist, 0).findViewById(R.id.img_fans_blacklist).performClick();
        Wait.until("unblocked", () -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.blocks(me, "13800001114"));
    }

    /**
     * Opens a screen as FragmentMine and MineFragment do (nothing on MainActivity's tabs starts those two): the
     * signed-in user handed over under intentTranslateObject.
     */
    static Activity open(Class<? extends Activity> list) throws Exception {
        // App.currentUser is read when this is called, so it belongs after SignedIn.as.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), list).putExtra("intentTranslateObject", App.currentUser);
        return Launcher.open(intent);
    }

    static View row(Activity activity, int position) {
        // Each page opened this way is expected to hold a ListView with the android.R.id.list id.
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Header views occupy the first child positions, so the row for position 0 sits at
        // getHeaderViewsCount(); with one header, row 0 is child 1. Only rows that are currently
        // laid out can be found this way.
        return list.getChildAt(list.getHeaderViewsCount() + position);
    }
}
