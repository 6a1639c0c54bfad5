/*
 * Shows a paged list of withdrawal records for one of two withdraw types and runs a WeChat-linked
 * withdrawal. On create it requests the user info; a successful reply's decrypted content goes to
 * an empty handler for type 0 or sets the reward balance otherwise, and then the first page of
 * records is fetched. Pull down reloads from the start and pull up pages on from the last record's
 * createTime; both go through loadRecords and handleRecordResponse, which share recordList and the
 * reloadFromStart flag. setAmount starts WeChat authorization, and an intent later handled in
 * onResume checks real-name status, binds the openId and then submits the withdrawal.
 */
package com.dorvodex.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.event.EventIgnored;
import com.dorvodex.activity.auth.TwoAuthActivity;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.withdraw.state.WithdrawState;
import com.dorvodex.activity.withdraw.adapter.WithDrawJiluAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YingbiWithDraw extends HttpActivity {
    @BindView(R.id.withdraw_listview)
    PullToRefreshListView listView;

    @BindView(R.id.back_layout)
    LinearLayout backLayout;

    @BindView(R.id.title)
    TextView tvTitle;
    WithDrawJiluAdapter adapter;
    /**
     * 0 or 1 picks the title, the record type sent and the success text; it comes from the
     * launching intent or, for a WeChat return, from the value saved by DensityUtils.
     */
    private int withdrawType = 0;
    /**
     * Stored by setAmount and sent only after a successful bind; for type 0 a zero amount is never
     * submitted.
     */
    private double amount;
    private IWXAPI wxApi;
    /**
     * Records shown by the adapter; cleared only when a successful page arrives while
     * reloadFromStart is true.
     */
    private ArrayList<AsopTaskExt> recordList = new ArrayList<>();
    /**
     * True for the first load and pull down, false for pull up; decides whether the adapter is
     * rebuilt and whether the list is cleared before appending.
     */
    private boolean reloadFromStart = true;
    /**
     * Handed to the adapter; parseRewardBalance replaces it with a fresh instance, which reaches
     * the adapter on its next update.
     */
    WithdrawState withDrawState = new WithdrawState();
    int pageNumber = 0;

    /**
     * On reload a new adapter is created and attached; otherwise the data goes to the existing
     * adapter, and nothing happens if none exists. Type 1 marks the shared state first on both
     * paths.
     */
    private void updateAdapter(List<AsopTaskExt> mDatas) {
        if (withDrawState != null && withdrawType == 1)
            withDrawState.setType(1);
        if (reloadFromStart) {
            adapter = new WithDrawJiluAdapter(this, mDatas, withDrawState);
            listView.setAdapter(adapter);
        } else {
            if (adapter != null)
                adapter.setAdapterData(mDatas, withDrawState);
        }
    }

    private void refreshTitle() {
        if (withdrawType == 0) {
            tvTitle.setText("收益");
        } else {
            tvTitle.setText("余额");
        }
    }

    /**
     * Any errorCode other than "0", including a missing one, shows errorMsg and redisplays the
     * current list only on reload. On success the raw reply is cached, and the data string is
     * decrypted and parsed into records.
     */
    private void handleRecordResponse(String json) {
        Map content = JSON.parseObject(json);
        String errorMsg = "";
        String errorCode = "";

        if (content.containsKey("errorMsg")) {
            errorMsg = content.get("errorMsg") + "";
        }
        if (content.containsKey("errorCode")) {
            errorCode = content.get("errorCode") + "";
        }
        if (TextUtils.isEmpty(errorCode) || !"0".equals(errorCode)) {
            Toast.makeText(this, errorMsg + "", Toast.LENGTH_SHORT).show();
            if (reloadFromStart)
                updateAdapter(recordList);
            return;
        }
        mACache.put("completet_task_cache", json);
        final Object data = content.containsKey("data") ? content.get("data") : null;
        String receivedContent = data != null ? data.toString() : "";
        if (TextUtils.isEmpty(receivedContent)) {
            updateAdapter(recordList);
            return;
        }
        setCryptPassword();
        List<AsopTaskExt> mDatas = JSON.parseArray(CryptUtils.decrypt(receivedContent), AsopTaskExt.class);

        // A null parse result leaves recordList unchanged. Example: two pulled pages of 10
        // records, then a pull down returning 10, gives 10 rows rather than 30, because the clear
        // happens only on reload.
        if (mDatas != null) {
            if (reloadFromStart)
                recordList.clear();

            recordList.addAll(mDatas);
        }
        updateAdapter(recordList);
    }

    private void initBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Success here means the "error" key equals "0"; anything else shows a toast and stops, and so
     * does an empty content, in both cases before any records are reloaded.
     */
    private void handleIncomeResponse(String json) {
        Map content = JSON.parseObject(json);
        String error = "";

        if (content.containsKey("error")) {
            error = content.get("error") + "";
        }
        if (TextUtils.isEmpty(error) || !"0".equals(error)) {
            Toast.makeText(this, "请求数据失败:" + error, Toast.LENGTH_SHORT).show();
            return;
        }
        String content1 = content.containsKey("content") ? content.get("content").toString() : "";
        if (TextUtils.isEmpty(content1))
            return;

        String receivedContent = CryptUtils.decrypt(content1);


        if (withdrawType == 0)

            onIncomeLoaded(receivedContent);

        else
            parseRewardBalance(receivedContent);
        // Forcing a reload makes the record reply rebuild the adapter with the current
        // withDrawState.
        reloadFromStart = true;
        loadRecords("", "");


    }

    /**
     * Both pull directions are enabled. Pull up sends the last loaded record's createTime with
     * pullType "up" as the paging anchor; with no records it sends the first-page form, though
     * reloadFromStart stays false.
     */
    private void initRefreshListener() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadFromStart = true;
                loadRecords("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadFromStart = false;
                if (recordList != null) {
                    if (recordList.size() > 0) {
                        String pullTime = recordList.get(recordList.size() - 1).getCreateTime();
                        loadRecords(pullTime, "up");
                    } else if (recordList.size() == 0) {
                        loadRecords("", "");
                    }

                }

            }
        });
    }

    private void onIncomeLoaded(String r) {
    }

    /**
     * Posts loadUserInfo to the security URL; the dialog is dismissed in both callbacks, and only
     * a success continues into handleIncomeResponse.
     */
    private void requestUserInfo() {


        showDialog();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_BASE_URL, buildUserInfoParams(),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {


                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        dismissDialog();
                        String result = arg0.result;
                        handleIncomeResponse(result);
                    }
                });
    }

    /**
     * The state is replaced even when the key is missing, leaving it without an amount; a JSON
     * error is printed and keeps that fresh state. Example: {"rewardBalance":12.5} gives amount
     * 12.5 and type 1.
     */
    private void parseRewardBalance(String r) {
        if (r == null || r.isEmpty())
            return;
        withDrawState = new WithdrawState();
        try {
            JSONObject json = new JSONObject(r);
            if (json.has("rewardBalance")) {
                double i = json.getDouble("rewardBalance");
                withDrawState.setAmount(i);
                withDrawState.setType(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RequestParams buildUserInfoParams() {
        RequestParams ajaxparams = new RequestParams();
        ajaxparams.addBodyParameter("source", "android");// 来源
        ajaxparams.addBodyParameter("userId", userInfo.getId());
        ajaxparams.addBodyParameter("token", userInfo.getToken());
        ajaxparams.addQueryStringParameter("method", "loadUserInfo");
        ajaxparams.addBodyParameter("ver", "2.3.0");// 版本号
        return ajaxparams;
    }

    /**
     * Compares the auth status as text: "2" only shows a toast, "3" binds the openId, and any
     * other value, including a null status that becomes "null", opens the real-name auth screen.
     */
    private void checkAuthStatus(String openId) {
        String authStatus = userInfo.getAuthStatus() + "";
        Toast.makeText(this, "实名认证状态:" + authStatus, Toast.LENGTH_SHORT).show();
        if ("2".equals(authStatus)) {
            Toast.makeText(this, "您的身份正在审核中！", Toast.LENGTH_SHORT).show();
        } else if ("3".equals(authStatus)) {
            bindWechat(openId);
        } else {
            openRealNameAuth();
        }
    }

    /**
     * Sends a WeChat SendAuth request with the snsapi_userinfo scope and the app id as state;
     * nothing here waits for the reply, and handleIntent is what reads an openId from an intent
     * flagged isweixin.
     */
    private void startWechatAuth() {
        final String appId = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.scope = "snsapi_userinfo";
        req.state = appId;
        wxApi.sendReq(req);
    }

    /**
     * On failure the error text is shown; on success handleBindResponse decides whether to
     * withdraw.
     */
    private void bindWechat(String openId) {
        showDialog();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.WX_BIND_URL, buildBindParams(openId),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissDialog();
                        Toast.makeText(YingbiWithDraw.this, "绑定微信异常：" + arg1, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissDialog();
                        String rawData = arg0.result;
                        handleBindResponse(rawData);
                    }
                });
    }

    /**
     * Runs on every resume. An isweixin intent restores the type saved when the screen was opened
     * normally and, unless that is -1, checks auth and clears the intent so a later resume does
     * not repeat the bind. Any other intent takes withDrawType, default 0, and saves it for that
     * return.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getIntExtra("isweixin", 0) == 1) {
                withdrawType = DensityUtils.loadWithdrawType(this);
                if (withdrawType != -1) {
                    checkAuthStatus(intent.getStringExtra("openId"));
                    setIntent(null);
                }
            } else {
                withdrawType = intent.getIntExtra("withDrawType", 0);
                DensityUtils.saveWithdrawType(this, withdrawType);
            }
            refreshTitle();
        }
    }

    /**
     * Needs errorCode "0" and a non-empty data value before reporting success, then submits the
     * stored amount: for type 0 only when it is non-zero, for type 1 always, for other types not
     * at all.
     */
    private void handleBindResponse(String responseData) {
        Map content = JSON.parseObject(responseData);
        String errorCode = "";

        if (content.containsKey("errorCode"))
            errorCode = content.get("errorCode") + "";

        if (TextUtils.isEmpty(errorCode) || !"0".equals(errorCode)) {
            Toast.makeText(this, "绑定微信失败:" + errorCode, Toast.LENGTH_SHORT).show();
            return;
        }
        String data = content.containsKey("data") ? content.get("data") + "" : "";

        if (TextUtils.isEmpty(data))
            return;

        Toast.makeText(this, "绑定微信成功", Toast.LENGTH_SHORT).show();

        if (withdrawType == 0 && amount != 0)
            submitWithdraw(amount + "");
        if (withdrawType == 1)
            submitWithdraw(amount + "");

    }

    private RequestParams buildBindParams(String openId) {


        RequestParams ajaxparams = new RequestParams();
        ajaxparams.addBodyParameter("source", "android");// 来源
        // Only the openId is encrypted; the token goes as is.
        ajaxparams.addBodyParameter("openId", CryptUtils.encrypt(openId));
        ajaxparams.addBodyParameter("token", userInfo.getToken());
        ajaxparams.addBodyParameter("ver", "2.3.0");
        return ajaxparams;
    }

    private void openRealNameAuth() {

        startActivity(new Intent(this, TwoAuthActivity.class));


    }

    private String getWithdrawUrl() {
        return withdrawType == 0 ? ApiConfig.GET_REWARD_PAID_URL : ApiConfig.GET_REWARD_PAID_URL;
    }





    private void submitWithdraw(String amount) {
        showDialog();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getWithdrawUrl(), buildWithdrawParams(amount),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {


                        dismissDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        dismissDialog();
                        String result = arg0.result;


                        handleWithdrawResponse(result);
                    }
                });
    }

    /**
     * The raw reply is always shown first. Code "3000" gets its own message and any other non-"0"
     * code shows the reply with the code; a success with non-empty data shows a type-specific
     * message and refreshes.
     */
    private void handleWithdrawResponse(String json) {
        Map content = JSON.parseObject(json);
        String errorCode = "";

        if (content.containsKey("errorCode")) {
            errorCode = content.get("errorCode") + "";
        }

        Toast.makeText(this, json + "", Toast.LENGTH_SHORT).show();
        if (TextUtils.isEmpty(errorCode) || !"0".equals(errorCode)) {
            if ("3000".equals(errorCode)) {
                Toast.makeText(this, "提现数量不合法", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(this, json + "请求数据失败:" + errorCode, Toast.LENGTH_SHORT).show();
            return;
        }
        String data = content.containsKey("data") ? content.get("data") + "" : "";
        if (TextUtils.isEmpty(data))
            return;
        if (withdrawType == 0)
            Toast.makeText(this, "工资申请成功，系统将在2h内发至绑定的微信账户，请注意查收。", Toast.LENGTH_SHORT)
                    .show();
        else
            Toast.makeText(this, "打赏金申请成功，系统将在2h内发至绑定的微信账户，请注意查收。", Toast.LENGTH_SHORT)
                    .show();
        notifyUserRefresh();
    }


    private RequestParams buildWithdrawParams(String amount) {
        RequestParams ajaxparams = new RequestParams();
        ajaxparams.addBodyParameter("source", "android");// 来源
        if (withdrawType == 0)
            ajaxparams.addBodyParameter("money", amount);
        else
            ajaxparams.addBodyParameter("money", amount);

        ajaxparams.addBodyParameter("token", userInfo.getToken());
        ajaxparams.addBodyParameter("ver", "2.3.0");
        return ajaxparams;
    }

    /**
     * Reloads the user info, which in turn reloads balance and records, and posts a Message with
     * what 1007 on the default EventBus for other subscribers.
     */
    public void notifyUserRefresh() {
        requestUserInfo();
        Message msg = Message.obtain();
        msg.what = 1007;
        EventBus.getDefault().post(msg);
    }

    /**
     * The amount must be stored here before authorization, since it is read only after the WeChat
     * return and a successful bind.
     */
    public void setAmount(double amount) {
        this.amount = amount;
        startWechatAuth();
    }

    /**
     * Only the exact success text sets the local status to "2", which checkAuthStatus treats as
     * under review, publishes the user to App.currentUser and posts an EventIgnored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAuthSuccess(String message) {
        if (message != null && "实名认证成功".equals(message)) {
            userInfo.setAuthStatus("2");
            App.currentUser = userInfo;
            EventBus.getDefault().post(new EventIgnored());
        }
    }




    /**
     * Both callbacks end the pull-to-refresh animation; a failure redisplays the current list only
     * on reload.
     */
    protected void loadRecords(String pullTime, String type) {
        showDialog();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.FIND_TASK_BILLS_URL, buildRecordParams(pullTime, type),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {


                        dismissDialog();
                        if (listView.isRefreshing())
                            listView.onRefreshComplete();
                        if (reloadFromStart)
                            updateAdapter(recordList);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        dismissDialog();
                        if (listView.isRefreshing())
                            listView.onRefreshComplete();
                        String result = arg0.result;


                        handleRecordResponse(result);
                    }
                });

    }

    /**
     * Type 0 sends type "5", type 1 sends "6", other values send none. Each page asks for 10 rows;
     * reloads pass empty pullTime and pullType.
     */
    protected RequestParams buildRecordParams(String pullTime, String type) {


        RequestParams ajaxparams = new RequestParams();
        if (withdrawType == 0) {
            ajaxparams.addBodyParameter("type", "5");
        } else if (withdrawType == 1) {
            ajaxparams.addBodyParameter("type", "6");
        }
        ajaxparams.addBodyParameter("pullType", type);
        ajaxparams.addBodyParameter("size", "10");
        ajaxparams.addBodyParameter("createTime", pullTime);
        ajaxparams.addBodyParameter("source", "android");// 来源
        ajaxparams.addBodyParameter("token", userInfo.getToken());
        return ajaxparams;
    }


    /**
     * ButterKnife must bind the views before the back button, the empty initial adapter and the
     * refresh listener use them; requestUserInfo then starts the balance and record chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_money);
        ButterKnife.bind(this);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);
        initBackButton();
        updateAdapter(recordList);
        initRefreshListener();

        requestUserInfo();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the stored intent so the following onResume handles it; a null intent keeps the old
     * one.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        handleIntent();

    }
}
