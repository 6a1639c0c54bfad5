package com.dorvodex.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.home.HomeListTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A4: a task on the home list opens its detail page, which shows the task and lists its comments. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest extends ServerTest {
    @Test
    public void homeTaskOpensItsDetailWithComments() throws Exception {
        String taskId = TaskInteractTest.publishedTask(server, "13800000815", "老王", "今天的晚霞");
        server.addUser("13800000816", "secret816", "小林");
        server.addComment(taskId, "13800000816", "真美");
        MainActivity main = SignedIn.as(server, "13800000817", "secret817", "小郑");
        PullToRefreshListView refresh = HomeListTest.home(main).getView().findViewById(R.id.id_home_pull_refresh_list);
        ListView list = refresh.getRefreshableView();
        Wait.until("the home list", () -> HomeListTest.rows(list) == 1);
        View row = HomeListTest.row(list, 0);
        assertEquals("老王 | 呼映 ", HomeListTest.text(row, R.id.tv_name));
        row.findViewById(R.id.homepage_item2_layout).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(taskId, next.getStringExtra("taskId"));
        Activity page = Launcher.open(next);
        Wait.until("the comments", () -> Launcher.visibleTexts(page).contains("真美"));
        List<String> texts = Launcher.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("今天的晚霞") && texts.contains("老王") && texts.contains("小林"));
    }
}
