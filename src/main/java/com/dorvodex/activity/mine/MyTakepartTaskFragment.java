/*
 * Shows, inside PersonalCenterActivity, the list of tasks the page user has taken part in, with
 * reward and progress text on each card. onCreateView binds the views and calls initRecyclerView,
 * which shows any cached first page at once. A posted runnable then sends the first network
 * request. requestTasks posts an encrypted condition, parseTaskResponse decrypts the reply, and
 * saveAndShowTasks parses it, caches first pages and hands the batch to updateListView. The shared
 * pullRefresh flag decides whether a batch replaces the list or is appended to it. Load-more pages
 * continue from the id and enrollTime of the last shown item.
 */
package com.dorvodex.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.dorvodex.R;
import com.dorvodex.activity.base.PullRefreshFragement;
import com.dorvodex.adapter.EmptyStateAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我参与的任务列表
 */
public class MyTakepartTaskFragment extends PullRefreshFragement {
    @BindView(R.id.rv_ts)
    RecyclerView mRecyclerView;

    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    /**
     * Id of the last displayed task, sent with each request; it stays null until the first
     * load-more sets it.
     */
    private String lastId;

    private Activity activity;
    private RecyclerAdapterWithHF wrapperAdapter;

    /**
     * Only the most recent batch from cache or server; displayList is what the adapter actually
     * shows.
     */
    private ArrayList<AsopTaskExt> taskList;
    private ArrayList<AsopTaskExt> displayList;


    private Handler messageHandler;

    private UserInfo user;
    private CacheManager cacheManager;
    /**
     * True while the list on screen came from the cache. It keeps the next network page in replace
     * mode and allows that page to be cached.
     */
    private boolean loadedFromCache;

    /**
     * True means the next batch replaces displayList; false means it is appended as a load-more
     * page.
     */
    private boolean pullRefresh = true;

    /**
     * The arguments bundle is empty; everything the fragment needs comes from its host activity.
     */
    public static final MyTakepartTaskFragment newInstance() {
        MyTakepartTaskFragment fragment = new MyTakepartTaskFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads displayList directly, so callers must change that list and then notify wrapperAdapter,
     * which wraps this adapter.
     */
    class TaskAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return displayList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AsopTaskExt task = displayList.get(position);
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            bindTaskItem(task, taskViewHolder);
            setItemClickListener(task, taskViewHolder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card = LayoutInflater.from(activity)
                    .inflate(R.layout.item_take_part_task, parent, false);
            return new TaskViewHolder(card);
        }

        class TaskViewHolder extends RecyclerView.ViewHolder {
            TextView payText;
            LinearLayout taskLayout;
            TextView  titleText, tagText, wayText;
            ImageView labelImage, labelImageSmall;

            public TaskViewHolder(View itemView) {
                super(itemView);
                payText = (TextView) itemView.findViewById(R.id.tv_task_pay);
                taskLayout = (LinearLayout) itemView.findViewById(R.id.ll_task);
                titleText = (TextView) itemView.findViewById(R.id.tv_mission_head);
                tagText = (TextView) itemView.findViewById(R.id.tv_mission_tag);
                wayText = (TextView) itemView.findViewById(R.id.tv_mission_way);
                labelImage =  (ImageView) itemView.findViewById(R.id.iv_task_label);
                labelImageSmall = (ImageView) itemView.findViewById(R.id.iv_task_label_little);
            }
        }
    }

    /**
     * Picks a click handler for the card by the task's type code, which must not be null for the
     * switch.
     */
    private void setItemClickListener(AsopTaskExt task, TaskAdapter.TaskViewHolder holder) {
        final String type = task.getType();
        switch (type) {
            case "2":
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            case "7":
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            default:
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;

        }
    }

    /**
     * 解析返回的数据
     *
     * @param jsonString
     */
    private void parseTaskResponse(String jsonString) {
        dismissDialog();
        // The reply is a JSON object with an errorCode field and an encrypted data string.
        Map<String, Object> responseMap = JSON.parseObject(jsonString);
        String errorCode = "";
        // Only errorCode "0" changes the list. A missing or different errorCode leaves the current
        // list untouched; a different errorCode also ends a pending load-more.
        if (responseMap.containsKey("errorCode")) {
            errorCode = responseMap.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode)) {
            if ("0".equals(errorCode)) {
                String returnData = "";
                if (responseMap.containsKey("data")) {
                    returnData = responseMap.get("data").toString();
                }
                // An empty data field counts as an empty batch, so a refresh clears the list and
                // shows the empty state.
                if (!TextUtils.isEmpty(returnData)) {
                    saveAndShowTasks(CryptUtils.decrypt(returnData));
                } else {
                    taskList = new ArrayList<AsopTaskExt>();
                    updateListView();
                }
            } else if (!pullRefresh) {
                mPtrClassicFrameLayout.loadMoreComplete(true);
            }
        }

    }

    /**
     * 请求任务
     *
     * @param pullType   加载类型
     * @param enrollTime 加载的时间节点
     */
    private void requestTasks(String pullType, String enrollTime) {
        // A TreeMap keeps the condition keys in sorted order in the JSON before it is encrypted.
        TreeMap<String, Object> taskMap = new TreeMap<String, Object>();
        taskMap.put("pullType", pullType);
        // Page size: each request asks for 10 items.
        taskMap.put("contentNum", 10);
        taskMap.put("enrollTime", enrollTime);
        // The status filter is always "5" for this list.
        taskMap.put("status", "5");
        taskMap.put("lastId", lastId);
        String conditions = JSON.toJSONString(taskMap);
        //condition加密
        String cryptCondition = CryptUtils.encrypt(conditions);
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", cryptCondition);
        params.addBodyParameter("source", "android");
        params.addBodyParameter("userId",user.getId());
        // A token is only added for a logged-in user; userId is always sent from the page user.
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils http = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.MY_EXECUTE_TASK_LIST_URL,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissDialog();
                        String jsonString = responseInfo.result;
                        // An empty body is ignored, so the dialog closes but the list and refresh
                        // state stay as they were.
                        if (!TextUtils.isEmpty(jsonString)) {
                            parseTaskResponse(jsonString);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissDialog();
                        // A failed load-more must end the footer's loading state, or no further
                        // load-more could start.
                        if (!pullRefresh) {
                            mPtrClassicFrameLayout.loadMoreComplete(true);
                        }
                    }
                });
    }

    private void postInitialLoad() {
        // Posting to the decor view delays the first request until after onCreateView has run
        // initRecyclerView. By then user, cacheManager and displayList exist; requesting earlier
        // would dereference a null user.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                pullRefresh = true;
                requestTasks("", "");
            }
        });
    }

    /**
     * Fills one card. Holders are recycled, so wayText and payText are cleared on each bind before
     * a branch may set them. Null or negative amounts count as 0, and amounts are cut to whole
     * numbers, for example 12.9 is shown as 12.
     */
    private void bindTaskItem(AsopTaskExt task, TaskAdapter.TaskViewHolder holder) {
        Double allPrice = task.getAllPrice();//总金额
        Double price = task.getPrice();//单价
        String rewardType = task.getRewardType();
        Integer allScore = task.getAllScore();//总积分

        double allPriceValue = 0.0;
        if (allPrice != null && allPrice > 0) {
            allPriceValue = allPrice;
        }
        int allScoreValue = 0;
        if (allScore != null && allScore > 0) {
            allScoreValue = allScore;
        }
        // Reward types 1, 2 and 6 show the money total and types 4 and 5 show the score total. Any
        // other reward type leaves whatever text the recycled holder had, unless the task type
        // below sets it.
        if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {
            holder.tagText.setText("总额 " + ((int) allPriceValue) + " U豆");
        } else if ("4".equals(rewardType) || "5".equals(rewardType)) {
            holder.tagText.setText("总额 " + allScoreValue + "积分");
        }


        String title = "";
        if (TextUtils.isEmpty(userInfo.getUserType())) {

        }

        title = task.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        Double shareBasePrice = task.getShareBaseNumber();
        if (shareBasePrice == null || shareBasePrice < 0) {
            shareBasePrice = 0.0;
        }
        Double shareLeavePrice = task.getShareLeavePrice();
        if (shareLeavePrice == null || shareLeavePrice < 0) {
            shareLeavePrice = 0.0;
        }

        // A missing status defaults to "2", which is neither ended value (4 or 5), so the card
        // does not show the ended label.
        String state = task.getStatus();
        if (TextUtils.isEmpty(state)) {
            state = "2";
        }
        // A missing paid flag defaults to "2", the same value the approved branch below tests for,
        // so such a task shows its reward.
        String isPaid = task.getPaid();
        if (TextUtils.isEmpty(isPaid)) {
            isPaid = "2";
        }
        String taskType = task.getType();

        holder.titleText.setText(title);

        holder.wayText.setVisibility(View.VISIBLE);
        holder.wayText.setText("");

        // Task types 5 and 6 replace the tag text with their own total and, while not ended, show
        // the remaining share amount; for example shareLeavePrice 37.8 shows "剩余 37 U豆".
        switch (taskType) {
            case "2":
                holder.labelImage.setImageResource(R.drawable.ic_home_others);
                holder.labelImageSmall.setImageResource(R.drawable.ic_home_others_little);
                if ("4".equals(state) || "5".equals(state)) {
                    holder.wayText.setText("已结束");
                    holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                }
                break;
            case "5":
                holder.labelImage.setImageResource(R.drawable.ic_home_distrobute);
                holder.labelImageSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                holder.tagText.setText("任务总额 " + (int) allPriceValue + " U豆");
                if ("4".equals(state) || "5".equals(state)) {
                    holder.wayText.setText("已结束");
                    holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.wayText.setText("剩余 " + (int) shareLeavePrice.doubleValue() + " U豆");
                    holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                }
                break;
            case "7":
                holder.labelImage.setImageResource(R.drawable.ic_home_interact);
                holder.labelImageSmall.setImageResource(R.drawable.ic_home_interact_little);
                if ("4".equals(state) || "5".equals(state)) {
                    holder.wayText.setText("已结束");
                    holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                }
                break;
            case "9":
                holder.labelImage.setImageResource(R.drawable.ic_home_interact);
                holder.labelImageSmall.setImageResource(R.drawable.ic_home_interact_little);
                break;
            case "8":
                holder.labelImage.setImageResource(R.drawable.ic_home_distrobute);
                holder.labelImageSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                break;
            case "6":
                holder.labelImage.setImageResource(R.drawable.ic_home_distrobute);
                holder.labelImageSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                holder.tagText.setText("任务总额 " + (int) allPriceValue + " U豆");
                if ("4".equals(state) || "5".equals(state)) {
                    holder.wayText.setText("已结束");
                    holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.wayText.setText("剩余 " + (int) shareLeavePrice.doubleValue() + " U豆");
                    holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                }
                break;
            default:
                holder.labelImage.setImageResource(R.drawable.ic_home_others);
                holder.labelImageSmall.setImageResource(R.drawable.ic_home_others_little);
        }
        holder.payText.setVisibility(View.VISIBLE);
        holder.payText.setText("");
        //获取报酬
        Double sharePrice = task.getSharePice();
        double shareValue = 0.0;
        if (sharePrice != null && sharePrice > 0) {
            shareValue = sharePrice;
        }
        // Type 7 shows a reward only when it is above 0; other types take their text from
        // isProcess.
        if (TextUtils.equals(taskType, "7")) {
            if (shareValue > 0) {
                holder.payText.setText("获得报酬 " + (int) shareValue + " U豆");
                holder.payText.setTextColor(getResources().getColor(R.color.task_money_color));
            }
        } else {
            String isProcess = task.getIsProcess();
            if (TextUtils.isEmpty(isProcess)) {
                isProcess = "";
            }
            // "0" shows the pending-review label. "1" shows the reward when paid is "2", otherwise
            // the rejected label. Any other value leaves payText empty.
            switch (isProcess) {
                case "0":
                    holder.payText.setText("待审核");
                    holder.payText.setTextColor(getResources().getColor(R.color.main_bottom_font));
                    break;
                case "1":
                    if (TextUtils.equals(isPaid, "2")) {

                        holder.payText.setText("获得报酬 " + (int) shareValue + " U豆");
                        holder.payText.setTextColor(getResources().getColor(R.color.task_money_color));
                    } else {
                        holder.payText.setText("作品不通过");
                        holder.payText.setTextColor(getResources().getColor(R.color.main_bottom_font));
                    }
                    break;
            }


        }

    }

    /**
     * Only the first page of a refresh is cached, under a key per user id, and only when that data
     * did not itself come from the cache. The lifetime argument evaluates to 604800. Data that is
     * not a JSON array yields an empty list.
     */
    private void saveAndShowTasks(String returnData) {
        if (TextUtils.isEmpty(returnData)) {
            returnData = "";
        }
        //缓存
        if (pullRefresh && !loadedFromCache) {
            cacheManager.put("takepart_task_cache" + user.getId(), returnData, 7 * 24 * 60 * 60);
        }
        // Parsing "" gives null, which is turned into an empty list, so updateListView always
        // receives a non-null taskList.
        taskList = (ArrayList<AsopTaskExt>) JSON.parseArray(returnData, AsopTaskExt.class);
        if (taskList == null) {
            taskList = new ArrayList<AsopTaskExt>();
        }
        updateListView();
    }

    private void initRecyclerView() {
        // The host must be a PersonalCenterActivity, or this cast throws.
        user = ((PersonalCenterActivity) activity).getPageUser();

        cacheManager = CacheManager.get(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        displayList = new ArrayList<AsopTaskExt>();
        wrapperAdapter = new RecyclerAdapterWithHF(new TaskAdapter());
        mRecyclerView.setAdapter(wrapperAdapter);
        // Cached data is shown before the posted network request runs. With no cache, a loading
        // dialog covers the wait.
        loadCachedTasks();
    }

    private void loadCachedTasks() {
        String returnData = cacheManager.getAsString("takepart_task_cache" + user.getId());
        if (!TextUtils.isEmpty(returnData)) {
            loadedFromCache = true;
            saveAndShowTasks(returnData);
        } else {//初始化进来加载显示
            showDialog();
        }
    }

    /**
     * Merges taskList into displayList, switches to the empty-state adapter when both are empty,
     * and reinstalls the frame's handlers each time it is called.
     */
    private void updateListView() {
        // A refresh gesture still in progress forces replace mode, so its result is not appended.
        if (mPtrClassicFrameLayout.isRefreshing()) {
            pullRefresh = true;
        }
        if (pullRefresh) {
            //刷新的时候，发送消息请求到个人中心去刷新数据
            if (activity instanceof PersonalCenterActivity) {
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(1011);
                }
            }
            displayList.clear();
            displayList.addAll(taskList);
            mPtrClassicFrameLayout.refreshComplete();
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
            wrapperAdapter.notifyDataSetChanged();
            // After a cache load, pullRefresh stays true so the first network page also replaces
            // the list. After a network page it becomes false, so later batches append. For
            // example, 10 cached rows are replaced by 10 fresh rows, and the next page adds rows
            // 11 to 20.
            if (loadedFromCache) {
                pullRefresh = true;
                loadedFromCache = false;
            } else {
                pullRefresh = false;
                loadedFromCache = false;

            }
        } else {
            pullRefresh = false;
            mPtrClassicFrameLayout.loadMoreComplete(true);
            // An empty load-more batch only ends the footer's loading state, leaving the shown
            // list unchanged.
            if (taskList.size() != 0) {
                displayList.addAll(taskList);
                wrapperAdapter.notifyDataSetChanged();
            }
        }
        //无数据时显示空状态
        if (displayList!=null
                && displayList.size() == 0
                && taskList.size() == 0) {
            EmptyStateAdapter emptyDemoAdapter = new EmptyStateAdapter(activity);
            RecyclerAdapterWithHF wrapperAdapterEmpty = new RecyclerAdapterWithHF(emptyDemoAdapter);
            mRecyclerView.setAdapter(wrapperAdapterEmpty);
        } else if (mRecyclerView.getAdapter() != wrapperAdapter) {
            mRecyclerView.setAdapter(wrapperAdapter);
        }
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false stops the frame from starting a pull-down refresh; new first
                // pages come only from refresh() or the initial post.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        //设置上拉加载
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pullRefresh = false;
                // With nothing shown, or when the last batch was empty, no request is sent. An
                // empty append then ends the footer's loading state.
                if (displayList.size() > 0 && taskList.size() > 0) {
                    AsopTaskExt task = displayList.get(displayList.size() - 1);
                    lastId = task.getId();
                    String enrollTime = task.getEnrollTime();
                    requestTasks("up", enrollTime);
                } else {
                    taskList = new ArrayList<AsopTaskExt>();
                    updateListView();
                }
            }
        });
    }


    /**
     * The handler receives message 1011 each time the list is replaced; nothing is sent while it
     * is null.
     */
    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void onAttach(Context context) {
        // The context is kept as the host activity before anything else runs; the adapters, the
        // cache and the posted load all use it.
        activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only posts the runnable; the request runs after this method returns and the views are
        // bound.
        postInitialLoad();

        View root = inflater.inflate(R.layout.fragment_my_publish_task, null, false);
        ButterKnife.bind(this, root);
        initInfo();
        initLoginCheck();
        initBitmap();
        initRecyclerView();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void refresh() {
        // Sets replace mode before the request so the returned page replaces the list.
        pullRefresh = true;
        requestTasks("", "");
    }
}
