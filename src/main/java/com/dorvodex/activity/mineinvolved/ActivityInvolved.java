/*
 * Shows the current user's participation entries in a pull-to-refresh list that loads in both
 * directions. onCreate binds the views, creates the adapter, sends the first request and then
 * installs the refresh listener. InvolvedRequest posts to the server and calls back
 * onInvolvedResult with the still-encrypted payload. onDataLoaded decrypts it, parses it into
 * TaskPaidInteractVo items and adds them to the adapter's list. The shared flag isRefreshMode, set
 * by each pull gesture, decides whether the list is cleared and rebuilt or appended to.
 */
package com.dorvodex.activity.mineinvolved;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.mineinvolved.adapter.InvolvedAdapter;
import com.dorvodex.activity.mineinvolved.request.InvolvedRequest;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.util.CryptUtils;

import java.util.List;

public class ActivityInvolved extends HttpActivity {
    private LinearLayout container;
    @BindView(R.id.iv_base_left)
    ImageView imgBack;
    @BindView(R.id.tv_base_middle)
    TextView tvTitle;

    @BindView(R.id.id_home_pull_refresh_list)
    PullToRefreshListView listView;
    private InvolvedAdapter adapter;
    private InvolvedRequest request;

    /**
     * True for the first load and for pull-down, false for pull-up. onDataLoaded reads it to
     * decide whether to clear the list, and bindAdapter reads it to choose between setAdapter and
     * notifyDataSetChanged.
     */
    private boolean isRefreshMode = true;


    /***
     * 数据加载 初始化
     */
    private void loadInvolved() {
        // The request is kept in a field and reused by the refresh listener, so this must run
        // before any pull gesture can fire.
        request=new InvolvedRequest(this);
        // Empty orderTime and pullType send the request with no paging cursor, the same call a
        // pull-down makes.
        request.requestInvolved(userInfo.getId(),"","");
    }

    /**
     * Called by InvolvedRequest only after a response whose error code is "0". The argument is the
     * encrypted data field, or an empty string.
     */
    public void onInvolvedResult(String result) {
        onDataLoaded(result);
    }

    private void onDataLoaded(String jsonData) {
        // An empty payload leaves the list untouched and only stops the refresh spinner.
        if (!TextUtils.isEmpty(jsonData)) {
            String decrypted = CryptUtils.decode(jsonData);
            if (adapter != null) {
                // The list is cleared only in refresh mode, so a pull-up page is appended after
                // the rows already loaded.
                if (isRefreshMode) {
                    if (adapter.getListData().size() != 0) {
                        adapter.getListData().clear();
                    }
                }
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
                // The decrypted text must be a JSON array. Its elements are appended in the order
                // the server sent them.
                List<TaskPaidInteractVo> list = JSON.parseArray(decrypted, TaskPaidInteractVo.class);
                adapter.getListData().addAll(list);
                bindAdapter();
            }
        } else {
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
        }
    }

    /***
     * 初始化Views
     */
    private void initViews() {
        tvTitle.setText("我的参与");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new InvolvedAdapter(this);
    }

    /**
     * On refresh the adapter is set on the list again so the list rebuilds from the cleared data.
     * On pull-up the existing rows are only notified of the appended items.
     */
    private void bindAdapter() {
        if (isRefreshMode) {
            listView.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化数据刷新
     **/
    private void initRefresh() {
        // BOTH enables the pull-down and the pull-up gestures, which map to the two callbacks
        // below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshMode = true;
                request.requestInvolved(userInfo.getId(),"","");
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshMode = false;
                if (adapter.getListData() != null) {
                    String lastTime = "";
                    String pullType = "";
                    // With rows present, the last row's order time is the cursor, for example the
                    // tenth row after one page. With an empty list the cursorless request is sent
                    // instead, but isRefreshMode stays false, so the results are appended to the
                    // empty list.
                    if (adapter.getListData().size() > 0) {
                        lastTime = getLastOrderTime();
                        pullType = "up";//上拉
                        request.requestInvolved(userInfo.getId(),lastTime,pullType);
                    } else {
                        request.requestInvolved(userInfo.getId(),"","");
                    }
                }
            }
        });
    }
    protected String getLastOrderTime() {
        // Precondition: the list is non-empty, otherwise get(size - 1) throws. The caller checks
        // this. Appending "" converts the order time to a String.
        return adapter.getListData().get(adapter.getListData().size() - 1).getOrderTime()+"";
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_base_listfunction);
        // Binding must follow setContentView so the ids exist, and it must precede initViews,
        // which uses the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 20);
        initViews();
        loadInvolved();
        initRefresh();
    }
}
