/*
 * Shows the signed-in user's private-letter inbox as a pull-to-refresh list, loaded page by page
 * from the message service. Each request goes from loadInbox to requestInbox and then to the base
 * class HTTP call. The reply returns through processHttpResponse, which decrypts and parses the
 * rows and hands them to onDataLoaded. The first non-empty reply builds the adapter and refresh
 * listener through refreshViews, and later replies only change the shared inboxList and redraw
 * through showLoadedState. The pull handlers, onResume and the reply path share inboxList, lastId
 * and isRefreshing, so a pull-down or resume clears the rows and resets lastId before asking for
 * the newest page.
 */
package com.dorvodex.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopInbox;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionInbox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.base.PullRefreshFragmentActivity;
import com.dorvodex.activity.mine.PersonalCenterActivity;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.adapter.CommonAdapter;
import com.dorvodex.adapter.ViewHolder;
import com.dorvodex.bean.AsopInboxDb;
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

public class PrivateLetterMessageActivity extends PullRefreshFragmentActivity {

    @ViewInject(R.id.id_btn_me_back)
    ImageView backButton;

    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;

    /**
     * Keeps the condition of the latest request, set in requestInbox, so a session-expired reply
     * can pass it to autoLoginForCheckSession.
     */
    ConditionInbox condition;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView emptyTitleText;

    /**
     * 列表子组件、列表
     */
    private CommonAdapter<AsopInboxDb> adapter;
    /**
     * Rows shown by the adapter; the adapter is built over this same list object, so rows are
     * changed in place and then notified rather than the list being replaced.
     */
    private List<AsopInboxDb> inboxList = new ArrayList<AsopInboxDb>();

    /**
     * 刷新状态
     */
    boolean isRefreshing = false;

    /**
     * True until the first non-empty reply reaches onDataLoaded, which then builds the adapter;
     * until that happens onResume finds no adapter and sends no reload.
     */
    boolean isFirstLoad = true;

    /**
     * 已加载的页数
     */
    int pageCount = 0;

    /**
     * 每页加载的数据记录数
     */
    int pageSize = 10;

    /**
     * Handler message codes: MSG_EMPTY starts a fresh network load and MSG_LOADED rebuilds the
     * list views; loadInboxFromDb posts both from its worker thread.
     */
    private static final int MSG_EMPTY = 5;
    private static final int MSG_LOADED = 6;
    public static final int VIEW_TYPE_DEFAULT = 2;
    /**
     * Alpha passed with the status bar colour to StatusBarUtil.setColor in onCreate.
     */
    private final int statusBarAlpha = 30;
    /**
     * Created on the main thread, so its messages run on the UI thread, where view work requested
     * from the database thread has to happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED:
                    refreshViews();
                    break;
                case MSG_EMPTY:
                    loadInbox("down", "");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 分页时最后一条消息的id
     */
    private String lastId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_works);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), statusBarAlpha);

        context = getApplicationContext();

        // Injection has to run before initViews, which writes to emptyTitleText, and before clicks
        // reach onBackClick or scrollToTop.
        ViewUtils.inject(this);

        initInfo();

        initViews();

        initBitmap();

        // 加载收件箱
        loadInbox("down", "");
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        gotoBack();
    }

    @OnClick(R.id.id_btn_me_top)
    private void scrollToTop(View view) {
        // Does nothing while the list is empty or the adapter has not been built yet.
        if (adapter != null && inboxList != null && inboxList.size() > 0) {
            mListView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Opens the other user's page, passing the user id and name under the extras keys userId and
     * otherName.
     */
    private void openPersonalCenter(String userId, String otherName) {
        Intent openPc = new Intent(this, ActivityPersonalCenter.class);
        openPc.putExtra("userId", userId);
        openPc.putExtra("otherName", otherName);
        startActivity(openPc);
    }


    /**
     * Builds the request for one page of the current user's inbox: "down" with an empty time asks
     * for the newest page, and "up" with the last row's createTime and lastId asks for the page
     * after it. It reads userInfo, so the user must be known before the first call.
     */
    private void loadInbox(final String upOrDown, String lastTime) {
        ConditionInbox condition = new ConditionInbox();
        // 查询自己的消息收件箱
        condition.setReceiverId(userInfo.getId());

        // 时间条件，为空表示第一条
        condition.setCreateTime(lastTime);
        // 上拉加载为up，下拉刷新为down
        condition.setPullType(upOrDown);
        // 一次最多取pageSize条数据
        condition.setContentNum(pageSize);
        condition.setLastId(lastId);
        // 请求消息收件箱
        requestInbox(condition);

    }

    // 刷新空状态并重建列表
    private void refreshViews() {
        updateEmptyState();
        setupListView();
    }

    /**
     * Serialises the condition to JSON and sends it as the "condition" parameter of method
     * listInbox at ApiConfig.MSG_URL; the loading dialog shown here is closed later by
     * onDataLoaded, showLoadedState or processOnFailure.
     */
    private void requestInbox(ConditionInbox condition) {
        this.condition = condition;
        String conditionJson = JSON.toJSONString(condition);

        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setCondition(conditionJson);
        requestBean.setHttpUrl(ApiConfig.MSG_URL);
        requestBean.setMethod("listInbox");
        requestBean.setConditionName("condition");
        httpRequest(requestBean, null);

        showDialog();
    }


    private void initViews() {

        dialog = new LoadingDialog(this, "正在加载中", R.drawable.frame_daydayup);

        emptyTitleText.setText(getResources().getString(R.string.privateLetterDesc));

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);

        // BOTH enables pull-down for the newest page and pull-up for the next page, handled by the
        // listener set in setupListView.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView();
    }

    // 根据条件判断在无数据或者有数据的状态下刷新列表
    private void updateEmptyState() {

        // A null or empty inboxList hides the list and shows emptyLayout, carrying the
        // privateLetterDesc text set in initViews.
        if (inboxList == null || inboxList.size() <= 0) {
            mPullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

    }

    // 会员显示对应标识，否则全部隐藏
    private void setVipVisibility(ImageView blueVipImg, ImageView redVipImg, ImageView yellowVipImg, AsopInboxDb item) {
        // All three badges are hidden first, so a recycled row does not keep a badge from an
        // earlier item. Only when userVip is "1" does ImageUtil.showVipIcons choose a badge by
        // userType, and a null item leaves the views untouched.
        if (item != null) {
            String userType = item.getUserType();
            if ("1".equals(item.getUserVip())) {
                redVipImg.setVisibility(View.GONE);
                yellowVipImg.setVisibility(View.GONE);
                blueVipImg.setVisibility(View.GONE);
                ImageUtil.showVipIcons(userType, blueVipImg, redVipImg, yellowVipImg);
            } else {
                redVipImg.setVisibility(View.GONE);
                yellowVipImg.setVisibility(View.GONE);
                blueVipImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 渲染列表数据
     */
    private void setupListView() {

        // A new adapter is built over inboxList each time refreshViews runs; the raw CommonAdapter
        // type hands items in as Object, so convert casts them before bindItem.
        adapter = new CommonAdapter(context, inboxList, R.layout.me_inbox_item) {

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                bindItem(holder, (AsopInboxDb) item, position);
            }

            public void bindItem(ViewHolder holder, AsopInboxDb item, int position) {

                if (item == null) {
                    return;
                }

                String content = item.getContent();
                String createTime = item.getCreateTime();

                String readed = item.getReaded();
                ImageView noReadImg = holder.getView(R.id.noReadImg);
                // readed equal to "0" marks an unread message; any other value, null included,
                // hides the marker.
                if ("0".equals(readed)) {
                    // 标记为未读
                    noReadImg.setVisibility(View.VISIBLE);
                } else {
                    // 标记为已读，不显示响铃
                    noReadImg.setVisibility(View.GONE);
                }

                if (!StringUtils2.isEmpty(content)) {
                    holder.setText(R.id.content, content);
                }

                // 显示日期
                if (!StringUtils2.isEmpty(createTime)) {
                    // createTime is parsed by DateUtils.parseCompactDateTime and shown as elapsed
                    // time through StringUtils2.formatPassTime.
                    holder.setText(R.id.id_item_time, StringUtils2.formatPassTime(DateUtils.parseCompactDateTime(createTime).getTime()));
                }

                ImageView yellowVipImg = holder.getView(R.id.yellowvip);
                ImageView redVipImg = holder.getView(R.id.redvip);
                ImageView blueVipImg = holder.getView(R.id.bluevip);


                // 显示头像
                String thumbUrl = item.getUserAvatar();
                if (!StringUtils2.isEmpty(thumbUrl)) {
                    holder.setImageByUrl(R.id.id_user_avatar, thumbUrl, BaseFragmentActivity.bitmapUtils);
                }

                // 显示用户昵称
                String nickName = item.getUserNickName();
                if (!StringUtils2.isEmpty(nickName)) {
                    holder.setText(R.id.nickName, nickName);
                }
                setVipVisibility(blueVipImg, redVipImg, yellowVipImg, item);
                // Tags the row's views with this item so the shared click listeners can read it.
                bindItemExtras(holder, item);

            }

        };


        mPullRefreshListView.setAdapter(adapter);

        // The listener is installed together with the adapter, so pulling works only after the
        // first non-empty reply has run setupListView.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isRefreshing makes onDataLoaded replace the rows with the reply instead of
                // appending it.
                isRefreshing = true;
                // 下拉刷新清空列表数据，以最新数据为主

                inboxList.clear();
                adapter.notifyDataSetChanged();

                if (inboxList != null && inboxList.size() > 0) {
                    AsopInboxDb news = inboxList.get(0);
                    if (news != null) {
                        lastId = "";
                    }
                }
                // Clearing lastId makes the next request start from the newest message.
                lastId = "";
                loadInbox("down", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends: the last row's createTime and id become the paging cursor. With
                // an empty list the time stays empty and lastId keeps its previous value.
                isRefreshing = false;

                String lastCreateTime = "";
                if (inboxList != null && inboxList.size() > 0) {
                    AsopInboxDb news = inboxList.get(inboxList.size() - 1);
                    if (news != null) {
                        lastCreateTime = news.getCreateTime();
                        lastId = news.getId();
                    } else {
                        lastId = "";
                    }
                }
                loadInbox("up", lastCreateTime);
            }
        });
    }

    /**
     * Tags the content area, avatar and nickname with the row item so the shared listeners read it
     * back through getTag. Content opens the detail page, and the avatar and name open the
     * sender's page. Views missing from the layout are skipped.
     */
    protected void bindItemExtras(ViewHolder holder, AsopInboxDb item) {

        LinearLayout layout = holder.getView(R.id.contentLayout);
        if (layout != null) {
            layout.setTag(item);
            layout.setOnClickListener(contentClickListener);
        }


        ImageView userAvatar = holder.getView(R.id.id_user_avatar);
        if (userAvatar != null) {
            userAvatar.setTag(item);
            userAvatar.setOnClickListener(userClickListener);
        }


        TextView userName = holder.getView(R.id.nickName);
        if (userName != null) {
            userName.setTag(item);
            userName.setOnClickListener(userClickListener);
        }

    }


    /**
     * Shared end step for replies after the first: updates the empty state, closes the dialog and
     * restores the list position.
     */
    public void showLoadedState() {
        updateEmptyState();
        dismissDialog();
        restoreScrollPosition();
    }

    // 刷新后，保持原有滚动位置
    private void restoreScrollPosition() {
        // The selection index is pageCount - pageSize + 1, raised to at least 1 and then cut to at
        // most inboxList.size(). With pageCount 3 and pageSize 10 it is -6, raised to 1, and with
        // an empty list the upper clamp then gives 0. onRefreshComplete ends the pull indicator.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            int absoluteTop = pageCount - pageSize * 1 + 1;
            if (absoluteTop < 1) {
                absoluteTop = 1;
            }
            if (absoluteTop > inboxList.size()) {
                absoluteTop = inboxList.size();
            }
            mPullRefreshListView.getRefreshableView().setSelection(absoluteTop);

            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * pageCount rises by one for each non-empty result. Rows are appended first; on a refresh they
     * are then cleared and replaced by the result alone, so a pull-down or resume that returns 10
     * rows ends with exactly those 10.
     */
    protected void onDataLoaded(List<AsopInboxDb> resultList) {

        if (resultList != null && resultList.size() > 0) {
            pageCount++;
        }
        // 将数据添加到列表
        inboxList.addAll(resultList);
        dismissDialog();
        // The first reply builds the adapter and listener through refreshViews; later replies
        // reuse them through showLoadedState.
        if (isFirstLoad) {

            isFirstLoad = false;
            refreshViews();
        } else {
            // 清空已有数据，放置最新数据，保持时间条件不变
            if (isRefreshing == true) {
                inboxList.clear();
                inboxList.addAll(0, resultList);
            }
            showLoadedState();
        }

    }

    /**
     * Writes the rows through DaoUtils.saveAll on a new thread so the database work stays off the
     * UI thread; a DbException is only printed.
     */
    private void saveInboxToDb(final List<AsopInboxDb> entityList) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    DaoUtils.saveAll(entityList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads cached rows on a worker thread and reports back through handler. A null result posts
     * MSG_EMPTY, which falls back to a network load; any other result appends the rows and posts
     * MSG_LOADED to rebuild the list.
     */
    private void loadInboxFromDb() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<BaseEntity> dataList = null;
                try {
                    DaoUtils.init(context);
                    dataList = DaoUtils.findAll(AsopInboxDb.class);
                    if (dataList == null) {
                        Message mess = new Message();
                        mess.what = MSG_EMPTY;
                        handler.sendMessage(mess);
                    } else {
                        // 缓存数据加载到页面
                        for (BaseEntity baseData : dataList) {
                            AsopInboxDb newData = (AsopInboxDb) baseData;
                            inboxList.add(newData);
                        }

                        // 刷新页面数据
                        Message mess = new Message();
                        mess.what = MSG_LOADED;
                        handler.sendMessage(mess);


                    }


                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending MSG_LOADED and MSG_EMPTY messages so no view work runs after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the rows each time the screen returns to the foreground; once the adapter exists
        // it is notified and the newest messages are loaded again.
        inboxList.clear();
        // onResume also runs right after onCreate, when no adapter exists yet, so the reload is
        // skipped there and only the request from onCreate is sent.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            isRefreshing = true;
            lastId = "";
            loadInbox("down", "");
        }

    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String m) {
        // The reply is a JSON object whose error field picks the path. Content is decrypted with
        // CryptUtils after setCryptPassword sets its parameters, then parsed as AsopInbox items
        // and copied field by field into AsopInboxDb rows.
        Map<String, Object> responseEntity = JSON.parseObject(responseInfo.result);
        // 检查错误号，为0则成功，为1000则session失效，否则显示失败消息
        String error = "";
        if (responseEntity.containsKey("error")) {
            error = responseEntity.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            // 成功取得内容并设置到页面
            String encryptedContent = "";
            if (responseEntity.containsKey("content")) {
                encryptedContent = responseEntity.get("content").toString();
            }
            if (!StringUtils2.isEmpty(encryptedContent)) {
                // 设置加解密参数
                setCryptPassword();
                String contentJson = CryptUtils.decrypt(encryptedContent);

                try {
                    List<AsopInbox> list = JSON.parseArray(contentJson, AsopInbox.class);
                    // An empty list, like empty content, still closes the dialog and updates the
                    // empty state through showLoadedState.
                    if (list != null && list.size() > 0) {
                        List<AsopInboxDb> s = new ArrayList<AsopInboxDb>();
                        for (AsopInbox news : list) {
                            AsopInboxDb msg = new AsopInboxDb();
                            UserInfoMapper.copyProperties(news, msg);
                            s.add(msg);
                        }
                        // 处理返回的数据
                        onDataLoaded(s);
                    } else {
                        showLoadedState();
                    }
                } catch (Exception e) {

                }
            } else {
                showLoadedState();
            }
        } else if (1000 == StringUtils2.toInt(error)) {

            // On error 1000 the stored condition is handed to autoLoginForCheckSession together
            // with type "search".
            Map<String, Object> reSessionData = new HashMap<String, Object>();
            reSessionData.put("condition", condition);
            reSessionData.put("type", "search");
            autoLoginForCheckSession(reSessionData);
        } else {
            showLoadedState();
        }
    }

    @Override
    protected void processLoginForSession(Map<String, Object> paramMap) {

    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String method) {
        // On a failed request the dialog is closed and the pull indicator stopped, leaving the
        // current rows in place.
        toast(getResources().getString(R.string.loadError));
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
    }

    View.OnClickListener attentionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The click is ignored while ImageUtil.isThrottled1(2000L) reports true. Otherwise the
            // view's tag must be an AsopUser, whose id is passed with action "add".
            if (!ImageUtil.isThrottled1(2000L)) {
                AsopUser item = (AsopUser) v.getTag();
                callInvokeFunctionByAttention(item.getId(), v, userInfo, "add", null);
            }
        }
    };

    View.OnClickListener userClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Builds a UserInfo for the sender from publisherId, nickname and userType and opens
            // PersonalCenterActivity with it.
            AsopInboxDb item = (AsopInboxDb) v.getTag();
            UserInfo userInfoOther = new UserInfo();
            userInfoOther.setId(item.getPublisherId());
            userInfoOther.setNickName(item.getUserNickName());
            userInfoOther.setUserType(item.getUserType());
            jump2Page(PersonalCenterActivity.class, userInfoOther);
        }
    };

    View.OnClickListener contentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AsopInboxDb item = (AsopInboxDb) v.getTag();
            // A view without a tag is ignored; otherwise the item opens InboxDetailActivity, and
            // any exception from the jump is only printed.
            if (item != null) {
                // 跳转到消息详情
                try {
                    jump2Page(InboxDetailActivity.class, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
}
