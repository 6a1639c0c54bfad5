/*
 * Shows the current user's notices in a pull-to-refresh list that pages in blocks of 10. onCreate
 * attaches an adapter over the empty notices list, requests the first page with "down" and allows
 * pulling at both ends. requestNotices posts an encrypted listNotice condition to MSG_URL. Every
 * reply closes the pull indicator and goes to handleNoticeList, which replaces or extends the
 * notices list according to isRefresh and then refreshes the adapter.
 */
package com.dorvodex.activity.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopNotice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.msg.adapter.NotifyAdapter;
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

public class ActivityNotify extends HttpActivity {
    @BindView(R.id.pull_to_listview)
    PullToRefreshListView listview;
    /**
     * Set by the pull listener before each request: true replaces the list, false appends to it.
     */
    private boolean isRefresh = true;
    /**
     * The adapter is created over this list, and both the handler and the pull-up listener work on
     * it.
     */
    List<AsopNotice> notices =new ArrayList<>();

    /**
     * 处理公告列表数据
     *
     * @param result 服务器响应数据
     */
    private void handleNoticeList(String result) {
        Map map = JSON.parseObject(result);
        // The code is taken from errorCode, and from error only when errorCode is absent. Only "0"
        // goes on to decrypt content, and any other value, for example 3, shows 数据出错3. A decrypted
        // empty string or [] leaves the list unchanged.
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
                    // A refresh replaces the notices; a pull-up appends the next page to them.
                    if (isRefresh) {
                        if (notices.size() != 0)
                            notices.clear();
                    }
                    List<AsopNotice> list = JSONObject.parseArray(json, AsopNotice.class);
                    notices.addAll(list);
                    showNotices();
                }
            }
        } else {
            Toast.makeText(this, "数据出错" + code, Toast.LENGTH_SHORT).show();
        }
    }

    private void initPullRefresh() {
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                requestNotices("", "down");
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                if (notices == null) {
                    return;
                }
                int size = notices.size();
                // Another page is requested only when the size is a whole multiple of 10. With 20
                // entries the 20th entry's createTime is sent with "up"; with 15 entries (a short
                // last page) nothing is sent and the pull-up ends.
                if (size > 0 && size % 10 == 0) {
                    requestNotices(notices.get(size - 1).getCreateTime(), "up");
                } else {
                    // Posting defers onRefreshComplete to the view's message queue, so it runs
                    // after this listener has returned.
                    listview.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    });
                }
            }
        });
    }

    NotifyAdapter adapter;

    /**
     * The adapter is built once over notices. Later calls only notify it and never pass a new
     * list, so updates depend on changes made to notices itself.
     */
    private void showNotices() {
        if (adapter == null) {
            adapter = new NotifyAdapter(this, notices);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected String getUrl() {
        return ApiConfig.MSG_URL;
    }

    /**
     * 请求公告列表
     * @param createTime 查询的起始时间
     * @param pullType 拉取数据的类型
     */
    public void requestNotices(String createTime, String pullType) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getUrl(), buildNoticeParams(createTime, pullType),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Both callbacks close the pull indicator; on success it is closed before
                        // the reply is parsed.
                        listview.onRefreshComplete();
                        Toast.makeText(ActivityNotify.this, "数据出错" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        listview.onRefreshComplete();
                        handleNoticeList(result);
                    }
                });
    }

    /**
     * The condition, the source tag and the token go in the body; the method query parameter
     * selects listNotice on MSG_URL, the URL ActivityMessage uses with listInbox.
     */
    protected RequestParams buildNoticeParams(String createTime, String pullType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", buildNoticeCondition(createTime, pullType));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", App.currentUser.getToken());
        params.addQueryStringParameter("method", "listNotice");
        return params;
    }

    protected String buildNoticeCondition(String createTime, String pullType) {
        // The TreeMap orders the keys as contentNum, createTime, pullType, type, userId. The first
        // load sends contentNum 10, an empty createTime and pullType down for the current user,
        // and the JSON is encrypted before sending.
        TreeMap<String,Object> treeMap =new TreeMap<>();
        treeMap.put("pullType",pullType);
        treeMap.put("contentNum",10);
        treeMap.put("createTime",createTime);
        treeMap.put("userId",App.currentUser.getId());
        treeMap.put("type","0");
        return CryptUtils.encrypt(JSON.toJSONString(treeMap));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notify);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);


        // Creating the adapter before the first request means handleNoticeList only ever notifies
        // it.
        showNotices();
        requestNotices("", "down");
        initPullRefresh();
    }


}
