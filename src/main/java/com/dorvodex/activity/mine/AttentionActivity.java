/*
 * Lists the users the current user follows, loads pages by pull-down and pull-up, and toggles
 * follow state per row, with a donation mode chosen by an intent extra. requestAttentionList
 * builds each query from the current user's id and the shared lastId cursor. Returned lists arrive
 * in processCallBackResultByAttentionList, which fills attentionList once and merges by id
 * afterwards. The first result builds the adapter over attentionList; later changes only run
 * onLoadFinished to redraw it. Follow buttons carry their UserInfo as a tag, and
 * processCallBackResultByAttention reads that tag back to update isRemove on the matching listed
 * user.
 */
package com.dorvodex.activity.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopAttention;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.base.PullRefreshShareFragmentActivity;
import com.dorvodex.adapter.CommonAdapter;
import com.dorvodex.adapter.ViewHolder;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.DensityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页面
 */

public class AttentionActivity extends PullRefreshShareFragmentActivity implements BaseFragmentActivity.CallInvokeFunctionListener {

    /**
     * 顶部返回按钮
     */
    @ViewInject(R.id.id_btn_me_back)
    ImageView backButton;

    /**
     * 标题
     */
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView emptyTitleText;

    /**
     * empty对象
     */
    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;

    @ViewInject(R.id.id_me_join_pager)
    private ViewPager joinPager;

    /**
     * 关注用户列表
     */
    protected CommonAdapter<UserInfo> adapter;

    /**
     * 关注基本信息数据集合
     */
    protected List<UserInfo> attentionList = new ArrayList<UserInfo>();

    public static final int LOAD_FIRST_PAGE = 0x001;

    public static final int LOAD_NEXT_PAGE = 0x002;

    boolean busy = false;
    /**
     * firstLoad switches processCallBackResultByAttentionList from a plain addAll to the id-based
     * merge once the first list has arrived.
     */
    boolean firstLoad = true;


    /**
     * Dispatches on msg.what. Both load codes end a load through onLoadFinished, with the
     * first-page code also closing the dialog, and 200 rebuilds the adapter through
     * refreshContent. onDestroy clears this handler's queue so no pending message reaches the
     * views afterwards.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_FIRST_PAGE:
                    dismissDialog();
                    onLoadFinished();
                    break;

                case LOAD_NEXT_PAGE:
                    onLoadFinished();
                    break;

                case 200:
                    dismissDialog();
                    refreshContent();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * donateAction != null  (赠送积分)Action
     */
    private String donateAction;

    @Override
    protected void onStart() {
        // Runs after onCreate and again on every return to the foreground. At creation initView
        // has already requested the first page, so two "down" requests are made. Later responses
        // go through the merge, so users already listed are not duplicated.
        super.onStart();
        requestAttentionList("down", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //定义view
        setContentView(R.layout.me_attention_activity);
        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.task_view_color), 30);

        initInfo();

        initLoginCheck();
        //view注解工具
        ViewUtils.inject(this);

        initView();

        initBitmap();
        // Sets the avatar placeholders for loading and failure; onBackClick swaps them for
        // big_default_img.
        if (null != bitmapUtils) {
            bitmapUtils.configDefaultLoadingImage(R.drawable.ic_user_avatar);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_user_avatar);
        }


        setCallInvokeFunctionListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Paging cursor sent with every request. Each pull handler overwrites it from the first or
     * last listed user, and it keeps its old value while the list is empty.
     */
    private String lastId = "";

    /**
     * 请求关注列表
     *
     * @param pullType   上下拉 (down 下拉, up 上拉)
     * @param createTime 上拉时列表最后一条的创建时间
     */
    private void requestAttentionList(String pullType, String createTime) {
        // Page size is 10. The current user's id is sent as both fans id and requesting user id.
        // createTime is empty for pull-down and the last row's time for pull-up.
        ConditionAttention conditionAttention = new ConditionAttention();
        conditionAttention.setContentNum(10);
        conditionAttention.setPullType(pullType);
        /**
         * 设置当前用户的ID
         */
        conditionAttention.setFansId(userInfo.getId());
        conditionAttention.setCreateTime(createTime);
        conditionAttention.setRequestUserId(userInfo.getId());
        conditionAttention.setLastId(lastId);
        //进行请求　回调处理
        searchAttentionList(conditionAttention, "securityAttention");
    }

    /**
     * 动态合并关注列表数据
     *
     * @param userLists 新获取的关注用户列表
     */
    private void mergeAttentionUsers(List<UserInfo> userLists) {
        // Appends only users whose id is not already listed, always at the end regardless of pull
        // direction. An empty attentionList takes every new user. Ids must be non-null for the
        // equals check.
        if (userLists != null && userLists.size() > 0) {
            if (attentionList != null) {
                for (UserInfo user : userLists) {
                    boolean isAdd = false;
                    // A user repeated within userLists is added once: after the first copy is
                    // appended, this scan finds it.
                    for (UserInfo src : attentionList) {
                        if (src.getId().equals(user.getId())) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd)
                        attentionList.add(user);
                }

            }
        }

    }

    /**
     * 内容控件构造
     */
    private void initView() {
        //标题文字
        emptyTitleText.setText("关注的好友");
        //初始化listview
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        //设置上下拉刷新
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(0xffd0d0d0));
        mListView.setDividerHeight(DensityUtils.dp2px(getApplicationContext(), 0.5f));
        initPullFreshListView();

        requestAttentionList("down", "");
        initTitle();
    }

    private void initTitle() {
        // donateAction stays null without the extra. Only the exact value "donate_integral"
        // changes the title here and the row buttons in bindItem.
        donateAction = getIntent().getStringExtra("donate_integral");
        if (donateAction != null) {
            if (donateAction.equals("donate_integral")) {
                emptyTitleText.setText("选择转赠对象");
            }
        }
    }

    /**
     * 初始化修改适配器
     */
    private void setupListAdapter() {
        // Each call builds a fresh adapter from attentionList and attaches it; later edits to
        // attentionList are shown by refreshAdapter's notifyDataSetChanged. The refresh listener
        // below is also replaced on each call.
        adapter = new CommonAdapter(context, attentionList, R.layout.me_attention_item) {
            public void bindItem(ViewHolder holder, UserInfo userInfo, int position) {
                if (userInfo != null) {//头像
                    String avatarUrl = userInfo.getAvatarSrc();
                    if (!StringUtils.isEmpty(avatarUrl))
                        holder.setImageByUrl(R.id.item_user_avater, avatarUrl, bitmapUtils);
                    //名称
                    String nickName = userInfo.getNickName();
                    if (!StringUtils.isEmpty(nickName))
                        holder.setText(R.id.item_nickName, nickName);
                    // perfectStatus "4" shows the unverified label. Otherwise the label is city, a
                    // space and university, set only when university is non-empty; no city and
                    // university U gives " U".
                    if ("4".equals(userInfo.getPerfectStatus())) {
                        holder.setText(R.id.item_university, "账号没有认证");
                    } else {
                        String city = userInfo.getCity();
                        if (StringUtils.isEmpty(city))
                            city = "";
                        String university = userInfo.getUniversity();
                        if (!StringUtils.isEmpty(university))
                            holder.setText(R.id.item_university, city + " " + university);
                    }

                    String authStatus = userInfo.getAuthStatus();
                    // A missing authStatus counts as "0". Only "3" shows the yellowvip badge, and
                    // any other value hides it, so a reused row drops an earlier badge.
                    authStatus = TextUtils.isEmpty(authStatus) ? "0" : authStatus;
                    if ("3".equals(authStatus)) {
                        holder.setVisibleView(R.id.yellowvip, View.VISIBLE);
                    } else {
                        holder.setVisibleView(R.id.yellowvip, View.GONE);
                    }

                    bindUserClicks(holder, userInfo);

                    // Donation mode hides the follow button and shows the alternate one, except on
                    // rows whose userType is "3". Outside this mode the row shows follow state
                    // through bindAttentionState.
                    if (donateAction != null) {
                        if (donateAction.equals("donate_integral")) {
                            TextView addView = holder.getView(R.id.id_btn_attentioin);
                            addView.setVisibility(View.GONE);
                            TextView adderView = holder.getView(R.id.tv_btn_attentioin);
                            adderView.setVisibility(View.VISIBLE);
                            if (userInfo.getUserType().equals("3")) {
                                adderView.setVisibility(View.GONE);
                            }
                            adderView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    } else
                        bindAttentionState(holder, userInfo);

                }
            }

            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                // The raw CommonAdapter passes items as Object, and the cast assumes every item is
                // a UserInfo.
                bindItem(helper, (UserInfo) item, position);
            }

        };


        mPullRefreshListView.setAdapter(adapter);

        PullToRefreshBase.OnRefreshListener2<ListView> listener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                if (attentionList != null && attentionList.size() > 0) {
                    UserInfo lastInfo = attentionList.get(0);
                    if (lastInfo != null) {
                        String createTime = lastInfo.getCreateTime();
                        lastId = lastInfo.getId();
                    } else
                        lastId = "";
                }
                requestAttentionList("down", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                String find_time = "";
                // Pull-up sends the last listed user's createTime and id; with 10 rows listed, the
                // tenth supplies both.
                if (attentionList != null && attentionList.size() > 0) {
                    UserInfo lastInfo = attentionList.get(attentionList.size() - 1);
                    if (lastInfo != null) {
                        find_time = lastInfo.getCreateTime();
                        lastId = lastInfo.getId();
                    } else
                        lastId = "";
                }
                requestAttentionList("up", find_time);
            }
        };
        //设置下拉刷新监听器
        mPullRefreshListView.setOnRefreshListener(listener);

    }

    public void onLoadFinished() {
        // Runs in order: list or empty visibility first, then the dialog, then notify and end the
        // pull indicator. Until setupListAdapter has run, refreshAdapter does nothing, so the
        // indicator is not completed here.
        updateEmptyState();
        dismissDialog();
        refreshAdapter();
    }

    protected void bindAttentionState(ViewHolder helper, UserInfo user) {
        //是否关注
        String is_remove = user.getIsRemove();
        // isRemove "1" shows id_del_attentioin alone, and any other value, null included, shows
        // id_btn_attentioin. isAttention "1" and "0" both give the "已关注" label, and other values
        // leave the earlier text.
        if ("1".equals(is_remove)) {
            helper.setVisibleView(R.id.id_btn_attentioin, View.GONE);
            helper.setVisibleView(R.id.id_del_attentioin, View.VISIBLE);
        } else {
            helper.setVisibleView(R.id.id_btn_attentioin, View.VISIBLE);

            helper.setVisibleView(R.id.id_del_attentioin, View.GONE);

            //是否相互关注
            String is_attention = user.getIsAttention();
            if ("1".equals(is_attention)) {
                helper.setText(R.id.id_btn_attentioin, "已关注");
            } else {
                if ("0".equals(is_attention)) {
                    //用 已关注 替代关注
                    helper.setText(R.id.id_btn_attentioin, "已关注");
                }
            }
        }
    }

    View.OnClickListener attentionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag set in bindUserClicks holds the row's UserInfo. isRemove "1" requests "add"
            // and any other value requests "remove". The view is passed on so
            // processCallBackResultByAttention can read the same tag.
            UserInfo userInfo = (UserInfo) view.getTag();
            String is_remove = userInfo.getIsRemove();
            //是否关注
            if ("1".equals(is_remove)) {
                callInvokeFunctionByAttention(userInfo.getId(), view,
                        AttentionActivity.this.userInfo, "add", null);
            } else {
                callInvokeFunctionByAttention(userInfo.getId(), view,
                        AttentionActivity.this.userInfo, "remove", null);
            }
        }
    };

    View.OnClickListener profileClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            UserInfo userInfo = (UserInfo) view.getTag();
            jump2Page(PersonalCenterActivity.class, userInfo);
        }
    };

    protected void bindUserClicks(ViewHolder helper, UserInfo userInfo) {
        if (userInfo != null) {
            final UserInfo user = userInfo;
            //昵称和简介点击事件
            LinearLayout descLayout = helper.getView(R.id.desc);
            if (descLayout != null) {
                descLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userType = user.getUserType();
                        jump2Page(PersonalCenterActivity.class, user);
                    }
                });
            }
            //头像点击事件
            RelativeLayout avaterLayout = helper.getView(R.id.userAvatar);
            if (avaterLayout != null) {
                avaterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("3".equals(user.getUserType())) {
                            jump2Page(PersonalCenterActivity.class, user);
                        } else {
                            jump2Page(PersonalCenterActivity.class, user);
                        }
                    }
                });
            }
            /**
             * 关注点击事件
             */
            TextView attentionText = helper.getView(R.id.id_btn_attentioin);
            if (attentionText != null) {
                // Both buttons share attentionClickListener, so the action comes from the tagged
                // user's isRemove, not from which button was pressed.
                attentionText.setTag(user);
                attentionText.setOnClickListener(attentionClickListener);
            }
            /**
             * 取消关注点击事件
             */
            TextView cancelAttentionText = helper.getView(R.id.id_del_attentioin);
            if (cancelAttentionText != null) {
                cancelAttentionText.setTag(user);
                cancelAttentionText.setOnClickListener(attentionClickListener);
            }
        }

    }


    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        // Replaces the avatar placeholders set in onCreate with big_default_img before gotoBack.
        if (null != bitmapUtils) {
            bitmapUtils.configDefaultLoadingImage(R.drawable.big_default_img);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.big_default_img);
        }
        gotoBack();
    }

    @OnClick(R.id.id_btn_scroll_top)
    private void onScrollTopClick(View view) {

        // Scrolls only when an adapter exists and the list has rows.
        if (adapter != null && attentionList != null && attentionList.size() > 0) {
            mListView.setSelectionFromTop(0, 0);
        }
    }

    @Override
    public void processReusltByCallBack(AsopUser user) {

    }

    @Override
    public void processCallBackResultByAttentionList(List<UserInfo> userInfos) {
        dismissDialog();

        // The first list is added without the id check and builds the adapter through
        // refreshContent. Later lists, including the response to onStart's repeat request, are
        // merged so known ids are skipped, then redrawn through onLoadFinished.
        if (firstLoad) {
            attentionList.addAll(userInfos);

            firstLoad = false;
            this.refreshContent();
        } else {
            mergeAttentionUsers(userInfos);
            this.onLoadFinished();
        }

    }

    /**
     * Sets isRemove on the first listed user whose id equals userId and returns that user. Returns
     * null when none matches or the list is empty.
     */
    private UserInfo updateAttentionUser(String isRemove, String userId, String createTime) {

        if (attentionList != null && attentionList.size() > 0) {
            int i = 0;
            for (UserInfo user : attentionList) {
                // 1-based position of the current user
                i++;
                if (user.getId().equals(userId)) {
                    user.setIsRemove(isRemove);
                    // createTime is applied only when non-empty and the user is not last. With 3
                    // users, a match at the third (i = 3) keeps its time, which onPullUpToRefresh
                    // sends as the paging cursor.
                    if (!StringUtils.isEmpty(createTime) && i < attentionList.size()) {
                        user.setCreateTime(createTime);
                    }
                    return user;
                }
            }
        }
        return null;
    }

    @Override
    public void processCallBackResultByAttention(View view, String result, String eventId, String url) {
        UserInfo userInfo = (UserInfo) view.getTag();
        if (userInfo != null) {
            // Serves as the "add" time when the response yields no parsed record, while "remove"
            // passes an empty time, so no createTime changes. The match becomes isRemove "1" after
            // remove and "0" after add, which flips the button bindAttentionState shows.
            String createTime = DateUtils.currentCompactDateTime();
            String userId = userInfo.getId();
            if ("remove".equals(eventId)) {
                userInfo = updateAttentionUser("1", userId, "");
                this.onLoadFinished();
            } else if ("add".equals(eventId)) {
                if (!StringUtils.isEmpty(result)) {
                    AsopAttention attention = JSON.parseObject(result, AsopAttention.class);
                    if (attention != null) {
                        createTime = attention.getCreateTime();
                    }
                }
                userInfo = updateAttentionUser("0", userId, createTime);
                this.onLoadFinished();
            }
        }
    }

    @Override
    public void searchRefresh() {
        this.onLoadFinished();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新空结果
     */
    private void updateEmptyState() {
        // A null or empty list counts as empty and shows the empty layout in place of the list.
        if (attentionList != null && attentionList.size() > 0) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

        }
    }


    /**
     * 更新列表数据
     */
    private void refreshContent() {
        // Visibility is set before setupListAdapter attaches a new adapter and refresh listener.
        updateEmptyState();
        setupListAdapter();
    }

    /**
     * 刷新ListView并结束刷新状态
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    }


}
