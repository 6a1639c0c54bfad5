/*
 * Drives task collection through the detail page's more dialog and checks it against the test
 * server, the marked-task and collection lists, and how those pages handle a refused refresh.
 * toggleCollect is the shared step: the same two clicks collect an uncollected task and uncollect
 * a collected one, and the toast tells which happened. Other tests check that a reused
 * collected-task row drops the remaining-count text it showed for another task type, that the
 * marked page opens on the tab passed in its intent, and that TaskStatusTask reports an offline
 * attempt both to its handler and with a toast.
 */
package com.dorvodex.activity.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dorvodex.App;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.detail.TaskDetailInteractActivity;
import com.dorvodex.activity.listfunction2.ActivityUserCollection;
import com.dorvodex.activity.mine.MeMarkActivity;
import com.dorvodex.activity.mine.MyTakePartTaskActivity;
import com.dorvodex.activity.task.TaskStatusTask;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task opened from the taken-part list is collected, shows in the marked and collection lists, and is uncollected;
 * the marked page opens on the chosen tab, a refused refresh ends its pull, an offline like is told. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends ServerTest {
    @Test
    public void collectAndUncollect() throws Exception {
        String me = "13800001193";
        SignedIn.as(server, me, "secret93", "我");
        server.addUser("13800001194", "secret94", "发布者");
        String task = server.addTaskBy("13800001194", "要收藏的互动");
        server.addComment(task, me, "参与一下");

        // The only link between the user and the task is the seeded comment, and that is enough
        // for the taken-part list to show it.
        Activity takenPart = FollowListsTest.open(MyTakePartTaskActivity.class);
        Wait.until("task shown", () -> Launcher.visibleTexts(takenPart).contains("要收藏的互动"));
        RecyclerView list = (RecyclerView) takenPart.findViewById(R.id.rv_ts);
        // Clicking the task area of the first row only records a started intent, so the detail
        // page is then opened from that intent.
        list.getChildAt(0).findViewById(R.id.ll_task).performClick();
        Intent next = shadowOf(takenPart).getNextStartedActivity();
        assertEquals(TaskDetailInteractActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Launcher.open(next);

        toggleCollect(detail);
        Wait.until("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server must hold exactly this one task as collected, neither a duplicate nor any
        // other task.
        assertEquals(Collections.singletonList(task), server.collectedTasks(me));

        Activity marked = FollowListsTest.open(MeMarkActivity.class);
        Wait.until("marked task shown", () -> Launcher.visibleTexts(marked).contains("要收藏的互动"));
        // The real token is saved so it can be put back after the refused refreshes, because the
        // later steps need an accepted token.
        String token = App.currentUser.getToken();
        App.currentUser.setToken("expired");   // the server refuses the next refresh, which still ends
        PtrClassicFrameLayout pull = (PtrClassicFrameLayout) marked.findViewById(R.id.pcfl);
        // autoRefresh starts the pull without a gesture; the wait passes only if the refresh ends
        // even though the server refuses it.
        pull.autoRefresh();
        Wait.until("refused refresh ended", () -> !pull.isRefreshing());
        App.currentUser.setToken(token);
        Activity collection = FollowListsTest.open(ActivityUserCollection.class);
        Wait.until("collection shown", () -> Launcher.visibleTexts(collection).contains("要收藏的互动"));
        App.currentUser.setToken("expired");   // a refused refresh is told and ends
        PullToRefreshListView collectionPull = (PullToRefreshListView) collection.findViewById(R.id.id_home_pull_refresh_list);
        // Reflection calls startRefresh(true) on the list by name, which starts the pull without a
        // touch gesture.
        ReflectionHelpers.callInstanceMethod(collectionPull, "startRefresh", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Both conditions are needed: the 401 must be shown in a toast, and the pull must also
        // have ended.
        Wait.until("refusal told", () -> "数据出错：401".equals(ShadowToast.getTextOfLatestToast()) && !collectionPull.isRefreshing());
        App.currentUser.setToken(token);

        // The detail page opened earlier is still live, so the same toggle now removes the
        // collection.
        toggleCollect(detail);
        Wait.until("uncollected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.collectedTasks(me).isEmpty());
    }

    @Test
    public void collectedRowShowsNoCountLeftFromAnotherType() throws Exception {
        String me = "13800001197";
        SignedIn.as(server, me, "secret97", "我");
        // The two tasks, of types 5 and 9, get the same remaining count of 3, so any difference in
        // the shown count comes from the type alone.
        for (String type : new String[]{"5", "9"}) {
            JsonObject fields = new JsonObject();
            fields.addProperty("title", "类型" + type);
            fields.addProperty("type", type);
            fields.addProperty("leaveDistributeCounts", 3);
            String id = server.addTask(fields);
            AsopTaskExt task = new AsopTaskExt();
            task.setId(id);
            // The detail page is given only an AsopTaskExt carrying the id, under the taskid
            // extra.
            toggleCollect(Launcher.open(new Intent(RuntimeEnvironment.getApplication(), TaskDetailInteractActivity.class)
                    .putExtra("taskid", task)));
            Wait.until("collected", () -> server.collectedTasks(me).contains(id));
        }
        Activity marked = FollowListsTest.open(MeMarkActivity.class);
        Wait.until("both shown", () -> Launcher.visibleTexts(marked).containsAll(Arrays.asList("类型5", "类型9")));
        // a row that showed the type-5 task's count left, bound again to the type-9 task, shows none
        RecyclerView list = (RecyclerView) marked.findViewById(R.id.rv_ts);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is created by hand and bound in turn to both rows, the way a RecyclerView
        // reuses a row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // The order of the two tasks in the list is not fixed, so the type-5 position is found
        // from the first binding: if position 0 shows 类型5, counted is 0, otherwise it is 1.
        int counted = "类型5".equals(((TextView) holder.itemView.findViewById(R.id.tv_mission_head)).getText().toString()) ? 0 : 1;
        adapter.bindViewHolder(holder, counted);
        TextView way = (TextView) holder.itemView.findViewById(R.id.tv_mission_way);
        // Bound to the type-5 task, the holder shows its count of 3 as 剩余3次.
        assertEquals("剩余3次", way.getText().toString());
        adapter.bindViewHolder(holder, 1 - counted);
        // Bound next to the type-9 task, the same holder must show an empty string, not the count
        // left over from the earlier binding.
        assertEquals("", way.getText().toString());
    }

    @Test
    public void markPageOpensOnCollectedWorks() throws Exception {
        SignedIn.as(server, "13800001195", "secret95", "你");
        Activity marked = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), MeMarkActivity.class)
                .putExtra("mine_collect_type", MeMarkActivity.TYPE_WORKS));
        // TYPE_WORKS selects pager page 1, the second tab.
        assertEquals(1, ((ViewPager) marked.findViewById(R.id.id_me_join_pager)).getCurrentItem());
    }

    @Test
    public void offlineLikeIsToldAndReported() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the device look offline before the task runs.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        List<Integer> replies = new ArrayList<>();
        // The handler records the what of each message on the main looper, so the wait below can
        // see the task's report.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };
        new TaskStatusTask(handler, app, app, new UserInfo(), "2", "1", 1, "add").execute();
        Wait.until("reported", () -> !replies.isEmpty());
        // The first message reported for the offline attempt carries what 600.
        assertEquals(Integer.valueOf(600), replies.get(0));
        assertEquals("网络不可用，请确认网络链接后，重试！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the detail page's more dialog from the right title-bar image and clicks its like
     * entry. The dialog is taken as the latest one Robolectric recorded, so this lookup must come
     * right after the click that shows it.
     */
    private static void toggleCollect(Activity detail) {
        detail.findViewById(R.id.iv_base_right_ext).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.tv_like).performClick();
    }
}
