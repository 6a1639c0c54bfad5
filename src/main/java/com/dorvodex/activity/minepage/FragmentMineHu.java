/*
 * Lists the current user's tasks in pages of ten fetched from the task server. onCreateView
 * registers for EventBus, sets up the list, footer, adapter and scroll listener, then requests the
 * first page if App.currentUser exists. requestList posts an encrypted condition built by
 * buildCondition through buildParams. handleResponse accepts only code "0", decodes the payload,
 * and replaces or appends to taskList depending on isFirstPage. Scrolling to the bottom calls
 * checkLoadMore, which asks for the next page after the last item's orderTime. EventBus events
 * reload from the first page, clear the list on logout, or raise a task's buy count.
 */
package com.dorvodex.activity.minepage;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.detail.event.DetailChangeEvent;
import com.dorvodex.activity.event.FinishEvent;
import com.dorvodex.activity.event.LogoutEvent;
import com.dorvodex.activity.minepage.adapter.FragmentMineHuAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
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
import java.util.TreeMap;

public class FragmentMineHu extends Fragment {

    FragmentMineHuAdapter adapter;
    ListView listView;
    /**
     * The adapter is handed this same list through setData, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<AsopTaskExt> taskList = new ArrayList<>();
    /**
     * Decides whether a response replaces or extends taskList; load-more sets it false and the
     * reload events set it true.
     */
    private boolean isFirstPage = true;
    /**
     * Set before each request and cleared in both callbacks; checkLoadMore sends nothing while it
     * is true.
     */
    private boolean isLoading = false;
    View footerView;            //listview底部提示控件
    TextView footerText;        //底部提示

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine_hu, null);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initViews(v);
        // The first call creates the adapter and attaches it; later calls only notify it of
        // changes.
        refreshAdapter();
        setupScrollListener();
        // buildCondition and buildParams dereference App.currentUser for the id and token, so no
        // request is sent without a user.
        if (App.currentUser != null){
            requestList("", "", "");
        }
        return v;
    }


    private void setupScrollListener() {
        // 滚动到底部时加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int pos = view.getLastVisiblePosition();
                // Loading more fires only when scrolling comes to rest (scrollState 0) with the
                // last adapter row (or the footer below it) visible.
                if (scrollState == 0 && pos >= adapter.getCount() - 1) {
                    FragmentMineHu.this.checkLoadMore();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private String buildCondition(String requestTime, String source, String direction) {
        // TreeMap sorts the keys, so the JSON that gets encrypted always has the same key order.
        TreeMap<String, Object> conditionMap = new TreeMap<>();
        conditionMap.put("pullType", direction);
        // The page size of 10 is what checkLoadMore relies on when it tests size % 10.
        conditionMap.put("contentNum", 10);
        conditionMap.put("orderTime", requestTime);
        conditionMap.put("status", "3|4");
        conditionMap.put("publisherId", App.currentUser.getId());
        conditionMap.put("type", "7");
        conditionMap.put("shopType", 1);
        String conDataConvert = JSON.toJSONString(conditionMap);
        return CryptUtils.encode(conDataConvert);
    }

    private void checkLoadMore() {
        int itemCount = taskList.size();
        // A short page means the end was reached: 23 items gives 23 % 10 = 3, so the footer is
        // removed; 30 items fetches again.
        if(itemCount == 0 || itemCount % 10 != 0){
            listView.removeFooterView(footerView);
        }else if(!isLoading){
            if(listView.getFooterViewsCount() == 0){
                listView.addFooterView(footerView);
            }
            isFirstPage = false;
            // The cursor is the last task's orderTime, sent with direction "up" to fetch the
            // following page.
            requestList(taskList.get(taskList.size()-1).getOrderTime()+"", "", "up");
            footerText.setText("正在加载...");
        }
    }

    private void requestList(String requestTime, String source, String direction) {
        HttpUtils http = new HttpUtils();
        isLoading = true;
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_BASE_URL, buildParams(requestTime, source, direction),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        isLoading = false;
                        String result = responseInfo.result;
                        handleResponse(result);
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure only the flag is reset; the footer keeps its loading text
                        // until the next load attempt.
                        isLoading = false;
                    }
                });
    }

    private void handleResponse(String result) {
        Map map = JSON.parseObject(result);
        String resultCode = "";
        String response = "";
        // The code is read from "errorCode", with "error" as a fallback; string concatenation
        // turns a numeric 0 into "0".
        if (map.containsKey("errorCode")) {
            resultCode = map.get("errorCode") + "";
        }
        if (resultCode.isEmpty()) {
            if (map.containsKey("error")) {
                resultCode = map.get("error") + "";
            }
        }
        // A missing or non-"0" code is ignored without any change to the list.
        if(TextUtils.isEmpty(resultCode) ||!"0".equals(resultCode)){}else{
            if (map.containsKey("data")) {
                // The payload comes from "data", with "content" as a fallback; it is an encrypted
                // string decoded by CryptUtils before being parsed as an AsopTaskExt array.
                response = map.get("data") + "";
            }
            if (response.isEmpty()) {
                if (map.containsKey("content")) {
                    response = map.get("content") + "";
                }
            }
            if(TextUtils.isEmpty(response)){}else{
                String decodedResponse = CryptUtils.decode(response);
                // A first page replaces the list contents, and a later page is appended after the
                // existing items.
                if (this.isFirstPage) {
                    this.taskList.clear();
                    taskList.addAll(JSON.parseArray(decodedResponse, AsopTaskExt.class));
                    adapter.setData(taskList);
                    refreshAdapter();
                } else {
                    taskList.addAll(JSON.parseArray(decodedResponse, AsopTaskExt.class));
                    adapter.setData(taskList);
                    refreshAdapter();
                }
            }
        }
    }

    private RequestParams buildParams(String requestTime, String source, String direction) {
        RequestParams params = new RequestParams();
        // The encrypted condition, user id and token go in the body, while the method selector
        // goes in the query string.
        params.addBodyParameter("condition", buildCondition(requestTime, source, direction));
        params.addBodyParameter("userId", App.currentUser.getId());
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", App.currentUser.getToken());
        params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    private void initViews(View rootView3) {
        listView = (ListView) rootView3.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The footer is inflated once here but attached to the list only by checkLoadMore.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.homepage_main_hu_foorer, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_content);
    }

    private void refreshAdapter() {
        if(adapter == null){
            adapter = new FragmentMineHuAdapter(getActivity());
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread )
    public void onEvent(Object event) {

        if(getActivity().isFinishing()){
            return;
        }
        if (event instanceof Message) {
            // A Message whose what is 101 resets paging and reloads from the first page.
            if(((Message) event).what == 101){
                isFirstPage = true;
                requestList("", "", "");
            }
        }else if(event instanceof LogoutEvent){
            // On logout the list is emptied in place, so the adapter's shared reference shows no
            // rows.
            if(taskList != null && adapter != null){
                taskList.clear();
                adapter.notifyDataSetChanged();
            }
        }else if (event instanceof FinishEvent){
            isFirstPage = true;
            requestList("", "", "");
        }else if(event instanceof DetailChangeEvent){
            incrementBuys(((DetailChangeEvent)event).taskId, ((DetailChangeEvent)event).type);
        }
    }

    public void incrementBuys(String taskId, int status){
        if(taskList != null && taskList.size() != 0){
            for(AsopTaskExt task : taskList){
                if(task != null){
                    // Every task with a matching id gains one buy, so "4" becomes "5"; a
                    // non-numeric buys value makes parseInt throw NumberFormatException.
                    if(taskId != null && taskId.equals(task.getId())){
                        int currentBuys = Integer.parseInt(task.getBuys());
                        task.setBuys(currentBuys + 1 + "");
                    }
                }
            }
            if(adapter != null){
                adapter.setData(taskList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
