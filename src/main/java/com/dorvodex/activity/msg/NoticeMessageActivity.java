/*
 * Shows the current user's notifications in a pull-to-refresh list that pages in both directions.
 * onCreate triggers loadNotices, which builds a query for requestNotices; processHttpResponse
 * decrypts and maps the reply, and onNoticesLoaded merges it into noticeList. The first result,
 * whether it has rows or none, goes through updateView, which builds the adapter and installs the
 * pull listeners. Later results only notify that adapter through refreshList and finishLoading.
 * The refreshing, firstLoad, selectedPosition and lastId fields are shared between the pull
 * callbacks and the response path, and they decide how new rows are merged and where the list
 * scrolls.
 */
package com.dorvodex.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopNotice;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionNotice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.base.PullRefreshFragmentActivity;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.adapter.CommonAdapter;
import com.dorvodex.adapter.ViewHolder;
import com.dorvodex.bean.AsopNoticeDb;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.BaseEntity;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.db.DaoUtils;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 消息中心--通知消息
 */
public class NoticeMessageActivity extends PullRefreshFragmentActivity
        implements BaseFragmentActivity.CallInvokeFunctionListener {

    @ViewInject(R.id.id_btn_me_back)
    ImageView backButton;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleText;

    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;

    /**
     * Backing list for the adapter, which is given this same instance, so it is mutated in place
     * and never reassigned.
     */
    private List<AsopNoticeDb> noticeList = new ArrayList<AsopNoticeDb>();

    /**
     * Stays null until the first updateView call, so updateList does nothing before then.
     */
    private CommonAdapter<AsopNoticeDb> adapter;

    /**
     * Set true by pull-down and false by pull-up; onNoticesLoaded reads it to decide whether the
     * incoming page replaces the list.
     */
    boolean refreshing = false;

    /**
     * True until the first non-empty page arrives; an empty first reply also builds the views but
     * leaves this set.
     */
    boolean firstLoad = true;

    int pageIndex = 0;

    /**
     * Sent as the content count of each request.
     */
    int pageSize = 10;

    /**
     * Holds the last query sent, so a session re-login can replay it.
     */
    ConditionNotice condition;

    public static final int MSG_REFRESH = 2;

    public static final int MSG_PULL_DOWN = 5;

    public static final int MSG_LOAD_LOCAL = 6;

    /**
     * Row to scroll near after a load; pull-down resets it to 0, and pull-up records the first
     * visible row.
     */
    private int selectedPosition = 0;

    /**
     * Paging cursor sent with each request; pull-up sets it to the id of the last loaded row.
     */
    private String lastId = "";

    /**
     * Bound to the thread that creates the activity, so posted messages run view updates on the UI
     * thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_REFRESH:
                    refreshList();
                    break;
                case MSG_PULL_DOWN:
                    loadNotices("down", "");
                    break;
                case MSG_LOAD_LOCAL:
                    updateView();
                    break;
                case 200:
                    dismissDialog();
                    updateView();
                    break;
            }
        }
    };

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View v) {
        gotoBack();
    }

    /**
     * Jumps back to the top, but only once the adapter exists and there is at least one row.
     */
    @OnClick(R.id.id_btn_top_bac)
    private void onTopClick(View v) {
        if (adapter != null && noticeList != null && noticeList.size() > 0) {
            mListView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * The views are injected before initViews touches the injected title, and the list and dialog
     * exist before the first request shows the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_works);
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // 初始化
        context = this.getApplicationContext();
        ViewUtils.inject(this);
        initInfo();
        initViews();
        initBitmap();
        loadNotices("down", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending handler messages so none of them reaches views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a type "0" query for the current user; "down" with an empty time asks for the newest
     * page, and "up" passes the last row's create time as the cursor.
     */
    private void loadNotices(String pullType, String createTime) {
        // This local shadows the condition field; requestNotices stores it into the field.
        ConditionNotice condition = new ConditionNotice();
        condition.setType("0");
        condition.setUserId(userInfo.getId());
        condition.setCreateTime(createTime);
        condition.setPullType(pullType);
        condition.setContentNum(pageSize);
        condition.setLastId(lastId);
        requestNotices(condition);
    }

    /**
     * Only an error code of exactly "0" with non-blank content is treated as data; code 1000
     * starts a re-login, and any other code just refreshes the current list.
     */
    @Override
    protected void processHttpResponse(ResponseInfo<String> resp, String action) {

        String jsonStr = resp.result;

        // A null or non-JSON body would fail here, before any of the branches run.
        Map<String, Object> msgResMap = JSON.parseObject(jsonStr);
        String errCode = "";
        if (msgResMap.containsKey("error")) {
            errCode = msgResMap.get("error").toString();
        }
        if (!StringUtils2.isBlank(errCode) && "0".equals(errCode)) {
            String content = "";
            if (msgResMap.containsKey("content")) {
                content = msgResMap.get("content").toString();
            }
            if (!StringUtils2.isBlank(content)) {
                // 解密
                setCryptPassword();
                // Decryption runs after setCryptPassword on the same path, so the key is set
                // first.
                String jsonData = CryptUtils.decrypt(content);
                List<AsopNoticeDb> noticeDbList;
                try {
                    // The decrypted text is expected to be a JSON array; a parse failure goes to
                    // the catch below and ends the loading without changing the list.
                    List<AsopNotice> noticeList = JSONObject.parseArray(jsonData, AsopNotice.class);
                    if (noticeList != null && noticeList.size() > 0) {
                        noticeDbList = new ArrayList<AsopNoticeDb>();
                        AsopNoticeDb u = null;
                        for (AsopNotice user : noticeList) {
                            u = new AsopNoticeDb();
                            UserInfoMapper.copyProperties(user, u);
                            // Copied explicitly after the property copy, so the nested payload
                            // object is kept on the row; bindItem later casts it to a fastjson
                            // JSONObject.
                            u.setObject(user.getObject());
                            noticeDbList.add(u);
                        }
                        onNoticesLoaded(noticeDbList);
                    } else {
                        // On the first load an empty result still builds the views, which shows
                        // the empty layout.
                        if (firstLoad) {
                            updateView();
                        }
                        finishLoading(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading(false);
                }
            } else {
                finishLoading(false);
            }
        } else if (1000 == StringUtils2.toInt(errCode)) {
            // 再次登录并请求
            Map<String, Object> cbParams = new HashMap<String, Object>();
            // Passes the last query sent and a "search" type to the auto-login, which the base
            // class uses to redo the request.
            cbParams.put("condition", condition);
            cbParams.put("type", "search");
            autoLoginForCheckSession(cbParams);
        } else {
            refreshList();
        }
    }

    /**
     * The empty-state toggle runs before the adapter is rebuilt, and the rebuild also re-registers
     * the pull listeners.
     */
    private void updateView() {
        updateEmptyView();
        setupListView();
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String action) {
        // A failed request shows the error toast, closes the dialog and ends the refresh; the list
        // stays as it was.
        toast(getResources().getString(R.string.loadError));
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
    }

    View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks within 2000 ms of the last accepted one are ignored, so repeated taps do not
            // send repeated follow requests.
            if (!ImageUtil.isThrottled(2000L)) {
                // Casts the view tag to AsopUser and calls the follow action with "add"; the
                // result arrives in processCallBackResultByAttention.
                AsopUser user = (AsopUser) v.getTag();
                callInvokeFunctionByAttention(user.getId(), v, userInfo, "add", null);
            }
        }
    };

    View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set by bindUserNotice, so only avatars bound there open a profile.
            AsopUserExt user = (AsopUserExt) v.getTag();
            openPersonalCenter(user.getId(), user.getNickName());
        }
    };

    View.OnClickListener taskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Task rows open the publisher's personal center, not the task itself.
            AsopTaskExt task = (AsopTaskExt) v.getTag();
            if (task != null) {
                // 个人中心(发布人信息)
                openPersonalCenter(task.getPublisherId(), task.getPublisher());
            }
        }
    };

    /**
     * ActivityPersonalCenter reads the profile to show from the "userId" and "otherName" extras.
     */
    private void openPersonalCenter(String userId, String otherName) {
        Intent it = new Intent(this, ActivityPersonalCenter.class);
        it.putExtra("userId", userId);
        it.putExtra("otherName", otherName);
        startActivity(it);
    }

    /**
     * Stores the parsed user on the avatar view, because recycled rows must carry the current
     * row's user for the click listener.
     */
    protected void bindUserNotice(ViewHolder viewHolder, AsopUserExt user, AsopNoticeDb notice) {
        ImageView avatarView = viewHolder.getView(R.id.userAvatar);
        if (avatarView != null) {
            avatarView.setTag(user);
            avatarView.setOnClickListener(userClickListener);
        }
    }

    protected void bindTaskNotice(ViewHolder viewHolder, AsopTaskExt task) {
        LinearLayout taskNotice = viewHolder.getView(R.id.taskNoticeLayout);
        if (taskNotice != null) {
            taskNotice.setTag(task);
            taskNotice.setOnClickListener(taskClickListener);
        }
    }

    /**
     * For every user the three badges are hidden first; only when vip is "1" is showTypeIcon asked
     * to show one by user type. A blank vip counts as "2", so it shows no badge.
     */
    private void setVipVisibility(ImageView blueVip, ImageView redVip, ImageView yellowVip, AsopUser user) {
        if (user != null) {
            // 用户类型
            String type = user.getUserType();
            String vip = user.getVip();// 1:vip 2:非vip
            if (TextUtils.isEmpty(vip)) {
                vip = "2";
            }
            if ("1".equals(vip)) {
                redVip.setVisibility(View.GONE);
                yellowVip.setVisibility(View.GONE);
                blueVip.setVisibility(View.GONE);
                ImageUtil.showTypeIcon(type, blueVip, redVip, yellowVip);
            } else {
                redVip.setVisibility(View.GONE);
                yellowVip.setVisibility(View.GONE);
                blueVip.setVisibility(View.GONE);
            }
        }
    }

    private void setupListView() {
        // The adapter wraps noticeList itself, not a copy, so later addAll or clear calls followed
        // by notifyDataSetChanged are what update the screen.
        adapter = new CommonAdapter(context, noticeList, R.layout.me_notice_item) {
            @Override
            public void convert(ViewHolder viewHolder, Object o, int position) {
                bindItem(viewHolder, (AsopNoticeDb) o, position);
            }

            public void bindItem(ViewHolder viewHolder, AsopNoticeDb item, int position) {
                if (item != null) {
                    String type = item.getType();
                    String content = item.getContent();
                    String time = item.getCreateTime();
                    LinearLayout taskNoticeLayout = viewHolder.getView(R.id.taskNoticeLayout);
                    LinearLayout systemNoticeLayout = viewHolder.getView(R.id.systemNoticeLayout);
                    LinearLayout attentionNoticeLayout = viewHolder.getView(R.id.attentionNoticeLayout);
                    // Types "1" and "2" both use the task layout, "3" the follow layout, and "4"
                    // the system layout. Any other type leaves the recycled row's layout
                    // visibility as it was.
                    if ("1".equals(type) || "2".equals(type)) {
                        // 任务通知
                        taskNoticeLayout.setVisibility(View.VISIBLE);
                        systemNoticeLayout.setVisibility(View.GONE);
                        attentionNoticeLayout.setVisibility(View.GONE);
                        // A blank content or time skips setText, so a recycled row can keep text
                        // from an earlier item.
                        if (!StringUtils2.isBlank(content)) {
                            viewHolder.setText(R.id.taskNotice, content);
                        }
                        if (!StringUtils2.isBlank(time)) {
                            // Converts the server's compact timestamp to epoch millis and then to
                            // a relative "time ago" string.
                            String do_time = StringUtils2.formatPassTime(DateUtils.parseCompactDateTime(time).getTime());
                            viewHolder.setText(R.id.taskNoticeTime, do_time);
                        }
                        JSONObject objJson = (JSONObject) item.getObject();
                        if (objJson != null) {
                            // Converts the stored payload into a task so its first image, title
                            // and publisher can be bound.
                            AsopTaskExt task = JSON.toJavaObject(objJson, AsopTaskExt.class);
                            List<String> urlList = task.getImgUrls();
                            if (urlList != null && urlList.size() > 0) {
                                viewHolder.setImage(R.id.taskImg, urlList.get(0), bitmapUtils, false);
                            }
                            String title = task.getTitle();
                            if (!StringUtils2.isBlank(title)) {
                                viewHolder.setText(R.id.taskTitle, title);
                            }
                            bindTaskNotice(viewHolder, task);
                        }
                    } else if ("3".equals(type)) {
                        // 关注通知
                        taskNoticeLayout.setVisibility(View.GONE);
                        systemNoticeLayout.setVisibility(View.GONE);
                        attentionNoticeLayout.setVisibility(View.VISIBLE);
                        JSONObject objJson = (JSONObject) item.getObject();
                        if (objJson != null) {
                            // For type "3" the payload is the user who followed, which supplies
                            // the avatar, VIP badge and click target.
                            AsopUserExt user = JSON.toJavaObject(objJson, AsopUserExt.class);
                            String hdSrc = user.getAvatarSrc();
                            if (!StringUtils2.isBlank(hdSrc)) {
                                viewHolder.setImage(R.id.userAvatar, hdSrc, bitmapUtils);
                            }
                            if (!StringUtils2.isBlank(content)) {
                                viewHolder.setText(R.id.content, content);
                            }
                            if (!StringUtils2.isBlank(time)) {
                                String do_time = StringUtils2.formatPassTime(DateUtils.parseCompactDateTime(time).getTime());
                                viewHolder.setText(R.id.id_item_time, do_time);
                            }
                            ImageView yellowVip = viewHolder.getView(R.id.yellowvip);
                            ImageView redVip = viewHolder.getView(R.id.redvip);
                            ImageView blueVip = viewHolder.getView(R.id.bluevip);
                            setVipVisibility(blueVip, redVip, yellowVip, user);
                            bindUserNotice(viewHolder, user, item);
                        }
                    } else if ("4".equals(type)) {
                        // 系统通知
                        taskNoticeLayout.setVisibility(View.GONE);
                        systemNoticeLayout.setVisibility(View.VISIBLE);
                        attentionNoticeLayout.setVisibility(View.GONE);
                        if (!StringUtils2.isBlank(content)) {
                            viewHolder.setText(R.id.systemNotice, content);
                        }
                        if (!StringUtils2.isBlank(time)) {
                            String do_time = StringUtils2.formatPassTime(DateUtils.parseCompactDateTime(time).getTime());
                            viewHolder.setText(R.id.systemNoticeTime, do_time);
                        }
                    }
                }

            }
        };
        // The refresh listener is installed here, so pulling does nothing until the first response
        // has built the views.
        mPullRefreshListView.setAdapter(adapter);
        // 下拉刷新
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down reloads from the top, so the scroll target and the paging cursor both
                // reset.
                selectedPosition = 0;
                refreshing = true;
                if (noticeList != null && noticeList.size() > 0) {
                    AsopNoticeDb noticeDb = noticeList.get(0);
                    if (noticeDb != null) {
                        lastId = "";
                    } else {
                        lastId = "";
                    }
                }
                // The list is cleared before the request is sent, so it stays empty until the
                // reply arrives or the request fails.
                noticeList.clear();
                loadNotices("down", "");
            }

            // 上拉刷新
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Keeps the current scroll spot, so after the next page is appended updateList
                // scrolls back near here instead of to the top.
                selectedPosition = mListView.getFirstVisiblePosition();
                refreshing = false;
                String gmt_modified = "";
                if (noticeList != null && noticeList.size() > 0) {
                    AsopNoticeDb noticeDb = noticeList.get(noticeList.size() - 1);
                    if (noticeDb != null) {
                        gmt_modified = noticeDb.getCreateTime();
                        // The last row's create time and id together form the cursor for the next
                        // page; with 10 rows loaded, both come from row 9.
                        lastId = noticeDb.getId();
                    } else {
                        lastId = "";
                    }
                }
                loadNotices("up", gmt_modified);
            }
        });

    }

    /**
     * Shows the list when noticeList has rows, or the empty layout otherwise; this is read again
     * after every load.
     */
    private void updateEmptyView() {

        if (noticeList != null && noticeList.size() > 0) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadNoticesFromDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DaoUtils.init(context);
                    List<BaseEntity> list = DaoUtils.findAll(AsopNoticeDb.class);
                    if (list == null) {
                        // 同步进行判断是否有数据在数据库中
                        // 有的话，加载视图
                        // 没有的话，即从网络中加载
                        handler.sendEmptyMessage(MSG_PULL_DOWN);
                    } else {
                        for (BaseEntity dao : list) {
                            AsopNoticeDb notice = (AsopNoticeDb) dao;
                            noticeList.add(notice);
                        }
                        handler.sendEmptyMessage(MSG_LOAD_LOCAL);
                    }

                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 保存记录
     */
    private void saveNoticesToDb(List<AsopNoticeDb> acts) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DaoUtils.saveAll(acts);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Trace: on the first load 10 rows are appended, firstLoad flips, and updateView builds the
     * adapter. On a later pull-up, rows are appended and refreshList scrolls. On a pull-down, the
     * list is cleared and then refilled with just this page.
     */
    protected void onNoticesLoaded(List<AsopNoticeDb> list) {
        noticeList.addAll(list);
        dismissDialog();
        if (firstLoad) {
            firstLoad = false;
            updateView();
            return;
        }
        // Pull-down has already cleared the list, so the addAll above plus this clear and re-add
        // leave exactly one copy of the page.
        if (refreshing) {
            noticeList.clear();
            noticeList.addAll(0, list);
        }
        refreshList();
    }

    /**
     * Mode BOTH enables pull-down and pull-up; mListView is the inner ListView that the scrolling
     * calls use.
     */
    private void initViews() {
        dialog = new LoadingDialog(this, "正在加载中", R.drawable.frame_daydayup);
        titleText.setText(this.getResources().getString(R.string.msgNotice));

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView = mPullRefreshListView.getRefreshableView();

        initPullFreshListView();
    }

    /**
     * Ends loading and also scrolls to the saved position.
     */
    public void refreshList() {
        finishLoading(true);
    }

    /**
     * The empty view is updated first, so a list with no rows is hidden even when the adapter is
     * still null.
     */
    public void finishLoading(boolean notify) {
        updateEmptyView();
        dismissDialog();
        updateList(notify);
    }

    /**
     * Does nothing, and leaves the refresh indicator running, while the adapter is null.
     */
    private void updateList(boolean notify) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (notify) {
                // The 1 ms delay runs the scroll after the layout pass that notifyDataSetChanged
                // triggers.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.requestFocusFromTouch();
                        // Aims one row below the saved position, clamped to the list. For example,
                        // a saved 3 with 20 rows selects 4, a saved 3 with 4 rows selects 3, and
                        // an empty list gives -1, which is raised to 0.
                        int sel = selectedPosition + 1;
                        if (sel > noticeList.size() - 1) {
                            sel = noticeList.size() - 1;
                        }
                        if (sel < 0) {
                            sel = 0;
                        }
                        mListView.setSelection(sel);
                    }
                }, 1L);
            }
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 请求查询数据
     */
    private void requestNotices(ConditionNotice cond) {
        // Saved so that the code-1000 re-login branch in processHttpResponse can replay this same
        // query.
        this.condition = cond;
        // 参数json化
        String jsonParam = JSON.toJSONString(cond);
        // 请求参数
        Map<String, String> params = new TreeMap<String, String>();
        // The user id is sent both as a plain parameter and inside the JSON condition.
        params.put("userId", userInfo.getId());
        // 请求参数设置
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setParamMap(params);
        httpRequestBean.setCondition(jsonParam);
        httpRequestBean.setHttpUrl(ApiConfig.MSG_URL);
        httpRequestBean.setMethod("listNotice");
        httpRequestBean.setConditionName("condition");
        // The response comes back through processHttpResponse or processOnFailure; the dialog is
        // shown after dispatch and dismissed on every path that ends loading.
        httpRequest(httpRequestBean, null);
        showDialog();
    }

    @Override
    public void processReusltByCallBack(AsopUser upAsopUser) {

    }

    @Override
    protected void processLoginForSession(Map<String, Object> session) {

    }

    @Override
    public void searchRefresh() {

    }

    /**
     * Every follow result shows the same "followed" toast, whatever its status or result code.
     */
    @Override
    public void processCallBackResultByAttention(View view, String viewType, String statusType, String resultCode) {

        toast("已关注！");

    }

    @Override
    public void processCallBackResultByAttentionList(List<UserInfo> listAttention) {

    }
}
