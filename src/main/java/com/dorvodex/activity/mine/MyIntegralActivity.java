/*
 * Shows the signed-in user's point balance and a paged list of point transactions, with buttons to
 * donate points or open the points mall. Each start requests the user info first. A successful
 * reply stores the score, shows it and asks for the first list page. List replies are decrypted
 * into fetchedList and merged into dataList by updateList. Pull-down reloads from the start, and
 * pull-up asks for the page after the last row's modifyTime. The shared firstPage flag decides
 * whether a reply replaces or extends the list, and whether a cached reply is replayed when the
 * request fails.
 */
package com.dorvodex.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.adapter.NoDataAdapter;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.IntegralAccountbean;
import com.dorvodex.bean.ScoreAccountTransVo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我的积分
 * 
 */
public class MyIntegralActivity extends HttpActivity implements View.OnClickListener {
    /**
     * Request tags let processHttpResponse and processOnFailure tell which request a callback
     * belongs to.
     */
    private static final String LOAD_USER_INFO_TAG = "loaduserinfo";
    private static final String INTEGRAL_LIST_TAG = "integrallist";
    private static final int REQUEST_CODE = 100;

    private LinearLayout emptyLayout;
    private LinearLayout integralLayout;
    private TextView integralText;
    /**
     * True when the next list reply should replace dataList: the initial load, pull-down, or
     * pull-up on an empty list. It is false after a page has been shown and during pull-up.
     */
    private boolean firstPage = true;
    /**
     * Rows parsed from the most recent list reply, before updateList merges them.
     */
    private ArrayList<ScoreAccountTransVo> fetchedList;
    /**
     * All rows shown so far, read directly by IntegralAdapter. It stays null until the first page
     * has been handled.
     */
    private ArrayList<ScoreAccountTransVo> dataList;
    private PullToRefreshListView pullRefreshList;
    private View headerView;
    private ListView listView;
    private IntegralAdapter adapter;
    /**
     * First visible position recorded at pull-up, so the list can scroll back near it after the
     * new rows are appended.
     */
    protected int lastPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        StatusBarUtil.setColor(this, getResources().getColor(
                R.color.status_bar_color), 30);
        initLoginCheck();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // User info is reloaded on every start, so coming back from donating or the mall refreshes
        // the score and reloads the list from its first page.
        requestUserInfo();

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }

    };

    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        headerView = View.inflate(this, R.layout.header_my_integral, null);
        integralText = (TextView) headerView.findViewById(R.id.tv_integral);
        integralLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_ni_integral);
        integralLayout.setVisibility(View.GONE);
        headerView.findViewById(R.id.tv_di_donate).setOnClickListener(this);
        headerView.findViewById(R.id.tv_di_exchange).setOnClickListener(this);

        listView = pullRefreshList.getRefreshableView();
        // The header holding the balance is added to the list before any adapter is set, because
        // older Android versions only accept header views before setAdapter.
        listView.addHeaderView(headerView);
        listView.setDivider(getResources().getDrawable(R.color.detail_view));
        listView.setDividerHeight(DensityUtils.dip2px(context, 0.5f));

    }

    /**
     * 处理积分列表
     */
    private void handleIntegralList(String response) {
        // A reply counts as a success only when errorCode is "0". Any other reply just stops the
        // refresh indicator and keeps the current rows.
        Map<String, Object> parseObject = (Map<String, Object>) JSON
                .parseObject(response);
        String errorCode = "";
        if (parseObject.containsKey("errorCode")) {
            errorCode = parseObject.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            // The raw reply, with its data still encrypted, is cached so processOnFailure can
            // replay it through this same path.
            mACache.put("my_integral_cache", response);
            Object objContent = null;
            if (parseObject.containsKey("data")) {
                objContent = parseObject.get("data");
            }
            String content = objContent == null ? "" : objContent.toString();
            if (!TextUtils.isEmpty(content)) {
                // The crypt password is set before each decrypt, in the same order as in
                // handleUserInfoResponse.
                setCryptPassword();
                content = CryptUtils.decrypt(content);
                IntegralAccountbean parseIntegralList = JSON.parseObject(
                        content, IntegralAccountbean.class);
                if (parseIntegralList != null) {
                    fetchedList = parseIntegralList.getScoreAccountTransVoList();
                    updateList();
                }
            }

        } else {
            pullRefreshList.onRefreshComplete();
        }

    }

    /**
     * 请求积分列表
     * 
     */
    private void requestIntegralList(String pullType, String lastTime) {

        
        // TreeMap sorts the keys, so the serialized condition always lists contentNum, lastTime,
        // pullType in that order. Each page asks for 10 rows. Empty pullType and lastTime ask for
        // the first page, and "up" with a timestamp asks for the rows after it.
        TreeMap<String, Object> payParams = new TreeMap<String, Object>();
        payParams.put("pullType", pullType);
        payParams.put("contentNum", 10);
        payParams.put("lastTime", lastTime);
        String payParamsStr = JSON.toJSONString(payParams);

        HttpRequestBean httpRequestBean = new HttpRequestBean();

        Map<String, String> urlParams = new TreeMap<String, String>();
        urlParams.put("source", "android");
        urlParams.put("userId", userInfo.getId());
        urlParams.put("token", userInfo.getToken());
        httpRequestBean.setConditionName("condition");
        httpRequestBean.setCondition(payParamsStr);
        httpRequestBean.setParamMap(urlParams);
        httpRequestBean.setLogin(true);
        String url = ApiConfig.SCORE_TRANS_URL;
        httpRequestBean.setHttpUrl(url);

        // The loading dialog is shown only for first-page loads, and not while the activity is
        // finishing. Both the response path and the failure path dismiss it.
        if (firstPage && !isFinishing()) {
            showDialog();
        }
        httpRequest(httpRequestBean, INTEGRAL_LIST_TAG);
    }

    private void setupPage() {
        // Resetting firstPage makes the coming reply rebuild the list instead of appending to the
        // previous one.
        firstPage = true;
        mTvMiddle.setText("我的积分");
        showIntegral();
        initPullFreshListView();
        // BOTH turns on pull-down and pull-up, which the listener set in updateList handles.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        requestIntegralList("", "");
    }

    private void handleUserInfoResponse(String response) {

        // This reply uses the keys "error" and "content", not the list's "errorCode" and "data".
        // The page is set up and the list requested only when error is "0" and content is
        // non-empty. Any other reply leaves the screen as it was.
        Map<String, Object> parseObject = (Map<String, Object>) JSON
                .parseObject(response);
        String error = "";
        if (parseObject.containsKey("error")) {
            error = parseObject.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            String content = "";
            if (parseObject.containsKey("content")) {
                content = parseObject.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                setCryptPassword();
                content = CryptUtils.decrypt(content);
                AsopUserExt asopUserExt = JSON.parseObject(content,
                        AsopUserExt.class);
                userInfo.setScore(asopUserExt.getScore());
                setupPage();
            }

        }

    }

    private void showIntegral() {
        // A negative score is shown as 0, for example -5 displays "0".
        long score = userInfo.getScore();
        long integral = score >= 0 ? score : 0;
        integralText.setText("" + integral);
    }

    /**
     * Reads dataList directly, so rows appended elsewhere appear only after notifyDataSetChanged.
     */
    class IntegralAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        public ScoreAccountTransVo getItemAt(int position) {
            return dataList.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScoreAccountTransVo integralAccount = getItemAt(position);
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(MyIntegralActivity.this,
                        R.layout.donate_integral_item, null);
                vh.timeView = (TextView) convertView
                        .findViewById(R.id.tv_di_time);
                vh.scoreView = (TextView) convertView
                        .findViewById(R.id.tv_di_integral);
                vh.descView = (TextView) convertView
                        .findViewById(R.id.tv_di_des);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }  
            String msg = "";
            String actionMsg = integralAccount.getActionMsg();
            if (TextUtils.isEmpty(actionMsg)) {
            }
            msg = integralAccount.getTitleMsg();
            msg = TextUtils.isEmpty(msg) ? "" : msg;
            vh.descView.setText(msg);
            String modifyTime = integralAccount.getModifyTime();
           
            if (!TextUtils.isEmpty(modifyTime)) {
                // modifyTime must be a compact digit string of at least 12 characters, laid out as
                // year(4) month(2) day(2) hour(2) minute(2). It is shown as "yyyy-MM-dd HH:mm". A
                // shorter non-empty value throws StringIndexOutOfBoundsException.
                String year = modifyTime.substring(0, 4);
                String month = modifyTime.substring(4, 6);
                String day = modifyTime.substring(6, 8);
                String hh = modifyTime.substring(8, 10);
                String mm = modifyTime.substring(10, 12);
                modifyTime = year + "-" + month + "-" + day + " " + hh + ":" + mm;
                vh.timeView.setText(modifyTime);
            } else {
                vh.timeView.setText("");
            }
            int score = integralAccount.getScore();
            // Negative scores are clamped to 0. The scoreMsg prefix is then put in front, so a
            // prefix "+" with score 20 shows "+20".
            score = score < 0 ? 0 : score;
            msg = integralAccount.getScoreMsg();
            msg = TextUtils.isEmpty(msg) ? "" : msg;
            vh.scoreView.setText(msg + score);
            return convertView;
        }

    }

    class ViewHolder {
        TextView timeView;
        TextView scoreView;
        TextView descView;
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // Only userId is sent, with the method name loadUserInfo. The reply is routed back through
        // LOAD_USER_INFO_TAG.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        String url = ApiConfig.SECURITY_URL;
        httpRequestBean.setHttpUrl(url);
        httpRequestBean.setMethod("loadUserInfo");

        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("userId", userInfo.getId());

        httpRequestBean.setParamMap(urlParams);

        httpRequest(httpRequestBean, LOAD_USER_INFO_TAG);
    }

    private void updateList() {

        // A first page throws away the old rows and sets a fresh adapter. A later page is appended
        // only if it brought rows, so an empty pull-up changes nothing.
        if (firstPage) {
            dataList = new ArrayList<ScoreAccountTransVo>();
            dataList.addAll(fetchedList);
            adapter = new IntegralAdapter();
            pullRefreshList.setAdapter(adapter);
            firstPage = false;
        } else {
            if (fetchedList.size() != 0) {
                dataList.addAll(fetchedList);
                adapter.notifyDataSetChanged();
                firstPage = false;
                // The one-millisecond post lets the list lay out the appended rows before it is
                // scrolled. The target is lastPosition + 1, clamped to 0..size-1. For example,
                // lastPosition 8 with 20 rows selects 9, and with 5 rows selects 4.
                listView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listView.requestFocusFromTouch();
                        int next = lastPosition + 1;
                        next = next > (dataList.size() - 1) ? (dataList.size() - 1)
                                : next;
                        next = next < 0 ? 0 : next;
                        listView.setSelection(next);
                    }
                }, 1);
            }
        }
        // The refresh indicator is stopped whether or not rows were added.
        pullRefreshList.onRefreshComplete();
        if (dataList.size() == 0) {
            // With no rows, a NoDataAdapter replaces the list adapter. The next first page
            // installs a new IntegralAdapter.
            pullRefreshList.setAdapter(new NoDataAdapter(this));
        }
        // The listener is set again after every update, replacing the previous one.
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                firstPage = true;
                requestIntegralList("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                firstPage = false;
                // Pull-up with rows requests the page after the last row's modifyTime. With no
                // rows, it acts like pull-down and reloads the first page.
                if (dataList.size() > 0) {
                    lastPosition = pullRefreshList.getFirstVisiblePosition();
                    String str = dataList.get(dataList.size() - 1)
                            .getModifyTime();
                    requestIntegralList("up", str);
                } else if (dataList.size() == 0) {
                    firstPage = true;
                    requestIntegralList("", "");
                }
            }
        });
    }

    /**
     * Opens cls with the int extra "intent_translate_int" and the zoom transition animations.
     */
    public void startActivityWithInt(Class<?> cls, int args) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("intent_translate_int", args);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        userInfo.getUserType();
        switch (v.getId()) {
        case R.id.iv_base_left:
            finish();
            break;
        case R.id.tv_di_donate:// 赠送积分
            // Donating is allowed only when authStatus is "3". An empty status is treated as "0"
            // and therefore only shows the warning toast.
            String auth = userInfo.getAuthStatus();
            auth = TextUtils.isEmpty(auth) ? "0" : auth;
            if (!TextUtils.isEmpty(auth)) {
                if (("3").equals(auth)) {
                    intent = new Intent(this,
                            AttentionActivity.class);
                    intent.putExtra("donate_integral",
                            "donate_integral");
                    startActivity(intent);
                } else {
                    ToastUtils.show(this,
                            "未实名认证用户不能赠送积分");
                }
            } else {
                ToastUtils.show(this,
                        "未实名认证用户不能赠送积分");
            }
            break;
        case R.id.tv_di_exchange:// 兑换礼物
            jump2Page(IntegralMallActivity.class);
            break;
        }
    }

    @Override
    protected void processHttpResponse(String response, String access) {
        // Replies are dispatched by tag. Only the list request shows a dialog, so only that branch
        // dismisses it.
        if (access.equals(LOAD_USER_INFO_TAG)) {
            handleUserInfoResponse(response);
        } else if (access.equals(INTEGRAL_LIST_TAG)) {
            dismissDialog();
            handleIntegralList(response);
        }
    }

    @Override
    protected void processOnFailure(String access) {
        // A failed user-info request is ignored, so the balance and list are not reloaded.
        if (access.equals(LOAD_USER_INFO_TAG)) {
        } else if (access.equals(INTEGRAL_LIST_TAG)) {
            dismissDialog();
            String completetTaskCache = mACache.getAsString(
                    "my_integral_cache");
            // On a failed first-page load, the last successful reply from the cache is replayed if
            // one exists. A failed pull-up only stops the refresh indicator.
            if (firstPage && !TextUtils.isEmpty(completetTaskCache)) {
                handleIntegralList(completetTaskCache);
            } else {
                pullRefreshList.onRefreshComplete();
            }
        }

    }

}
