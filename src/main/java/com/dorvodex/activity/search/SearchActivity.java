/*
 * Live search screen: every edit of the text box sends the current text to the search endpoint,
 * and an empty box reloads saved history instead. Replies are accepted when errorCode is "0" and
 * the data field is non-empty. ResultAdapter keeps only entries whose dataMark is "2" and shows
 * them in the same ListView that holds history. Tapping a result moves the current keyword to the
 * front of a history list of at most ten, cached for seven days. For taskType "7" it opens the
 * task detail, or login when signed out. Tapping a history entry fills the box and searches it,
 * and the clear link stores an empty history.
 */
package com.dorvodex.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.SearchVo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Map;

public class SearchActivity extends HttpActivity implements View.OnClickListener{

    private static final String TAG = "SearchActivity";
    /**
     * The outer instance, used by the inner adapters as the Context for inflating rows and
     * building intents.
     */
    private SearchActivity self = this;
    private EditText searchEditText;
    /**
     * Latest text of the search box. Replies for any other key are dropped, and saveHistory
     * records this value rather than the tapped result's name.
     */
    private String keyword;
    /**
     * allResults holds the whole parsed reply; searchResults is the dataMark "2" subset, rebuilt
     * by each new ResultAdapter.
     */
    private ArrayList<SearchVo> allResults;
    private ArrayList<SearchVo> searchResults;
    /**
     * Stays null until stored history is loaded or the first save; the newest entry is at index 0.
     */
    private ArrayList<String> historyList;
    private TextView cancelView;
    private ListView listView;
    private TextView historyLabel;
    private TextView clearView;
    private HistoryAdapter historyAdapter;

    private void initView(){
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setHorizontallyScrolling(true);
        cancelView = (TextView) findViewById(R.id.tv_search_cancel);
        cancelView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lv_search);
        historyLabel = (TextView) findViewById(R.id.tv_search_history);
        clearView = (TextView) findViewById(R.id.tv_search_clear);
        clearView.setOnClickListener(this);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sign-in is judged from the inherited userInfo: a null user, null id or empty id opens login
     * instead. Otherwise the detail screen gets the task id plus fromSearch set to true.
     */
    private void openTask(AsopTaskExt asopTaskExt){
        if(userInfo == null || userInfo.getId() == null || userInfo.getId().isEmpty()){
            openLogin();
            return;
        }

        Intent intent = new Intent(self, ActivityDetail.class);
        intent.putExtra("taskId", asopTaskExt.getId());
        intent.putExtra("fromSearch", true);
        startActivity(intent);
    }

    /**
     * This POSTs the key with a fixed ver of "2.3.0". A successful reply replaces the result list
     * only while the key still matches the current keyword, while parse errors and failures are
     * only logged.
     */
    private void search(final String key){
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);

        HttpUtils httpUtils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiConfig.SEARCH_BY_KEY_URL,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Example: typing "ab" sends "a" and then "ab". If the reply for "a"
                        // arrives after keyword became "ab", it is discarded, so older replies
                        // cannot overwrite newer ones.
                        if(!TextUtils.equals(key, keyword)) return;
                        try {
                            parseSearchResult(responseInfo.result);
                        }catch (Exception e){
                            LogUtils.logInfoWithTag(TAG, e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.logInfo(error.toString());
                    }
                });
    }

    private void initData(){
        // History is loaded before the watcher is bound, so the screen opens on the history list.
        loadHistory();
        bindSearchWatcher();
    }

    /**
     * errorCode must equal "0", and a missing or empty data field leaves the list as it is. The
     * parsed List is cast to ArrayList for allResults.
     */
    private void parseSearchResult(String resultString){
        Map map = JSON.parseObject(resultString);
        String errorCode = "";
        if(map.containsKey("errorCode")){
            errorCode = map.get("errorCode").toString();
        }

        if(!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)){
            String content = "";
            if(map.containsKey("data")){
                content = map.get("data").toString();
            }
            if(!TextUtils.isEmpty(content)){
                allResults = (ArrayList<SearchVo>) JSON.parseArray(content, SearchVo.class);
                showSearchResults();
            }
        }
    }

    /**
     * With nothing cached it returns before touching any view. A stored but empty list, as written
     * by the clear link, hides the label and clear link without setting an adapter. A non-empty
     * list replaces whatever adapter the ListView holds with a new HistoryAdapter.
     */
    private void loadHistory(){
        String res = mACache.getAsString("search_history");
        if(TextUtils.isEmpty(res)) return;
        historyList = (ArrayList) JSON.parseArray(res, String.class);
        if(historyList == null) historyList = new ArrayList<>();
        if(historyList.size() == 0){
            clearView.setVisibility(View.GONE);
            historyLabel.setVisibility(View.GONE);
        }else{
            clearView.setVisibility(View.VISIBLE);
            historyLabel.setVisibility(View.VISIBLE);
            historyAdapter = new HistoryAdapter();
            listView.setAdapter(historyAdapter);
        }
    }

    private void bindSearchWatcher(){
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword is updated before the request is sent, so the guard in onSuccess
                // compares each reply against the newest text.
                keyword = s.toString();
                if(!TextUtils.isEmpty(keyword))
                    search(keyword);
                else
                    loadHistory();
            }
        });
    }

    /**
     * A new ResultAdapter filters allResults in its constructor, so it must be created only after
     * allResults has been set.
     */
    private void showSearchResults(){
        clearView.setVisibility(View.GONE);
        historyLabel.setVisibility(View.GONE);
        ResultAdapter resultAdapter = new ResultAdapter();
        listView.setAdapter(resultAdapter);
    }

    private void openLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Moves the current keyword to the front and caps the list at ten. Example: with ten entries a
     * to j, saving "k" inserts it at index 0, making eleven, and then "j" is removed. Saving an
     * existing "c" removes it first, so the size stays the same. 7 * 24 * 60 * 60 is 604800
     * seconds, seven days.
     */
    private void saveHistory(){
        if(historyList == null){
            historyList = new ArrayList<>();
        }
        // contains and remove compare with equals, so only an exact string match is moved to the
        // front.
        if(historyList.contains(keyword)){
            historyList.remove(keyword);
        }
        historyList.add(0, keyword);
        if(historyList.size() > 10)
            historyList.remove(historyList.size() - 1);

        String history = JSON.toJSONString(historyList);
        mACache.put("search_history", history, 7 * 24 * 60 * 60);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation plays on every close, including the cancel link.
        overridePendingTransition(R.anim.bottom_out_alpha, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search_cancel:
                finish();
                break;

            // Clears the in-memory list and refreshes its adapter. It then stores an empty JSON
            // array with the same seven-day lifetime, so a later loadHistory finds an empty list
            // rather than nothing.
            case R.id.tv_search_clear:
                if(historyList != null) historyList.clear();
                if(historyAdapter != null) historyAdapter.notifyDataSetChanged();
                mACache.put("search_history", JSON.toJSONString(new ArrayList<String>()), 7 * 24 * 60 * 60);
                clearView.setVisibility(View.GONE);
                historyLabel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 30);
        initView();
        initData();
    }

    /**
     * Both adapters inflate item_search_result, so they share this holder and recycled rows can
     * move between them.
     */
    class ViewHolder{
        ImageView icon;
        TextView description;

        ViewHolder(View rootView){
            icon = (ImageView) rootView.findViewById(R.id.iv_shop_task);
            description = (TextView) rootView.findViewById(R.id.tv_des);
        }
    }

    class HistoryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                convertView = View.inflate(self, R.layout.item_search_result, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // History rows hide the icon and show the saved text; a null or empty entry shows as
            // an empty string.
            holder.icon.setVisibility(View.GONE);
            String keyword = historyList.get(position);
            keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
            holder.description.setText(keyword);
            final String historyText = keyword;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText fires the text watcher, which already sets keyword and calls search
                    // for this text. setSelection then puts the cursor at the end.
                    searchEditText.setText(historyText);
                    searchEditText.requestFocus();
                    searchEditText.setSelection(historyText.length());
                    search(historyText);
                    SearchActivity.this.keyword = historyText;
                }
            });
            return convertView;
        }
    }

    class ResultAdapter extends BaseAdapter{

        /**
         * Keeps only entries whose dataMark equals "2". TextUtils.equals treats a null mark as
         * unequal, so null marks are excluded too.
         */
        public ResultAdapter(){
            searchResults = new ArrayList<>();
            for (int i = 0; i < allResults.size(); i++) {
                SearchVo result = allResults.get(i);
                if(TextUtils.equals(result.getDataMark(), "2")){
                    searchResults.add(result);
                }
            }
        }

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                convertView = View.inflate(self, R.layout.item_search_result, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            final SearchVo result = searchResults.get(position);
            String dataMark = result.getDataMark();
            String dataId = result.getDataId();
            String dataName = result.getDataName();
            dataName = TextUtils.isEmpty(dataName) ? "" : dataName;
            // Because of the constructor's filter, every entry reaching this switch has dataMark
            // "2".
            switch (dataMark){
                case "2":
                    holder.description.setText(dataName);
                    holder.icon.setImageResource(R.drawable.ic_collect_task_blue);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // History is saved before checking taskType, so tapping any result
                            // records the keyword, even a type that opens nothing.
                            saveHistory();
                            String taskType = result.getTaskType();
                            switch (taskType){
                                case "2":

                                    break;

                                // Builds a task object with only its id set and hands it to
                                // openTask, which applies the sign-in check.
                                case "7":
                                    AsopTaskExt asopTaskExt = new AsopTaskExt();
                                    asopTaskExt.setId(dataId);
                                    openTask(asopTaskExt);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    break;
            }

            return convertView;
        }
    }
}
