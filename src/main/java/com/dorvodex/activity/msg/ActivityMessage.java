/*
 * Lists the current user's inbox messages in a pull-to-refresh list and links to ActivityHeaper
 * and ActivityNotify. onCreate binds the views, wires the clicks, attaches an empty MsgAdapter,
 * requests the first page and then allows pulling at both ends. requestMessages posts an encrypted
 * listInbox condition to MSG_URL. Each reply closes the pull indicator and goes to
 * handleMessageList, which fills the shared messages list and hands it to showMessages. The pull
 * listener sets isRefresh before each request, and the handler uses it to decide between replacing
 * and appending.
 */
package com.dorvodex.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopInbox;
import com.obsator.cms6.dbtask.exchange.common.ConditionInbox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.msg.adapter.MsgAdapter;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityMessage extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.heaper_layoyut)
    RelativeLayout heaperLayout;
    @BindView(R.id.msg_layout)
    RelativeLayout msgLayout;
    @BindView(R.id.msg_listview)
    PullToRefreshListView msgLisview;
    @BindView(R.id.tv_back)
    LinearLayout backLayout;
    /**
     * True for the first load and for a pull-down, false for a pull-up.
     */
    private boolean isRefresh = true;
    /**
     * The handler fills this list, and the pull-up listener reads its last entry to request the
     * following page.
     */
    List<AsopInbox> messages = new ArrayList<>();


    private void openActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    /**
     * 处理消息列表数据
     *
     * @param result 服务器响应数据
     */
    private void handleMessageList(String result) {
        Map map = JSON.parseObject(result);
        // As in the other screens, errorCode is read first and error only when errorCode is
        // absent; any code other than "0" shows 数据出错 with that code.
        String code = "";
        if (map.containsKey("errorCode")) {
            code = "" + map.get("errorCode");
        }
        if (code.isEmpty()) {
            if (map.containsKey("error")) {
                code = "" + map.get("error");
            }
        }
        if (!TextUtils.isEmpty(code) && "0".equals(code)) {
            String content = "";
            if (map.containsKey("content")) {
                content = "" + map.get("content");
            }
            if (!content.isEmpty()) {
                String json = CryptUtils.decrypt(content);
                if (!json.isEmpty() && !"[]".equals(json)) {
                    // A refresh drops the old messages first; either way the decoded page is
                    // appended, so 10 shown plus a pull-up returning 10 gives 20. An empty or []
                    // reply changes nothing.
                    if (isRefresh) {
                        if (messages.size() != 0)
                            messages.clear();
                    }
                    List<AsopInbox> list = JSONObject.parseArray(json, AsopInbox.class);
                    messages.addAll(list);
                    showMessages(messages);
                }
            }
        } else {
            Toast.makeText(this, "数据出错" + code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first call creates and attaches the adapter; later calls hand it the list again and
     * notify it. onCreate's call with null only sets up the empty adapter.
     */
    private void showMessages(List<AsopInbox> messages) {
        if (adapter == null) {
            adapter = new MsgAdapter(this);
            adapter.setList(messages);
            msgLisview.setAdapter(adapter);
        } else {
            adapter.setList(messages);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stays null until the first showMessages call.
     */
    MsgAdapter adapter;

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        heaperLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    private void initPullRefresh() {
        msgLisview.setMode(PullToRefreshBase.Mode.BOTH);
        msgLisview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // Pull-down sends an empty id, time and type, the same as the first load.
                requestMessages("","","");
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // With no messages there is nothing to page from, so the indicator is closed and
                // no request goes out.
                if (messages == null || messages.isEmpty()) {
                    msgLisview.onRefreshComplete();
                    return;
                }
                // With 25 messages, the 25th entry's id and createTime are sent with "up" to fetch
                // what follows it.
                int size = messages.size();
                AsopInbox asopInbox = messages.get(size - 1);
                requestMessages(asopInbox.getId(), messages.get(size - 1).getCreateTime(), "up");
            }
        });
    }

    protected String getUrl() {
        return ApiConfig.MSG_URL;
    }

    /**
     * 请求消息列表
     */
    public void requestMessages(String lastId, String createTime, String pullType) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getUrl(), buildMessageParams(lastId, createTime, pullType),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Both callbacks close the pull indicator; on success it is closed before
                        // the reply is parsed.
                        msgLisview.onRefreshComplete();
                        Toast.makeText(ActivityMessage.this, "数据出错" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        msgLisview.onRefreshComplete();
                        handleMessageList(result);
                    }
                });
    }

    /**
     * The condition, the source tag and the token go in the body; the method query parameter
     * selects listInbox on MSG_URL.
     */
    protected RequestParams buildMessageParams(String lastId, String createTime, String pullType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", buildConditionJson(lastId, createTime, pullType));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", App.currentUser.getToken());
        params.addQueryStringParameter("method", "listInbox");
        return params;
    }

    protected String buildConditionJson(String lastId, String createTime, String pullType) {
        // Asks for 10 entries with the current user as receiver, after lastId and createTime; the
        // JSON is encrypted before sending, as replies are decrypted when they come back.
        ConditionInbox conditionInbox = new ConditionInbox();
        conditionInbox.setReceiverId(App.currentUser.getId());
        conditionInbox.setCreateTime(createTime);
        conditionInbox.setPullType(pullType);
        conditionInbox.setContentNum(10);
        conditionInbox.setLastId(lastId);
        return CryptUtils.encrypt(JSON.toJSONString(conditionInbox));
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound fields; a click on any other view does
        // nothing.
        if (view == backLayout) {
            finish();
        } else if (view == heaperLayout) {
            openActivity(ActivityHeaper.class);
        } else if (view == msgLayout) {
            openActivity(ActivityNotify.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);

        bindClicks();
        // Creates the adapter before any reply, so handleMessageList only ever updates it.
        showMessages(null);

        requestMessages("","","");
        initPullRefresh();
    }
}
