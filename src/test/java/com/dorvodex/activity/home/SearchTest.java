package com.dorvodex.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the home page finds the tasks holding the word and opens one; an empty word sends no search and shows the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {
    @Test
    public void searchFindsTasksByWord() throws Exception {
        HomeListTest.addTask(server, "周末一起吃火锅");
        String wanted = HomeListTest.addTask(server, "火锅店推荐");
        HomeListTest.addTask(server, "爬山");
        MainActivity main = SignedIn.as(server, "13800000812", "secret812", "小周");
        HomeListTest.home(main).getView().findViewById(R.id.right_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = Launcher.open(next);

        EditText word = search.findViewById(R.id.et_search);
        ListView list = search.findViewById(R.id.lv_search);
        word.setText("火锅");
        Wait.until("the results", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("周末一起吃火锅", text(list, 0));
        assertEquals("火锅店推荐", text(list, 1));

        list.getAdapter().getView(1, null, list).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(wanted, detail.getStringExtra("taskId"));
        Activity page = Launcher.open(detail);
        Wait.until("the task loaded", () -> "火锅店推荐".equals(text(page, R.id.content)));
        assertEquals("1", text(page, R.id.read_count));

        // an empty word searches nothing: the list goes back to the history, which holds the word searched
        word.setText("");
        Wait.until("the history", () -> list.getAdapter().getCount() == 1 && "火锅".equals(text(list, 0)));
        assertTrue(search.findViewById(R.id.tv_search_history).isShown());
    }

    /** The text of the page's view with that id, or null while the page doesn't show it. */
    static String text(Activity page, int id) {
        TextView view = page.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_des)).getText().toString();
    }
}
