/*
 * Publishes a task with one comment carrying a picture and signs in a second user. It then opens
 * ActivityReplyComment with the extras the involved list passes, taken from the server's stored
 * comment. On that page it sends an empty reply, a reply, and a reply to that reply, checking the
 * toasts, the list rows and what the server stored. Finally it taps the comment's picture and
 * opens ActivityShowBigPhoto with a single page. The reply helper reads a row's text through
 * HomeListTest.text.
 */
package com.dorvodex.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.home.HomeListTest;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments and replies, big photo: a comment's page (opened as the involved list opens it) shows the comment with
 * its picture and lists its replies; a reply, and a reply to a reply, are stored and then shown; an empty one is
 * refused; the picture opens large.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyCommentTest extends ServerTest {
    @Test
    public void repliesAreStoredAndShownAndThePictureOpensLarge() throws Exception {
        // publishedTask sets up the task for another user, who also writes the comment, so the
        // signed-in user replies to someone else's comment.
        String taskId = TaskInteractTest.publishedTask(server, "13800000818", "阿杰", "晒晒你的书桌");
        String picture = server.baseUrl() + "files/desk.png";
        String commentId = server.addComment(taskId, "13800000818", "我的书桌很乱", picture);
        JsonObject comment = server.comments(taskId).get(0);
        SignedIn.as(server, "13800000819", "secret819", "小何");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReplyComment.class);
        intent.putExtra("content", comment.get("interactContent").getAsString());
        intent.putExtra("time", comment.get("createTime").getAsString());
        intent.putExtra("name", comment.get("interacterName").getAsString());
        // photoUrl is put as a null String, so the page gets no avatar URL.
        intent.putExtra("photoUrl", (String) null);
        intent.putExtra("isRealName", false);
        intent.putExtra("interactId", commentId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("imgsList", new ArrayList<>(Arrays.asList(picture)));
        Activity page = Launcher.open(intent);
        assertEquals("我的书桌很乱", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("阿杰", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv)).getRefreshableView();
        EditText input = page.findViewById(R.id.et_comment);

        page.findViewById(R.id.send).performClick();
        // An empty reply is refused at once with a toast.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("乱中有序");
        page.findViewById(R.id.send).performClick();
        // The reply is sent in the background and then loaded into the list; a count of one shows
        // that both steps ran.
        Wait.until("the reply shown", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("添加评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("乱中有序", reply(list, 0));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());

        // tapping a reply answers its writer
        list.getAdapter().getView(0, null, list).performClick();
        // Tapping a reply fills the input with a reply prefix naming that reply's writer, here the
        // signed-in user.
        assertEquals("回复@小何：", input.getText().toString());
        input.append("说得对");
        page.findViewById(R.id.send).performClick();
        Wait.until("the second reply shown", () -> list.getAdapter().getCount() == 2);
        // The newer reply is shown at row 0 with its prefix, while the server stores it second, as
        // plain text with the replied-to nickname in its own field.
        assertEquals("回复@小何：说得对", reply(list, 0));
        List<JsonObject> stored = server.replies(commentId);
        assertEquals(2, stored.size());
        assertEquals("说得对", stored.get(1).get("replyContent").getAsString());
        assertEquals("小何", stored.get(1).get("beReplyUserNickname").getAsString());

        GridView pictures = page.findViewById(R.id.comment_gradeview);
        // The grid holds the comment's single picture; clicking its first cell starts the
        // large-photo activity.
        pictures.getAdapter().getView(0, null, pictures).performClick();
        Intent big = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityShowBigPhoto.class.getName(), big.getComponent().getClassName());
        Activity photo = Launcher.open(big);
        ViewPager pager = photo.findViewById(R.id.viewPager);
        // The pager has one page per picture in imgsList and starts on the first.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Returns the reply text of the row at position, read from a view the adapter builds afresh.
     */
    private static String reply(ListView list, int position) {
        return HomeListTest.text(list.getAdapter().getView(position, null, list), R.id.tv_reply_content);
    }
}
