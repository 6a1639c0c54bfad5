/*
 * Base screen for paged user-relation lists; subclasses supply the title, the endpoint and the
 * mode. onCreate binds views, registers with EventBus, sets up pull-to-refresh and requests the
 * first page. requestList posts through xUtils, and parseResponse reads the JSON envelope,
 * decrypts content outside blacklist mode and passes the accumulated userList to updateList.
 * reloadFromStart, set by the pull direction, decides whether a response replaces the list and
 * rebuilds the adapter or appends to it. The mode also decides whether the condition is encrypted
 * and whether a method parameter is sent.
 */
package com.dorvodex.activity.listfunction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.event.EventIgnored;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.listfunction.relation.RelationActionHelper;
import com.dorvodex.activity.listfunction.adapter.ActiveAdapter;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseListActivity extends HttpActivity {
    @BindView(R.id.iv_base_left)
    ImageView imgBack;
    @BindView(R.id.tv_base_middle)
    TextView tvTitle;
    @BindView(R.id.id_home_pull_refresh_list)
    PullToRefreshListView listView;

    // list mode: MODE_MY_FOLLOW, MODE_FANS or MODE_BLACKLIST
    private int mode = 0;
    private ActiveAdapter activeAdapter;
    /**
     * True for the first load and for pull-down, false for pull-up. It is read when the response
     * arrives, so it must be set before requestList is called.
     */
    private boolean reloadFromStart = true;
    public RelationActionHelper adapter;
    private LinearLayout container;
    /**
     * Accumulates every loaded page, and the same instance is handed to ActiveAdapter.
     */
    private List<AsopUserExt> userList = new ArrayList<>();

    public static final int MODE_MY_FOLLOW = 0;
    public static final int MODE_FANS = 1;
    public static final int MODE_BLACKLIST = 2;

    protected int getLayoutId() {
        return R.layout.alter_base_listfunction;
    }

    protected abstract String getTitleText();
    protected abstract String getApiUrl();
    protected abstract int getModeType();


    protected void onExtraInit() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the annotated views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 20);

        // Read once here, before the first request, so buildParams and buildCondition see the
        // subclass's mode.
        mode = getModeType();

        initAdapter();
        initTitle();
        initBackButton();
        initRefresh();

        // The first page is requested with an empty time, id and pull type.
        requestList("", "", "");
    }

    private void initAdapter() {
        adapter = new RelationActionHelper(this);
    }

    private void initTitle() {
        tvTitle.setText(getTitleText());
    }

    /**
     * An empty handler, so any event delivered to it is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThreadEvent(Object event) {

    }

    private void initBackButton() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventIgnored());
                finish();
            }
        });
    }

    private void initRefresh() {
        // BOTH enables pull-down and pull-up gestures.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                reloadFromStart = true;
                requestList("", "", "");
            }

            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                reloadFromStart = false;
                if (userList == null)
                    return;

                int size = userList.size();
                if (size > 0) {
                    // The orderTime of the last loaded user becomes the createTime cursor with
                    // pullType "up"; an orderTime of 12345 is sent as "12345". With an empty list,
                    // the first-page request is sent instead, but reloadFromStart stays false, so
                    // the result appends.
                    String loadOldTime = userList.get(size - 1).getOrderTime() + "";
                    requestList(loadOldTime, "", "up");
                } else {
                    requestList("", "", "");
                }
            }
        });
    }

    protected void requestList(String createTime, String lastId, String pullType) {
        showDialog();
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, getApiUrl(), buildParams(createTime, lastId, pullType), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure only hides the dialog and stops the refresh animation, leaving
                // userList as it was.
                dismissDialog();
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                parseResponse(result);
            }
        });
    }

    private void parseResponse(String response) {
        Map<String, Object> map = JSON.parseObject(response);
        String errorCode = "";
        if (map.containsKey("error")) {
            // Concatenating onto "" turns a numeric 0 into "0", so numeric and string codes both
            // match the success check. If both keys are missing, the code stays "" and the error
            // toast is shown with no code.
            errorCode = errorCode + map.get("error");
        }

        if (errorCode.isEmpty()) {
            if (map.containsKey("errorCode")) {
                errorCode = errorCode + map.get("errorCode");
            }
        }

        String content = "";
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            if (map.containsKey("content")) {
                // Content comes from "content", or from "data" when that is absent or empty.
                content = content + map.get("content");
            }

            if (content.isEmpty()) {
                if (map.containsKey("data")) {
                    content = content + map.get("data");
                }
            }

            if (!TextUtils.isEmpty(content)) {
                if(mode!=MODE_BLACKLIST){
                    // Blacklist responses are parsed as plain JSON; the other modes are decrypted
                    // first, matching the encryption in buildCondition.
                    content = CryptUtils.decrypt(content);
                }

                // Only a reload clears the list, so pull-up pages append after the existing
                // entries.
                if (reloadFromStart && userList.size() != 0) {
                    userList.clear();
                }

                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }

                userList.addAll(JSON.parseArray(content, AsopUserExt.class));
                updateList(userList);
            } else {
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }

        } else {
            Toast.makeText(this, "数据出错：" + errorCode, Toast.LENGTH_SHORT).show();
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
        }
    }

    private void updateList(List<AsopUserExt> userList) {
        // With no adapter yet, an appended page gets a new adapter as well.
        if (reloadFromStart || activeAdapter == null) {
            // On reload a new adapter is built over the same list; on append the existing adapter
            // receives the list again and is refreshed.
            activeAdapter = new ActiveAdapter(this,userList);
            listView.setAdapter(activeAdapter);
        } else if (activeAdapter != null) {
            activeAdapter.setAdapterData(userList);
            activeAdapter.notifyDataSetChanged();
        }
    }

    public void updateItemStatus(int position) {
        // activeAdapter is created only in updateList, so this needs at least one page to have
        // loaded.
        activeAdapter.updataAdapter(position);
    }

    public int getMode() {
        return mode;
    }

    protected RequestParams buildParams(String createTime, String lastId, String pullType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", buildCondition(createTime, lastId, pullType));
        if (mode == MODE_MY_FOLLOW || mode == MODE_FANS)
            params.addBodyParameter("method", "attentionList"); //mode other than 2 has this param

        params.addBodyParameter("source", "android");
        // userInfo comes from HttpActivity and provides the session token here and the user id in
        // buildCondition.
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    protected String buildCondition(String createTime, String lastId, String pullType) {
        ConditionAttention conditionAttention = new ConditionAttention();

        // Follow mode sets fansId to the current user's id and fans mode sets it to "". Blacklist
        // mode leaves it unset, and every mode asks for 10 entries per page.
        if (mode == MODE_MY_FOLLOW) //my followed
            conditionAttention.setFansId(userInfo.getId());
        else if (mode == MODE_FANS) //my fans
            conditionAttention.setFansId("");

        conditionAttention.setRequestUserId(userInfo.getId());
        conditionAttention.setContentNum(10);
        conditionAttention.setPullType(pullType);
        conditionAttention.setCreateTime(createTime);
        conditionAttention.setLastId(lastId);

        String json = JSON.toJSONString(conditionAttention);
        // Blacklist mode sends the condition as plain JSON, and the other modes encrypt it.
        if(mode != MODE_BLACKLIST)
            return CryptUtils.encrypt(json);

        return json;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
