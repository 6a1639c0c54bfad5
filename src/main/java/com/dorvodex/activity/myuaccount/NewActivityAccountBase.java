/*
 * An account screen built on a pull-to-refresh record list, with a header view above the rows and,
 * when nothing loads, an empty layout chosen by type. Loading works as in ActivityBaseRecord:
 * requests are tagged successflg, and replies with errorCode 0 are cached per type, decrypted, and
 * either replace or extend dataList according to the refreshing flag. Subclasses pick type, URL,
 * layouts and title, and fill the header in initHeaderViews and the empty layouts in initUbHeader
 * or initUdouHeader. initViews must run before initHeader, which needs the listView it finds.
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
import com.dorvodex.util.DensityUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class NewActivityAccountBase extends HttpActivity {

    private static final String LOAD_USER_INFO_TAG = "loaduserinfo";
    private static final String SUCCESS_FLAG_TAG = "successflg";

    private ImageView leftImage;
    private TextView rightText;
    protected TextView titleText;

    private PullToRefreshListView listView;
    private RecordAdapter adapter;

    /**
     * Empty-state layouts: ubLayout is used for type "2" and udouLayout for type "1"; onDataLoaded
     * shows one of them.
     */
    private LinearLayout ubLayout;
    private LinearLayout udouLayout;


    private ArrayList<AsopTaskExt> dataList = new ArrayList<>();

    /**
     * Set by the pull direction. True makes the next reply replace dataList and false makes it
     * append; failures replay the cache only while true.
     */
    private boolean refreshing = true;


    private static final int PAGE_SIZE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        initViews();
        initHeader();
        setupTitle();
        initBackListener();
        requestList("", "");
        initRefreshListener();
    }

    @Override
    protected void processHttpResponse(String result, String flag) {
        // Replies and failures tagged loaduserinfo are ignored.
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
            // On a failed reload, the last good reply cached for this type (key
            // completet_task_cache2 for type "2") is parsed again; a failed pull-up keeps the
            // current rows.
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
        // Only errorCode "0" is handled, and other codes leave the rows, cache and layouts as they
        // are.
        if (!TextUtils.isEmpty(errorCode) && ("0".equals(errorCode))) {
            mACache.put("completet_task_cache" + getType(), result);
            Object body = null;
            if (jsonObject.containsKey("data")) {
                body = jsonObject.get("data");
            }
            String bodyString = "";
            if (body != null) {
                bodyString = body.toString();
            }
            // An empty or missing data field is passed on as null, which can switch the screen to
            // its empty state.
            if (!TextUtils.isEmpty(bodyString)) {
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
        // The TreeMap keeps the parameters in key order, and size asks for 10 rows per request.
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
        ubLayout = (LinearLayout) findViewById(R.id.account_ub);
        udouLayout = (LinearLayout) findViewById(R.id.account_udou);
        ubBalanceText = (TextView) findViewById(R.id.user_balance_ub);
        payText = (TextView) findViewById(R.id.tv_pay);
        balanceText = (TextView) findViewById(R.id.user_balance);
        getMoneyText = (TextView) findViewById(R.id.get_money);
        getMoneyNotesText = (TextView) findViewById(R.id.get_money_notes);
    }

    private void initHeader() {
        // The header is inflated without a parent and handed to initHeaderViews before it is
        // attached, so subclasses fill it with headerView already set.
        headerView = View.inflate(this, getHeaderLayoutId(), null);
        initHeaderViews();
        ListView lv = listView.getRefreshableView();
        // As a list header it scrolls with the rows, and ListView item positions count it as
        // position 0.
        lv.addHeaderView(headerView);
        lv.setDivider(getResources().getDrawable(R.color.detail_view));
        // Dividers are 0.5dp, converted to pixels for the screen density through DensityUtils.
        lv.setDividerHeight(DensityUtils.dp2px(context, 0.5f));
    }

    protected void initHeaderViews() {
    }

    protected void initUbHeader() {
    }

    protected void initUdouHeader() {
    }

    /**
     * headerView is set by initHeader. ubBalanceText, payText, balanceText, getMoneyText and
     * getMoneyNotesText are found in the activity layout by initViews.
     */
    protected View headerView;
    protected TextView ubBalanceText;
    protected TextView payText;

    protected TextView balanceText;
    protected TextView getMoneyText;
    protected TextView getMoneyNotesText;
    protected TextView secondaryText;
    protected TextView tertiaryText;

    protected int getHeaderLayoutId() {
        return R.layout.activity_account_ubi;
    }

    private void initBackListener() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateAdapter() {
        // Built once around dataList; later loads reuse the same list and notify the adapter.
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

    protected void onDataLoaded(ArrayList<AsopTaskExt> list) {
        if (list != null) {
            // Any non-null list, even an empty one, re-enables both pull directions and shows no
            // empty layout.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            if (refreshing) {
                dataList.clear();
            }
            dataList.addAll(list);
            updateAdapter();
        } else {
            // With no rows and no data, pulling stops and the layout for the type is shown. Type
            // "2" shows ubLayout and calls initUbHeader, type "1" shows udouLayout and calls
            // initUdouHeader, and any other type only disables pulling.
            if (dataList.size() == 0) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                if ("2".equals(getType())) {
                    ubLayout.setVisibility(View.VISIBLE);
                    udouLayout.setVisibility(View.GONE);
                    listView.setEmptyView(ubLayout);
                    initUbHeader();
                } else if ("1".equals(getType())) {
                    ubLayout.setVisibility(View.GONE);
                    udouLayout.setVisibility(View.VISIBLE);
                    listView.setEmptyView(udouLayout);
                    initUdouHeader();
                }
            }
        }
    }

    protected String getUrl() {
        return ApiConfig.FIND_TASK_BILLS_URL;
    }

    protected String getType() {
        return "1";
    }
}
