/*
 * Checks the mine page through the test server. A logged-in user must see their own header and
 * only their own videos, and opening the page with no user must send them to login. The first test
 * seeds one task carrying another user's video and two of the logged-in user's videos, starts from
 * the splash screen and follows the avatar tap. The second test opens the page straight from an
 * intent.
 */
package com.dorvodex.homepageminetask;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.LoggedIn;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.logintask.LoginTaskActivity;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine page, opened from the home page's avatar: the user and their videos; a logged-out user goes to login. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest extends ServerTest {
    @Test
    public void showsTheUserAndTheirVideos() throws Exception {
        // Both users' videos hang off this one task id, so the page must filter by owner, not by
        // task.
        String taskId = server.addTask("Sing a song");
        server.addUser("13800000031", "secret4", "Bob");
        server.addVideo(taskId, "13800000031", "bob-video", server.baseUrl() + "files/bob.png");
        // Ann is set up through LoggedIn.as, while Bob is only added to the server; only Ann's
        // videos are expected.
        LoggedIn.as(server, "13800000032", "secret5", "Ann");
        server.addVideo(taskId, "13800000032", "ann-video-1", server.baseUrl() + "files/ann1.png");
        server.addVideo(taskId, "13800000032", "ann-video-2", server.baseUrl() + "files/ann2.png");

        // Launcher.follow starts at the splash screen and returns the activity it lands on, here
        // the home page.
        Activity home = Launcher.follow(SplashScreenTaskActivity.class, 5);
        home.findViewById(R.id.home_page_title_img_right).performClick();
        // The avatar tap starts an activity; its intent is opened and must be the mine page.
        Activity mine = Launcher.open(shadowOf(home).getNextStartedActivity());
        assertEquals(HomePagerMineTaskActivity.class, mine.getClass());

        // the user's header, then Ann's two videos (not Bob's)
        RecyclerView list = mine.findViewById(R.id.home_pager_mine_task_fragment_recycler);
        // Three items are one header row plus Ann's two videos; Bob's video would make it four.
        Wait.until("the videos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // A matching count does not mean row 0 is laid out yet, so its view is awaited before the
        // name is read.
        Wait.until("the header", () -> list.getLayoutManager().findViewByPosition(0) != null);
        TextView name = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.home_page_mine__tv_name);
        assertEquals("Ann", name.getText().toString());
    }

    @Test
    public void sendsALoggedOutUserToLogin() throws Exception {
        MyApplication.resetUserInfo(); // as in a new process: no user from an earlier test
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomePagerMineTaskActivity.class);
        Activity mine = Launcher.open(open);
        Intent next = shadowOf(mine).getNextStartedActivity();
        // Only the class name of the intent the page started is compared, so no login activity is
        // ever built here.
        assertEquals(LoginTaskActivity.class.getName(), next.getComponent().getClassName());
    }
}
