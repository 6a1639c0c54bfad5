/*
 * Shows a paged list of the tasks published by one user. That user is the page user when the host
 * is PersonalCenterActivity, and the signed-in user otherwise. initView first shows a cached copy
 * of the first page if one exists. A posted request then fetches the first page over HTTP, and its
 * encoded reply is decoded, parsed into AsopTaskExt items and merged into displayTasks by
 * refreshList. The firstPage and fromCache flags are shared by the request callbacks, refreshList
 * and the load-more listener, and decide whether a reply replaces the list or is appended to it.
 */
package com.dorvodex.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dorvodex.activity.detail.TaskDetailInteractActivity;
import com.dorvodex.adapter.EmptyStateAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class MyPublishTaskFragment extends PullRefreshFragement {
    @BindView(R.id.rv_ts)
    RecyclerView mRecyclerView;
    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    /**
     * Items the adapter shows; replaced on a first page and grown by each non-empty load-more
     * page.
     */
    private ArrayList<AsopTaskExt> displayTasks;
    /**
     * Items of the latest reply, or an empty list after a failure, an empty content field or a
     * load-more with nothing to continue from.
     */
    private ArrayList<AsopTaskExt> fetchedTasks;
    private RecyclerAdapterWithHF taskAdapter;
    /**
     * True while the next reply should replace the list instead of being appended; loadMore sets
     * it false before it requests a following page.
     */
    private boolean firstPage = true;
    /**
     * True only while the cached page is being applied: that page is then not written back to the
     * cache, and firstPage stays true afterwards.
     */
    private boolean fromCache;
    /**
     * The user whose tasks are listed; its id is the publisherId of every request and part of the
     * cache key.
     */
    private UserInfo user;
    private CacheManager taskCache;
    private Activity activity;
    /**
     * Receives message 1010 each time a first page is shown; it must be set through setHandler
     * before any page arrives, because refreshList sends to it directly.
     */
    private Handler handler;

    /**
     * Creates the fragment with no arguments; the listed user is read from the host activity in
     * initView.
     */
    public static final MyPublishTaskFragment newInstance() {
        return new MyPublishTaskFragment();
    }


    @Override
    public void onAttach(Context context) {
        // Keeps the host for intents, inflation and window access; the cast throws
        // ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_publish_task, null, false);
        ButterKnife.bind(this, view);
        // The request is posted to the decor view, so it runs after this method returns, by which
        // time initView has set user, the cache and the adapter that requestTasks and refreshList
        // rely on.
        scheduleInitialLoad();
        initInfo();
        initLoginCheck();
        initBitmap();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindExtra(AsopTaskExt item, TaskViewHolder holder) {
    }

    /**
     * Sends one page request for the listed user's tasks. A first page uses an empty pullType with
     * orderTime 0; a continuation uses "up" with the last item's orderTime; status is sent as
     * given. A reply goes to handleResponse, and a failure goes to the onFailure branch.
     */
    private void requestTasks(String pullType, double orderTime, String status) {

        // A TreeMap writes the keys into the JSON in sorted order; the JSON is then encoded with
        // CryptUtils and sent as the condition body field.
        TreeMap<String, Object> condition = new TreeMap<>();
        condition.put("pullType", pullType);
        condition.put("contentNum", 10);
        condition.put("type", "7");
        condition.put("orderTime", orderTime);
        condition.put("shopType", 1);
        condition.put("publisherId", user.getId());
        condition.put("status",status);

        String conditions = CryptUtils.encode(JSON.toJSONString(condition));

        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", conditions);
        params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);

        HttpUtils http = new HttpUtils();
        // The token is added only when a viewer is signed in; the request is sent either way.
        if (this.isLogin()) {
            params.addBodyParameter("token", this.userInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");

        http.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                MyPublishTaskFragment.this.dismissDialog();
                // On the first page a failed request is handled like an empty result: the list is
                // cleared and the empty state shown. During load-more only the indicator ends.
                if (firstPage) {
                    clearTasks();
                } else {
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                MyPublishTaskFragment.this.dismissDialog();
                String response = arg0.result;
                // An empty body is ignored once the dialog is dismissed; the list stays as it was.
                if (!TextUtils.isEmpty(response)) {
                    handleResponse(response);
                }
            }
        });

    }

    /**
     * Reads error and content from the JSON reply, and only error "0" counts as success. On
     * success, non-empty content is decoded with CryptUtils and parsed by onTasksLoaded, while
     * empty content clears the list. Any other code leaves the list unchanged, and during
     * load-more it only ends the indicator.
     */
    private void handleResponse(String response) {
        MyPublishTaskFragment.this.dismissDialog();
        Map<String, Object> responseMap = JSON.parseObject(response);
        // A missing key becomes an empty string, which fails the success test below.
        String errorCode = responseMap.containsKey("error") ? responseMap.get("error").toString() : "";
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = responseMap.containsKey("content") ? responseMap.get("content").toString() : "";
            if (!TextUtils.isEmpty(data)) {
                onTasksLoaded(CryptUtils.decode(data));
            } else {
                clearTasks();
            }
        } else if (!firstPage) {
            mPtrClassicFrameLayout.loadMoreComplete(true);
        }
    }

    /**
     * Runs the first-page request with an empty pullType, orderTime 0 and status filter "3|4", the
     * same values refresh uses.
     */
    private void scheduleInitialLoad() {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Reset here so the first network page replaces whatever initView has shown.
                MyPublishTaskFragment.this.firstPage = true;
                requestTasks("", 0.0, "3|4");
            }
        });
    }

    @Override
    public void refresh(){
        // Starts over from the first page, so the reply replaces the list instead of being
        // appended.
        this.firstPage = true;
        requestTasks("",0.0,"3|4");
    }

    /**
     * Fills one row from a task. Missing or negative numbers show as 0 and missing strings as
     * empty. The task type then picks the click action, the icons and, for types 5 and 6, a
     * per-share amount that replaces the total.
     */
    private void bindTaskItem(AsopTaskExt task, TaskViewHolder holder) {
        Double allPrice = task.getAllPrice();
        task.getPrice();
        String rewardType = task.getRewardType();
        Integer allScore = task.getAllScore();

        double rewardPrice = allPrice != null && allPrice > 0 ? allPrice : 0;
        int rewardScore = allScore != null && allScore > 0 ? allScore : 0;

        //发布者标示
        String publisherType = task.getPublisherType();
        // These defaults make a task with no publisher type or no auth status fail the check
        // below, so its VIP icon is hidden.
        publisherType = TextUtils.isEmpty(publisherType) ? "3" : publisherType;
        String authStatus = task.getAuthStatus();
        authStatus = TextUtils.isEmpty(authStatus)? "0":authStatus;

        // Both branches set visibility, because a recycled holder may still show the icon of an
        // earlier task; INVISIBLE keeps the icon's space in the row.
        if ("3".equals(authStatus)&&"1".equals(publisherType)){
            holder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }

        String readSize = task.getReadSize();
        if (!TextUtils.isEmpty(readSize)) {
            holder.lookCountView.setText(readSize);
        } else {
            holder.lookCountView.setText("0");
        }

        String titleView = task.getTitle();
        titleView = TextUtils.isEmpty(titleView) ? "" : titleView;
        holder.titleView.setText(titleView);

        Integer readForm = task.getShareSize();
        readForm = readForm != null && readForm >= 0 ? readForm : 0;

        int submittedNum = task.getSubmittedNum();
        submittedNum = submittedNum >= 0 ? submittedNum : 0;
        holder.takeCountView.setText(submittedNum + "");

        String username = task.getPublisher();
        username = TextUtils.isEmpty(username) ? "" : username;
        holder.usernameView.setText(username);

        String avatar = task.getPublisherAvatar();
        if (StringUtils2.isNotEmpty(avatar)) {
            bitmapUtils.display(holder.avatarView, avatar);
        }
        Double shareBaseNumber = task.getShareBaseNumber();
        double shareBase = shareBaseNumber != null && shareBaseNumber >= 0 ? shareBaseNumber : 0;

        Integer leaveDistrubuteNum = task.getLeaveDistributeCounts();
        leaveDistrubuteNum = leaveDistrubuteNum != null && leaveDistrubuteNum >= 0 ? leaveDistrubuteNum : 0;

        Integer leaveSubmitNum = task.getLeaveCouldSubmitCounts();
        leaveSubmitNum = leaveSubmitNum != null && leaveSubmitNum >= 0 ? leaveSubmitNum : 0;

        String status = task.getStatus();

        String taskType = task.getType();

        // Every case sets a listener, so a recycled row drops the listener of its previous task;
        // only type "7" opens a screen.
        switch (taskType) {
            case "2": {
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;
            }
            case "7": {
                //判断是互动任务。
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the whole task under the key taskid to TaskDetailInteractActivity
                        // and opens it with a zoom transition.
                        Intent intent = new Intent(MyPublishTaskFragment.this.activity, TaskDetailInteractActivity.class);
                        intent.putExtra("taskid",task);
                        MyPublishTaskFragment.this.activity.startActivity(intent);
                        MyPublishTaskFragment.this.activity.overridePendingTransition(com.dorvodex.R.anim.zoomin, com.dorvodex.R.anim.zoomout);
                    }
                });
                break;
            }
            default: {
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;
            }
        }


        // The total is cut to a whole number, e.g. 12.9 shows as 12. Other reward types show no
        // text.
        if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {
            holder.rewardView.setText("总额 " +((int)rewardPrice) + " U豆");

        } else if ("4".equals(rewardType) || "5".equals(rewardType)) {
            holder.rewardView.setText("总额 " + rewardScore + "积分");
        } else {
            holder.rewardView.setText("");
        }

        // Sets the large and small type icons; types not listed get the "others" icons.
        switch (taskType) {
            case "2": {
                holder.typeIcon.setImageResource(R.drawable.ic_home_others);
                holder.typeIconSmall.setImageResource(R.drawable.ic_home_others_little);
                if ("4".equals(status)) {
                } else if ("5".equals(status)) {
                }
                break;
            }

            case "5": {
                holder.typeIcon.setImageResource(R.drawable.ic_home_distrobute);
                holder.typeIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                // Replaces the total set above with the per-share amount, cut to a whole number: a
                // shareBaseNumber of 2.5 shows "每次 2 U豆".
                holder.rewardView.setText("每次 " + ((int)shareBase) + " U豆");

                if ("4".equals(status)) {
                } else if ("5".equals(status)) {
                }
                break;
            }
            case "6": {
                holder.typeIcon.setImageResource(R.drawable.ic_home_distrobute);
                holder.typeIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                // Same as type 5, but with the per-click wording.
                holder.rewardView.setText("每次点击 " + ((int)shareBase) + " U豆");

                if ("4".equals(status)) {
                } else if ("5".equals(status)) {
                }

                break;
            }
            case "7": {
                holder.typeIcon.setImageResource(R.drawable.ic_home_interact);
                holder.typeIconSmall.setImageResource(R.drawable.ic_home_interact_little);
                if ("4".equals(status)) {
                } else if ("5".equals(status)) {
                }

                break;
            }
            case "8": {
                holder.typeIcon.setImageResource(R.drawable.ic_home_distrobute);
                holder.typeIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);

                break;
            }
            case "9": {
                holder.typeIcon.setImageResource(R.drawable.ic_home_interact);
                holder.typeIconSmall.setImageResource(R.drawable.ic_home_interact_little);
                break;
            }
            default:
                holder.typeIcon.setImageResource(R.drawable.ic_home_others);
                holder.typeIconSmall.setImageResource(R.drawable.ic_home_others_little);

        }
    }


    /**
     * Parses one page of decoded JSON into fetchedTasks and hands it to refreshList. A first page
     * that came from the network is also stored in taskCache under a key built from the user's id,
     * so the next visit can show it at once.
     */
    private void onTasksLoaded(String data) {
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        if (firstPage && !fromCache) {
            taskCache.put("my_publish_task_cache" + user.getId(), data, 604800);
        }
        fetchedTasks = (ArrayList<AsopTaskExt>) JSON.parseArray(data, AsopTaskExt.class);
        // A reply that parses to null becomes an empty list, so refreshList can read its size.
        if (fetchedTasks == null) {
            fetchedTasks = new ArrayList<>();
        }

        refreshList();
    }

    /**
     * Chooses the listed user, prepares the cache and a vertical RecyclerView, then shows the
     * cached page if there is one. refreshList compares against the RecyclerAdapterWithHF wrapper
     * kept in taskAdapter when it swaps to and from the empty state.
     */
    private void initView() {
        // Inside PersonalCenterActivity the list belongs to the user whose page is shown; in any
        // other host it belongs to the signed-in user.
        if (activity instanceof PersonalCenterActivity) {
            user = ((PersonalCenterActivity) this.activity).getPageUser();
        } else {
            user = userInfo;
        }
        taskCache = CacheManager.get(this.activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        displayTasks = new ArrayList<>();
        taskAdapter = new RecyclerAdapterWithHF(new TaskAdapter());
        mRecyclerView.setAdapter(taskAdapter);
        loadFromCache();
    }

    /**
     * With a cached page, the list is filled at once and no dialog appears; without one, the
     * loading dialog stays until the request ends.
     */
    private void loadFromCache() {
        String tasks = taskCache.getAsString("my_publish_task_cache" + user.getId());
        if (!TextUtils.isEmpty(tasks)) {
            // Set before onTasksLoaded so the cached text is not written back, and refreshList
            // keeps firstPage true for the network page.
            fromCache = true;
            onTasksLoaded(tasks);
        }else {
            showDialog();
        }
    }

    /**
     * Treats the result as an empty page; on a first page this empties the list and shows the
     * empty state.
     */
    private void clearTasks() {
        fetchedTasks = new ArrayList<>();
        refreshList();
    }

    /**
     * Holds the views of one item_home_task row, looked up once when the row is created.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView lookCountView;
        TextView shareCountView;
        TextView takeCountView;
        LinearLayout taskLayout;
        TextView titleView;
        TextView rewardView;
        CircleImageView avatarView;
        TextView usernameView;
        ImageView typeIcon;
        ImageView typeIconSmall;
        ImageView vipIcon;
        TextView spareView;

        public TaskViewHolder(View taskItem) {
            super(taskItem);
            lookCountView = (TextView) taskItem.findViewById(R.id.tv_mission_look);
            shareCountView = (TextView) taskItem.findViewById(R.id.tv_mission_share);
            takeCountView = (TextView) taskItem.findViewById(R.id.tv_mission_take);
            taskLayout = (LinearLayout) taskItem.findViewById(R.id.ll_task);
            titleView = (TextView) taskItem.findViewById(R.id.tv_mission_head);
            rewardView = (TextView) taskItem.findViewById(R.id.tv_mission_tag);
            avatarView = (CircleImageView) taskItem.findViewById(R.id.id_user_avatar);
            usernameView = (TextView) taskItem.findViewById(R.id.tv_mission_username);
            typeIcon = (ImageView) taskItem.findViewById(R.id.iv_task_label);
            typeIconSmall = (ImageView) taskItem.findViewById(R.id.iv_task_label_little);
            vipIcon = (ImageView) taskItem.findViewById(R.id.blueVip);
        }
    }

    /**
     * Binds displayTasks to item_home_task rows; it is used wrapped in RecyclerAdapterWithHF.
     */
    class TaskAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return displayTasks == null ? 0 : displayTasks.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AsopTaskExt item = displayTasks.get(position);
            // The cast holds because onCreateViewHolder creates only TaskViewHolder instances.
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            bindTaskItem(item, taskViewHolder);
            bindExtra(item, taskViewHolder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row the RecyclerView's
            // layout params.
            View item = LayoutInflater.from(activity).inflate(R.layout.item_home_task, parent, false);
            return new TaskViewHolder(item);
        }

    }

    /**
     * Merges fetchedTasks into displayTasks and updates the layout. On a first page the list is
     * replaced, the refresh ends and load-more is enabled; otherwise the page is appended. It then
     * swaps in an empty adapter when nothing is shown and sets the pull and load-more listeners
     * again.
     */
    private void refreshList() {
        if (firstPage) {
            displayTasks.clear();
            displayTasks.addAll(fetchedTasks);
            handler.sendEmptyMessage(1010);
            mPtrClassicFrameLayout.refreshComplete();
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
            taskAdapter.notifyDataSetChanged();
            // fromCache is true here for the cached page. firstPage then stays true so the first
            // network page replaces it, and loadMore sets it to false before asking for the next
            // page.
            if (fromCache) {
                firstPage = true;
                fromCache = false;
            } else {
                firstPage = false;
                fromCache = false;
            }
        } else {
            firstPage = false;
            mPtrClassicFrameLayout.loadMoreComplete(true);
            // An empty later page appends nothing, so the rows already shown stay.
            if (fetchedTasks.size() != 0) {
                displayTasks.addAll(fetchedTasks);
                taskAdapter.notifyDataSetChanged();
            }

        }
        /**
         * Display Empty
         */
        if (displayTasks != null && displayTasks.size() == 0 && fetchedTasks.size() == 0) {
            // Both lists must be empty here, so an empty load-more page never hides rows already
            // shown; the next non-empty page puts taskAdapter back.
            RecyclerAdapterWithHF emptyAdapter = new RecyclerAdapterWithHF(new EmptyStateAdapter(activity));
            mRecyclerView.setAdapter(emptyAdapter);
        } else if (mRecyclerView.getAdapter() != taskAdapter) {
            mRecyclerView.setAdapter(taskAdapter);
        }

        // checkCanDoRefresh returns false, so the pull gesture never starts a refresh; the list
        // reloads only through refresh().
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        // Loads the page after the last shown item. For example, if the last item has status "4"
        // and orderTime 1200.0, the request is ("up", 1200.0, "4"); any other status asks for
        // "3|4".
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                // If no rows are shown or the last page was empty, no request is sent; refreshList
                // runs with an empty page instead.
                if (displayTasks.size() > 0 && fetchedTasks.size() > 0) {
                    AsopTaskExt data = displayTasks.get(displayTasks.size() - 1);
                    Double orderTime = data.getOrderTime();
                    String status = data.getStatus();
                    status = TextUtils.isEmpty(status)?"":status;

                    // Set before sending, so the reply is appended instead of replacing the list.
                    firstPage = false;
                    if ("4".equals(status)){
                        requestTasks("up", orderTime, "4");
                    }else {
                        requestTasks("up", orderTime,"3|4");
                    }

                } else {
                    fetchedTasks = new ArrayList<>();
                    refreshList();
                }
            }
        });

    }


    /**
     * Must be called before the first page arrives, because refreshList sends message 1010 to this
     * handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
