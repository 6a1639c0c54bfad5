/*
 * Checks the message screens against the test server: unread counts, the notice, comment and
 * letter lists, reading and answering a letter, paging of notices, and the helper chat. Data is
 * placed on the server before SignedIn.as signs a user in, and each screen is reached by clicking
 * the view that starts it. The open helpers click a view and open whichever activity that click
 * started. rows and collect gather the texts of visible views, including rows outside the visible
 * part of a list.
 */
package com.dorvodex.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.setting.MessageActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.util.PrefsUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message home (as the mine page opens it), its notices (paged), comments and private letters, the helper chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTest {

    private static final String ME = "13800001211";
    private static final String OTHER = "13800001212";

    @Test
    public void messagesLetterReplyAndUnreadCount() throws Exception {
        server.addUser(OTHER, "secret12", "乙");
        server.addUser(ME, "secret11", "甲");
        server.addNotice(ME, null, "4", "0", "系统维护通知");
        // A notice sent from OTHER, whose nickname the comments list must show next to the text.
        server.addNotice(ME, OTHER, "1", "4", "拍得真好");
        server.addLetter(OTHER, ME, "明天一起拍视频吗");
        MainActivity main = SignedIn.as(server, ME, "secret11", "甲");

        Activity home = Launcher.open(new Intent(main, MessageActivity.class));
        TextView letterCount = (TextView) home.findViewById(R.id.id_msg_private_letter_num_text);
        // OTHER's single letter is unread, so the letter badge shows 1.
        Wait.until("unread letter counted", () -> "1".equals(letterCount.getText().toString()));

        Activity notices = open(home, R.id.id_msg_notice_num);
        Wait.until("notice listed", () -> rows(notices).contains("系统维护通知"));
        Activity comments = open(home, R.id.id_msg_comment_num);
        Wait.until("comment listed", () -> rows(comments).containsAll(Arrays.asList("拍得真好", "乙")));
        Activity letters = open(home, R.id.id_msg_private_letter_num);
        Wait.until("letter listed", () -> rows(letters).contains("明天一起拍视频吗"));
        ReflectionHelpers.callInstanceMethod(letters, "onPause");     // the user leaves and comes back
        ReflectionHelpers.callInstanceMethod(letters, "onResume");
        Wait.until("letter listed again", () -> rows(letters).contains("明天一起拍视频吗"));

        // open the letter (read), then answer its sender
        ListView list = ((PullToRefreshListView) letters.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
        // Clicks the contentLayout of the first row after the headers; getChildAt works here only
        // because that row has been laid out.
        Activity detail = open(list.getChildAt(list.getHeaderViewsCount()), R.id.contentLayout, letters);
        // Opening the letter is expected to set its readed field on the server to 1.
        Wait.until("letter read", () -> "1".equals(server.lettersTo(ME).get(0).get("readed").getAsString()));
        Activity reply = open(detail.getWindow().getDecorView(), R.id.userPanel, detail);
        ((EditText) reply.findViewById(R.id.content)).setText("好的，下午见");
        ReflectionHelpers.setStaticField(ImageUtil.class, "quickClickStamp", 0L);   // a while after the tap that opened it
        reply.findViewById(R.id.right_text).performClick();
        // The reply is stored as a letter to OTHER, the sender of the letter being answered.
        Wait.until("reply stored", () -> server.lettersTo(OTHER).size() == 1);
        assertEquals("好的，下午见", server.lettersTo(OTHER).get(0).get("content").getAsString());

        Activity homeAgain = Launcher.open(new Intent(main, MessageActivity.class));
        // After the letter was read and the lists were opened, both badges are hidden instead of
        // showing 0.
        Wait.until("nothing unread", () -> homeAgain.findViewById(R.id.id_msg_private_letter_num).getVisibility() == View.GONE
                && homeAgain.findViewById(R.id.id_msg_notice_num).getVisibility() == View.GONE);

        PrefsUtils.clear(main);   // 甲 logs out (as the settings page does), then 乙 signs in
        MainActivity other = SignedIn.as(server, OTHER, "secret12", "乙");
        Activity otherHome = Launcher.open(new Intent(other, MessageActivity.class));
        Activity otherLetters = open(otherHome, R.id.id_msg_private_letter_num);
        // The reply appears in OTHER's inbox with 甲 shown as its sender.
        Wait.until("reply in the other inbox", () -> rows(otherLetters).containsAll(Arrays.asList("好的，下午见", "甲")));
    }

    @Test
    public void mineTabMessagesAndNotices() throws Exception {
        server.addUser("13800001214", "secret12", "乙");
        server.addUser("13800001213", "secret11", "甲");
        server.addLetter("13800001214", "13800001213", "周末去拍外景");
        server.addNotice("13800001213", null, "4", "0", "上月活动通知");
        Thread.sleep(1100);   // the next ten notices are a second newer, a page of their own
        for (int i = 1; i < 10; i++) {
            server.addNotice("13800001213", null, "4", "0", "通知" + i);
        }
        server.addNotice("13800001213", null, "4", "0", "版本更新通知");
        MainActivity main = SignedIn.as(server, "13800001213", "secret11", "甲");
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        main.findViewById(R.id.mes_layout).performClick();
        Activity messages = Launcher.open(shadowOf(main).getNextStartedActivity());
        Wait.until("letter listed", () -> Launcher.visibleTexts(messages).containsAll(Arrays.asList("乙", "周末去拍外景")));

        Activity notices = open(messages, R.id.msg_layout);
        Wait.until("notice listed", () -> Launcher.visibleTexts(notices).contains("版本更新通知"));
        // The first request returns a full page of 10.
        Wait.until("first page", () -> ((ActivityNotify) notices).notices.size() == 10);
        PullToRefreshListView pull = notices.findViewById(R.id.pull_to_listview);
        ReflectionHelpers.callInstanceMethod(pull, "startRefresh",
                ReflectionHelpers.ClassParameter.from(boolean.class, false));   // the user pulls up for more
        // Pulling up fetches the one older notice: 10 + 1 = 11.
        Wait.until("older page appended", () -> ((ActivityNotify) notices).notices.size() == 11);
        ReflectionHelpers.callInstanceMethod(pull, "startRefresh",
                ReflectionHelpers.ClassParameter.from(boolean.class, false));   // and again: the last page was short
        // Pulling up once more finds nothing left, and the refresh has to end by itself.
        Wait.until("pull-up ended", () -> !pull.isRefreshing());
    }

    @Test
    public void helperChat() throws Exception {
        server.addUser("13800001215", "secret12", "丙");
        // A letter written to oneself plays the part of an earlier message to the helper.
        server.addLetter("13800001215", "13800001215", "怎么提现？");   // written to the helper before
        MainActivity main = SignedIn.as(server, "13800001215", "secret12", "丙");
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        main.findViewById(R.id.mes_layout).performClick();
        Activity messages = Launcher.open(shadowOf(main).getNextStartedActivity());
        Activity helper = open(messages, R.id.heaper_layoyut);
        Wait.until("chat listed", () -> Launcher.visibleTexts(helper).contains("怎么提现？"));

        EditText input = (EditText) helper.findViewById(R.id.et_comment);
        input.setText("收到了吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The earlier letter plus the one just sent make 2.
        Wait.until("sent", () -> server.lettersTo("13800001215").size() == 2);
        // String.valueOf turns a missing toast into "null", so substring(0, 3) still runs while
        // polling instead of throwing.
        Wait.until("told", () -> "成功：".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).substring(0, 3)));
    }

    /** The texts the list's rows show (each row as its adapter makes it), wherever the list is scrolled. */
    private static List<String> rows(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
        List<String> texts = new ArrayList<>();
        // Unlike the mall test, this starts at 0, so header rows are read too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is gone or invisible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first, so texts keep the order in which the views appear in the tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static Activity open(Activity from, int viewId) throws Exception {
        return open(from.getWindow().getDecorView(), viewId, from);
    }

    /**
     * Clicks a view found under the given parent and opens whatever the given activity started as
     * a result.
     */
    private static Activity open(View parent, int viewId, Activity from) throws Exception {
        parent.findViewById(viewId).performClick();
        return Launcher.open(shadowOf(from).getNextStartedActivity());
    }
}
