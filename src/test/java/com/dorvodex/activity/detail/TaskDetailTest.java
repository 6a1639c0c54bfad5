/*
 * Drives the app against the test server from ServerTest. It seeds a task with two comments and
 * signs in a third user. It then finds the task's only row on the home list and follows the click
 * to the detail activity, checking that the intent carries the task's id under "taskId". Likes are
 * toggled on the detail page's comment grid. Each step waits for a new toast as the sign that the
 * server answered, and the end compares the page's counts with the counts the server stored. The
 * helper like finds a comment by its text, so the test does not rely on the order in which the
 * grid lists comments.
 */
package com.dorvodex.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.home.HomeListTest;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task on the home list opens its detail page, which shows the task and lists its comments; a like counts on its own comment. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest extends ServerTest {
    @Test
    public void homeTaskOpensItsDetailWithComments() throws Exception {
        // publishedTask registers the publisher and returns the task id, which both the intent
        // check and the server lookups below use.
        String taskId = TaskInteractTest.publishedTask(server, "13800000815", "老王", "今天的晚霞");
        server.addUser("13800000816", "secret816", "小林");
        server.addComment(taskId, "13800000815", "像画一样");
        server.addComment(taskId, "13800000816", "真美");
        // The signed-in user is neither the publisher nor a commenter, so every like below starts
        // from this user's zero.
        MainActivity main = SignedIn.as(server, "13800000817", "secret817", "小郑");
        PullToRefreshListView refresh = HomeListTest.home(main).getView().findViewById(R.id.id_home_pull_refresh_list);
        ListView list = refresh.getRefreshableView();
        // The home list loads after the activity opens, so the test polls. Only one task is
        // seeded, so exactly one row is expected.
        Wait.until("the home list", () -> HomeListTest.rows(list) == 1);
        View row = HomeListTest.row(list, 0);
        assertEquals("老王 | 呼映 ", HomeListTest.text(row, R.id.tv_name));
        // The click only records a started intent under Robolectric, so the test reads it from the
        // activity's shadow and opens it with Launcher.
        row.findViewById(R.id.homepage_item2_layout).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(taskId, next.getStringExtra("taskId"));
        Activity page = Launcher.open(next);
        // The comments can show after the task itself, so the test waits for one comment's text
        // before reading the page.
        Wait.until("the comments", () -> Launcher.visibleTexts(page).contains("真美"));
        List<String> texts = Launcher.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("今天的晚霞") && texts.contains("老王") && texts.contains("小林"));

        RecyclerView grid = page.findViewById(R.id.rv);
        // Each pair is a comment's text and its count after the click. Liking the first comment
        // gives 1, liking the second gives 1, and tapping the first again brings it back to 0.
        for (String[] step : new String[][]{{"真美", "1"}, {"像画一样", "1"}, {"真美", "0"}}) {  // like, like the other, take back
            // The toast count is read before the click, so the wait below ends only on a toast
            // from this click and not on one from an earlier step.
            int toasts = ShadowToast.shownToastCount();
            like(grid, step[0]).performClick();
            Wait.until("the answer to the like", () -> ShadowToast.shownToastCount() > toasts);
            // step[0] doubles as the failure message, naming the comment whose count was wrong.
            assertEquals(step[0], step[1], like(grid, step[0]).getText().toString());
        }
        // Taking back the first like left the other comment's like in place.
        assertEquals("1", like(grid, "像画一样").getText().toString());
        List<JsonObject> comments = server.comments(taskId);                            // oldest first
        // Index 0 is the comment added first, which keeps the like. Index 1 went back to zero when
        // its like was taken back.
        assertEquals(1, comments.get(0).get("niceSize").getAsInt());
        assertEquals(0, comments.get(1).get("niceSize").getAsInt());
    }

    /** The like count under the comment with that text (its row scrolled into view). */
    private static TextView like(RecyclerView grid, String comment) throws InterruptedException {
        // row scrolls each position into view, so comments off the screen are found too. The
        // search returns the first match, so two comments with the same text give the upper one.
        for (int position = 1; position < grid.getAdapter().getItemCount(); position++) {  // 0 is the task's header
            View row = TaskInteractTest.row(grid, position);
            if (comment.equals(((TextView) row.findViewById(R.id.tv_interact_content)).getText().toString())) {
                return row.findViewById(R.id.tv_interact_like);
            }
        }
        // Reaching here means no row past the header holds that text.
        throw new AssertionError("no comment " + comment);
    }
}
