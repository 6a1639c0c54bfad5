/*
 * Shows a pull-to-refresh list of records fetched from the server and decrypted, with subclasses
 * choosing record type, URL, layout and title through overridable hooks. onCreate wires the views,
 * sends the first full load and installs the pull listeners. Every request carries the successflg
 * tag, so its reply or failure returns through processHttpResponse or processOnFailure. Replies
 * with errorCode 0 are cached per type, decrypted and handed to onDataLoaded, which replaces or
 * extends dataList according to the refreshing flag.
 */
package com.dorvodex.activity.myuaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.myuaccount.adapter.RecordAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.util.CryptUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class ActivityBaseRecord extends HttpActivity {

    private static final String LOAD_USER_INFO_TAG = "loaduserinfo";
    private static final String SUCCESS_FLAG_TAG = "successflg";

    private ImageView leftImage;
    private TextView rightText;
    protected TextView titleText;

    private PullToRefreshListView listView;
    private LinearLayout emptyLayout;

    private RecordAdapter adapter;

    private ArrayList<AsopTaskExt> dataList = new ArrayList<>();

    /**
     * True when the next reply should replace the list (first load and pull-down), false when it
     * should be appended (pull-up). Cache replay on failure happens only while true.
     */
    private boolean refreshing = true;


    private static final int PAGE_SIZE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        // initViews must run first, because the title, back and refresh steps all use the views it
        // finds.
        initViews();
        setupTitle();
        initBackListener();
        requestList("", "");
        initRefreshListener();
    }

    @Override
    protected void processHttpResponse(String result, String flag) {
        // Replies tagged loaduserinfo are accepted but ignored.
        if (flag.equals(LOAD_USER_INFO_TAG)) {
        } else if (flag.equals(SUCCESS_FLAG_TAG)) {
            listView.onRefreshComplete();
            dismissDialog();
            parseResponse(result);
        }
    }

    @Override
    protected void processOnFailure(String flag) {
        if (flag.equals(LOAD_USER_INFO_TAG)) {
        } else if (flag.equals(SUCCESS_FLAG_TAG)) {
            listView.onRefreshComplete();
            dismissDialog();
            // On failure of a full reload, the last good response stored by parseResponse is shown
            // again. Nothing changes when no cache exists or when a further page was requested.
            String cache = mACache.getAsString("completet_task_cache" + getType());
            if (refreshing && !TextUtils.isEmpty(cache)) {
                parseResponse(cache);
            }
        }
    }

    private void parseResponse(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        String errorCode = "";
        if (jsonObject.containsKey("errorCode")) {
            errorCode = jsonObject.get("errorCode").toString();
        }
        // Only errorCode "0" counts as success. Any other code, or a missing one, leaves the rows,
        // the cache and the empty view untouched.
        if (!TextUtils.isEmpty(errorCode) && ("0".equals(errorCode))) {
            // The raw reply is cached per type before decryption (completet_task_cache1 here,
            // completet_task_cache3 for type "3"), so a replay goes through the same decryption
            // again.
            mACache.put("completet_task_cache" + getType(), result);
            Object body = null;
            if (jsonObject.containsKey("data")) {
                body = jsonObject.get("data");
            }
            String bodyString = "";
            if (body != null) {
                bodyString = body.toString();
            }
            // A missing or empty data field reaches onDataLoaded as null, which at most shows the
            // empty view.
            if (!TextUtils.isEmpty(bodyString)) {
                // setCryptPassword runs before every decrypt, including when a cached reply is
                // replayed.
                setCryptPassword();
                onDataLoaded((ArrayList<AsopTaskExt>) JSON.parseArray(CryptUtils.decrypt(bodyString), AsopTaskExt.class));
            } else {
                onDataLoaded(null);
            }

        }
    }

    protected void setupTitle() {
    }

    private void requestList(String pullType, String createTime) {
        HttpRequestBean bean = new HttpRequestBean();
        // The TreeMap keeps the parameters in key order: createTime, pullType, size, type. Each
        // request asks for 10 rows.
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("type", getType());
        paramMap.put("pullType", pullType);
        paramMap.put("size", "10");
        paramMap.put("createTime", createTime);
        bean.setParamMap(paramMap);
        bean.setBodyParams(true);
        bean.setHttpUrl(getUrl());
        showDialog();
        httpRequest(bean, SUCCESS_FLAG_TAG);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.iv_base_left);
        rightText = (TextView) findViewById(R.id.tv_base_right);
        titleText = (TextView) findViewById(R.id.tv_base_middle);
        listView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
    }

    private void initHeaderViews() {
    }

    private void initBackListener() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The adapter is built once around dataList; later loads hand it the same list and notify it
     * to redraw.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new RecordAdapter(dataList, getType());
            listView.setAdapter(adapter);
        } else {
            adapter.setListData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    private void initRefreshListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                requestList("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                if (dataList.size() > 0) {
                    String lastId = dataList.get(dataList.size() - 1).getCreateTime();
                    requestList("up", lastId);
                } else if (dataList.size() == 0) {
                    requestList("", "");
                }

            }
        });
    }


    protected int getLayoutId() {
        return R.layout.activity_account_record;
    }

    /**
     * A null list matters only when no rows exist, and then the empty layout becomes the list's
     * empty view; otherwise the current rows stay.
     */
    protected void onDataLoaded(ArrayList<AsopTaskExt> list) {
        if (list != null) {
            if (refreshing) {
                dataList.clear();
            }
            dataList.addAll(list);
            updateAdapter();
        } else {
            if (dataList.size() == 0) {
                listView.setEmptyView(emptyLayout);
            }
        }
    }

    protected String getUrl() {
        return ApiConfig.FIND_TASK_BILLS_URL;
    }

    /**
     * Default type "1". Overriding it changes the request parameter and the cache key together.
     */
    protected String getType() {
        return "1";
    }
}
