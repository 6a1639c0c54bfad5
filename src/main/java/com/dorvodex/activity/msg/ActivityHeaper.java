/*
 * Shows the current user's messages in a chat-style list and lets them send new ones. onCreate
 * binds the views, installs an empty adapter, sends requestList and then wires the listeners.
 * requestList posts a page request to MESSAGE_LIST_URL and hands the reply to handleNoticeList,
 * which decodes it into the notices list and rebuilds the ChatAdapter from each notice's content.
 * Pressing the keyboard's send action runs sendMessage, which posts an addInbox request to MSG_URL
 * and reports the decoded reply in a toast through handleSendResult.
 */
package com.dorvodex.activity.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopInbox;
import com.obsator.cms6.dbtask.exchange.common.AsopNotice;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.msg.adapter.ChatAdapter;
import com.dorvodex.util.StringUtils2;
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
import java.util.TreeMap;

public class ActivityHeaper extends HttpActivity {
    @BindView(R.id.pull_to_listview)
    PullToRefreshListView msgLisview;
    @BindView(R.id.et_comment)
    EditText etInput;
    @BindView(R.id.tv_back)
    LinearLayout backLayout;
    /**
     * Decides whether a reply replaces the list; nothing in this class changes it, so each reply
     * is handled as a refresh.
     */
    private boolean isRefresh = true;
    List<AsopNotice> notices =new ArrayList<>();

    /**
     * 处理公告列表数据
     *
     * @param result 服务器响应数据
     */
    private void handleNoticeList(String result) {
        Map map = JSON.parseObject(result);
        // The code comes from errorCode, and from error only when errorCode is absent; a key
        // present with a null value becomes the text null and counts as a failure. Only "0" goes
        // on, and any other value, such as 5, shows 数据出错5.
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
                // A decrypted empty string or [] leaves the current list untouched.
                if (!json.isEmpty() && !"[]".equals(json)) {
                    Log.i("Tag123", "" + json);
                    if (isRefresh) {
                        if (notices.size() != 0)
                            notices.clear();
                        List<AsopNotice> list = JSONObject.parseArray(json, AsopNotice.class);
                        notices.addAll(list);
                        List<String> contents = new ArrayList<>();
                        for (AsopNotice notice : notices) {
                            contents.add(notice.getContent());
                        }
                        // A new ChatAdapter built from the content strings replaces the old one on
                        // each refresh, so the list shows exactly the latest reply.
                        msgLisview.setAdapter(new ChatAdapter(this, contents));
                    }
                }
            }
        } else {
            Toast.makeText(this, "数据出错" + code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the list an adapter built with a null list, so the view has one before the first reply
     * arrives.
     */
    private void initAdapter() {
        ChatAdapter adapter = new ChatAdapter(this, null);
        msgLisview.setAdapter(adapter);
    }

    private void sendMessage(String content) {
        HttpUtils httpUtils = new HttpUtils();
        // The dialog shown here is dismissed in both callbacks, so it closes whether the send
        // fails or succeeds.
        showDialog();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, buildSendParams(content),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ActivityHeaper.this, "数据出错" + e, Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        handleSendResult(result);
                        dismissDialog();
                    }
                });
    }

    /**
     * Names the current user as both publisher and receiver, marks the entry with readed "0" and
     * passes userType as given. The entry goes into the body as JSON, and the method query
     * parameter selects addInbox. App.currentUser must be set, since its id and token are read.
     */
    private RequestParams buildSendParams(String content) {
        AsopInbox asopInbox = new AsopInbox();
        asopInbox.setContent(content);
        asopInbox.setPublisherId(App.currentUser.getId());
        asopInbox.setReceiverId(App.currentUser.getId());
        asopInbox.setReaded("0");
        asopInbox.setUserType("88");
        RequestParams params = new RequestParams();
        params.addBodyParameter("inboxInfo", JSON.toJSONString(asopInbox));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", App.currentUser.getToken());
        params.addQueryStringParameter("method", "addInbox");
        return params;
    }

    private void initListeners() {
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Appending "" turns the editable text into a String; only an empty string is
                    // refused, so input of spaces is still sent.
                    String input = etInput.getText() + "";
                    if (!input.isEmpty()) {
                        sendMessage(input);
                    } else {
                        Toast.makeText(ActivityHeaper.this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor still runs its own
                // handling of the action.
                return false;
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only the error key is read. For {"error":"0","content":"..."} the content is decrypted and
     * shown after 成功：, and an empty content shows nothing. Any other value shows 请求出错： with it,
     * and that value is blank when the key is missing.
     */
    private void handleSendResult(String result) {
        Map map = JSON.parseObject(result);
        String reqResult = "";
        if (map.containsKey("error"))
            reqResult = map.get("error").toString();
        if (!StringUtils2.isEmpty(reqResult) && "0".equals(reqResult)) {
            String content = "";
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                Toast.makeText(this, "成功：" + CryptUtils.decrypt(content), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请求出错：" + reqResult, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Protected, so a subclass can send requestList to another endpoint by overriding it.
     */
    protected String getUrl() {
        return ApiConfig.MESSAGE_LIST_URL;
    }

    /**
     * Unlike sendMessage, shows no dialog and adds no method query parameter; a failure only shows
     * a toast with the exception.
     */
    public void requestList(String createTime, String pullType) {
        HttpUtils httpUtils =new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getUrl(), buildListParams(createTime,pullType),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ActivityHeaper.this, "数据出错" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        handleNoticeList(result);
                    }
                });

    }

    protected RequestParams buildListParams(String orderTime,String pullType) {
        RequestParams params = new RequestParams();
        // The pageVo JSON goes into the body without encryption.
        params.addBodyParameter("pageVo", buildPageVo(orderTime,pullType));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", App.currentUser.getToken());
        return params;
    }

    protected String buildPageVo(String orderTime,String pullType) {
        // The TreeMap sorts the keys, so the first load yields
        // {"orderTime":"","pullType":"","size":10}.
        TreeMap<String, Object> treeMap =new TreeMap<>();
        treeMap.put("pullType",pullType);
        treeMap.put("size",10);
        treeMap.put("orderTime",orderTime);
        return  JSON.toJSONString(treeMap);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_heaper);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);

        // Runs after ButterKnife.bind, which fills msgLisview; the first request sends empty
        // createTime and pullType.
        initAdapter();
        requestList("","");
        initListeners();
    }
}
