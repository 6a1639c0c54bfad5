/*
 * Shows a paged list of tasks a user has taken part in, fetched from the task-list endpoint with
 * an encrypted query, with the first page kept in a local cache. On view creation, initViews picks
 * whose list to show, sends the first request and replays any cached page right away, so cached
 * rows appear while the request is in flight. Each reply passes through handleTaskResponse, then
 * applyTaskData, then refreshTaskList, which replaces or appends to displayTasks depending on the
 * shared refreshing flag. TaskAdapter then binds rows from displayTasks. The refreshing and
 * fromCache flags and the lastId cursor carry state between requests, gestures and replies.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.dorvodex.R;
import com.dorvodex.adapter.EmptyStateAdapter;
import com.dorvodex.activity.base.PullRefreshFragement;
import com.dorvodex.activity.detail.TaskDetailInteractActivity;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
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

public class TakepartTaskFragment extends PullRefreshFragement {

    /**
     * Host activity, captured in onAttach and used as the context for the cache, layout manager,
     * inflater and navigation.
     */
    private Activity activity;
    /**
     * Rows from the latest reply only; refreshTaskList copies them into displayTasks, and loadMore
     * checks whether this batch was empty.
     */
    private ArrayList<AsopTaskExt> tasks;
    private CacheManager cache;
    private RecyclerAdapterWithHF adapter;
    /**
     * The page user when hosted in PersonalCenterActivity, otherwise the logged-in user; its id
     * goes into both the request and the cache key.
     */
    private UserInfo user;
    private Handler handler;

    @BindView(R.id.rv_ts)
    RecyclerView mRecyclerView;

    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    /**
     * Load-more cursor, set in loadMore to the id of the last shown row and then sent with every
     * later request, including pull refreshes.
     */
    private String lastId;
    /**
     * True while the rows being applied came from the cache, so they are not written back and the
     * next network reply still counts as a refresh.
     */
    private boolean fromCache = true;
    /**
     * Backing list for TaskAdapter: replaced on refresh, appended to on load-more.
     */
    private ArrayList<AsopTaskExt> displayTasks = new ArrayList();

    /**
     * Decides whether the next reply replaces the list (true) or is appended (false), and which
     * completion call onFailure makes.
     */
    private boolean refreshing = true;
    private boolean hasMore = true;

    public static final TakepartTaskFragment newInstance() {
        TakepartTaskFragment mFragment = new TakepartTaskFragment();
        Bundle mBundle = new Bundle();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * Only replies whose errorCode is the string "0" are handled; a missing or different code
     * returns without touching the list. An empty data field counts as an empty page, so the empty
     * state or load-more completion still runs. Otherwise the payload is decrypted before being
     * parsed as the task array.
     */
    private void handleTaskResponse(String responseText) {
        dismissDialog();
        Map<String, Object> mMap = JSON.parseObject(responseText);

        String errorCode = "";
        if (mMap.containsKey("errorCode"))
            errorCode = mMap.get("errorCode").toString();
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (mMap.containsKey("data"))
                data = mMap.get("data").toString();
            if (!TextUtils.isEmpty(data)) {
                data = CryptUtils.decrypt(data);
                applyTaskData(data);
            } else {
                tasks = new ArrayList<>();
                refreshTaskList();
            }
        }
    }

    /**
     * The query is built in a TreeMap, so its keys serialise in sorted order, and is then
     * encrypted into the single condition field. pullType "" with enrollTime "" asks for the first
     * page, while loadMore passes "up" with the last row's enrollTime. contentNum 10 is the page
     * size, and status "5" is sent on every request.
     */
    private void requestTasks(String pullType, String enrollTime) {
        Map<String, Object> mTreeMap = new TreeMap<>();
        mTreeMap.put("pullType", pullType);
        mTreeMap.put("contentNum", 10);
        mTreeMap.put("enrollTime", enrollTime);
        mTreeMap.put("status", "5");
        // Null until the first load-more; fastjson leaves null map values out by default, so the
        // first request carries no lastId.
        mTreeMap.put("lastId", lastId);

        String condition = com.alibaba.fastjson.JSON.toJSONString(mTreeMap);
        condition = CryptUtils.encrypt(condition);
        RequestParams mParams = new RequestParams();
        mParams.addBodyParameter("condition", condition);
        mParams.addBodyParameter("source", "android");
        // The id is the listed user's, while the token comes from the logged-in userInfo; the two
        // differ when another person's page is shown.
        mParams.addBodyParameter("userId", user.getId());
        if (isLogin())
            mParams.addBodyParameter("token", userInfo.getToken());
        HttpUtils mHttpUtils = new HttpUtils();
        mParams.addBodyParameter("ver", "2.3.0");
        HttpRequest.HttpMethod mHttpMethod = HttpRequest.HttpMethod.POST;
        mHttpUtils.send(mHttpMethod, ApiConfig.MY_EXECUTE_TASK_LIST_URL, mParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is also dismissed in handleTaskResponse; an empty body skips parsing
                // entirely.
                dismissDialog();
                String responseText = responseInfo.result;
                if (!TextUtils.isEmpty(responseText))
                    handleTaskResponse(responseText);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissDialog();
                // No data arrives, so the gesture in progress is ended directly, and refreshing
                // tells which gesture that was.
                if (refreshing)
                    mPtrClassicFrameLayout.refreshComplete();
                else
                    mPtrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    /**
     * Selects the user before anything else runs, since both the request and the cache key read
     * its id.
     */
    private void initViews() {
        if (activity instanceof PersonalCenterActivity) {
            PersonalCenterActivity personalCenterActivity = (PersonalCenterActivity) activity;
            user = personalCenterActivity.getPageUser();
        } else {
            user = userInfo;
        }

        cache = CacheManager.get(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // This wrapper instance is the one refreshTaskList puts back after the empty-state adapter
        // has been shown.
        adapter = new RecyclerAdapterWithHF(new TaskAdapter());
        mRecyclerView.setAdapter(adapter);

        // requestTasks only queues the request, so loadCachedTasks runs before the reply and any
        // cached page is drawn first. Because that replay leaves refreshing true, the network page
        // then replaces the cached rows.
        requestTasks("", "");
        loadCachedTasks();
    }

    /**
     * Parses the JSON array into tasks and hands off to refreshTaskList; a null parse result
     * becomes an empty list, so later size checks never meet null.
     */
    private void applyTaskData(String data) {
        if (TextUtils.isEmpty(data))
            data = "";
        // The stored copy expires after 604800 seconds, which is 7 × 24 × 3600, or seven days.
        if (refreshing) {
            // Only first pages from the network are cached. Load-more pages and cache replays
            // never overwrite the stored copy. The key uses the page user's id.
            if (!fromCache)
                cache.put("takepart_task_cache" + user.getId(), data, 604800);
        }
        tasks = (ArrayList<AsopTaskExt>) JSON.parseArray(data, AsopTaskExt.class);
        if (tasks == null)
            tasks = new ArrayList<>();
        refreshTaskList();
    }

    /**
     * A non-empty cache entry is applied as a refresh with fromCache true. With nothing cached,
     * fromCache is cleared so the network reply gets stored, and a dialog covers the wait until
     * the reply dismisses it.
     */
    private void loadCachedTasks() {
        String cacheJson = cache.getAsString("takepart_task_cache" + user.getId());
        if (!TextUtils.isEmpty(cacheJson)) {
            fromCache = true;
            applyTaskData(cacheJson);
        } else {
            fromCache = false;
            showDialog();
        }
    }

    /**
     * Merges the latest batch into displayTasks according to refreshing, swaps in the empty-state
     * adapter when nothing is left to show, and installs the refresh and load-more callbacks. The
     * gestures only get these handlers once the first batch has been applied.
     */
    private  void refreshTaskList(){
        if (refreshing) {
            displayTasks.clear();
            displayTasks.addAll(tasks);
            mPtrClassicFrameLayout.refreshComplete();
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
            adapter.notifyDataSetChanged();
            // A cache replay keeps refreshing true, so the network page that follows replaces the
            // cached rows instead of being appended. A network page switches to append mode until
            // the next pull refresh.
            if (fromCache) {
                refreshing = true;
                fromCache = false;
            } else {
                refreshing = false;
                fromCache = false;
            }
        } else { //加载
            refreshing = false;
            mPtrClassicFrameLayout.loadMoreComplete(true);
            // An empty batch leaves the list as it is, and because tasks is now empty, the next
            // loadMore completes without a request.
            if (tasks.size() != 0) {
                displayTasks.addAll(tasks);
                adapter.notifyDataSetChanged();
            }
        }
        // Taken only when both lists are empty, for example a first page of zero rows. The empty
        // view gets its own wrapper, held in a local variable, so the field adapter stays
        // available for the else branch to restore.
        if (displayTasks != null && displayTasks.size() == 0 && tasks.size() == 0) {
            EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(activity);
            RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(emptyStateAdapter);
            mRecyclerView.setAdapter(adapter);
        } else if (mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
        // Replaced on every call. A pull sets refreshing before requesting so that the reply
        // replaces the list; lastId keeps whatever value it had.
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                requestTasks("", "");
            }
        });
        //上拉加载
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                refreshing = false;
                // Needs rows on screen and a non-empty last batch. Example: if shown rows end with
                // enrollTime T and id 42, the request is "up" with T and lastId 42; if that batch
                // returns empty, the next pull-up only completes.
                if (displayTasks.size() > 0 && tasks.size() > 0) {
                    AsopTaskExt lastTask = displayTasks.get(displayTasks.size() - 1);
                    String lastEnrollTime = lastTask.getEnrollTime();
                    lastId = lastTask.getId();
                    requestTasks("up", lastEnrollTime);
                } else {
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                }
            }
        });
    }

    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    /**
     * Reads displayTasks directly, so any change to that list must be followed by a notify on the
     * wrapping adapter, as refreshTaskList does.
     */
    class TaskAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return displayTasks.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AsopTaskExt task = displayTasks.get(position);
            // The cast holds because onCreateViewHolder only creates TaskViewHolder.
            // bindClickListeners runs after bindItem, so its taskLayout listener replaces the one
            // bindItem sets.
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            bindItem(task, viewHolder);
            bindClickListeners(task, viewHolder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final LayoutInflater mInflater = LayoutInflater.from(activity);
            View mView = mInflater.inflate(R.layout.item_home_task, parent, false);
            return new TaskViewHolder(mView);
        }

        private void bindItem(final AsopTaskExt task, TaskViewHolder holder) {
            // A null or non-positive total counts as 0. The share and remaining counts below use
            // the same null check but keep 0 itself.
            final double unitRewardMoney = (task.getAllPrice() != null && task.getAllPrice() > 0) ? task.getAllPrice() : 0;
            task.getPrice();
            final String rewardType = task.getRewardType();
            final int unitRewardScore = (task.getAllScore() != null && task.getAllScore() > 0) ? task.getAllScore() : 0;
            String publisherType = task.getPublisherType();
            // A missing publisherType is treated as "3", which selects the blue badge; "1" and "2"
            // select the yellow one, and any other value sets no image.
            if(TextUtils.isEmpty(publisherType)){
                publisherType = "3";
            }
            switch (publisherType) {
                case "1":
                case "2":
                    holder.vipIcon.setImageResource(R.drawable.ic_yellow_vip);
                    break;
                case "3":
                    holder.vipIcon.setImageResource(R.drawable.ic_blue_vip);
                    break;
            }
            String lookTimes = task.getReadSize();
            if(!TextUtils.isEmpty(lookTimes))
                holder.looksCount.setText(lookTimes);
            else
                holder.looksCount.setText("0");
            String headText = task.getTitle();
            if (TextUtils.isEmpty(headText))
                headText = "";
            holder.headText.setText(headText);
            int shareCounts = (task.getShareSize() != null && task.getShareSize() >= 0) ? task.getShareSize() : 0;
            holder.shareCount.setText("" + shareCounts);
            int takeCounts = task.getSubmittedNum() < 0 ? 0 : task.getSubmittedNum();
            holder.takeCount.setText("" + takeCounts);
            String username = task.getPublisher();
            if (TextUtils.isEmpty(username))
                username = "";
            holder.usernameText.setText(username);

            String avatarUrl = task.getPublisherAvatar();
            if (StringUtils2.isValid(avatarUrl))
                bitmapUtils.display(holder.avatarView, avatarUrl);

            double shareCountMoney = (task.getShareBaseNumber() != null && task.getShareBaseNumber() >= 0) ? task.getShareBaseNumber() : 0;
            int leaveDistributeCounts = (task.getLeaveDistributeCounts() != null && task.getLeaveDistributeCounts() >= 0) ? task.getLeaveDistributeCounts() : 0;
            int leaveCouldSubmitCount = (task.getLeaveCouldSubmitCounts() != null && task.getLeaveCouldSubmitCounts() >= 0) ? task.getLeaveCouldSubmitCounts() : 0;
            String status = task.getStatus();
            String type = task.getType();
            switch (type) {
                case "2":
                    holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                case "7":
                    //互动
                    holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, TaskDetailInteractActivity.class);
                            intent.putExtra("taskid", task);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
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
            // Reward types 1, 2 and 6 show the money total truncated to a whole number, so
            // allPrice 12.8 becomes "总额 12 U豆"; types 4 and 5 show the score total. Task types 5
            // and 6 below overwrite this text with the per-share amount.
            boolean kizi = "1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType);
            boolean jifen = "4".equals(rewardType) || "5".equals(rewardType);
            if (kizi) {
                holder.tagText.setText("总额 " + (int) unitRewardMoney + " U豆");
            } else if (jifen) {
                holder.tagText.setText("总额 " + unitRewardScore + "积分");
            }
            // Reset on each bind because holders are reused; the type branches then fill this
            // text, hide it, or leave it blank.
            holder.wayText.setVisibility(View.VISIBLE);
            holder.wayText.setText("");
            switch (type) {
                case "2":
                    holder.labelIcon.setImageResource(R.drawable.ic_home_others);
                    holder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
                    // Status "4" or "5" shows the ended label in the main_home_view colour; the
                    // same check repeats for types 5, 6 and 7.
                    if ("4".equals(status) || "5".equals(status)) {
                        holder.wayText.setText("已结束");
                        holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                    } else {
                        holder.wayText.setVisibility(View.GONE);
                    }
                    break;
                case "5":
                    holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
                    holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                    // shareBaseNumber prints as a double, so 0.5 shows as "每次 ¥0.5" and a null
                    // value as "每次 ¥0.0".
                    holder.tagText.setText("每次 ¥" + shareCountMoney);
                    if ("4".equals(status) || "5".equals(status)) {
                        holder.wayText.setText("已结束");
                        holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                    } else {
                        // Type 5 shows remaining submissions, while type 6 below shows remaining
                        // distributions.
                        holder.wayText.setText("剩余" + leaveCouldSubmitCount + "次");
                        holder.wayText.setTextColor(getResources().getColor(R.color.task_money_color));
                    }
                    break;
                case "6":
                    holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
                    holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                    holder.tagText.setText("每次点击 ¥" + shareCountMoney);
                    if ("4".equals(status) || "5".equals(status)) {
                        holder.wayText.setText("已结束");
                        holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                    } else {
                        holder.wayText.setText("剩余" + leaveDistributeCounts + "次");
                        holder.wayText.setTextColor(getResources().getColor(R.color.task_money_color));
                    }
                    break;
                case "7":
                    holder.labelIcon.setImageResource(R.drawable.ic_home_interact);
                    holder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);
                    if ("4".equals(status) || "5".equals(status)) {
                        holder.wayText.setText("已结束");
                        holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                    } else {
                        holder.wayText.setVisibility(View.GONE);
                    }
                    break;
                // Types 8 and 9 only set the icons, leaving wayText visible and empty.
                case "8":
                    holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
                    holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                    break;
                case "9":
                    //互动
                    holder.labelIcon.setImageResource(R.drawable.ic_home_interact);
                    holder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);
                    break;
                default:
                    holder.labelIcon.setImageResource(R.drawable.ic_home_others);
                    holder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
            }
        }

        private void jumpToPublisher(UserInfo pUser) {
            jump2Page(PersonalCenterActivity.class, pUser);
        }

        private void bindClickListeners(final AsopTaskExt task, TaskViewHolder holder) {
            String type = task.getType();
            switch (type) {
                case "2":
                    holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    break;
                case "7":
                    //互动
                    holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, TaskDetailInteractActivity.class);
                            intent.putExtra("taskid", task);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        }
                    });
                    break;
                default:
                    holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    break;
            }
            // The UserInfo passed on holds only the publisher's id and type.
            holder.userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfo pUser = new UserInfo();
                    pUser.setId(task.getPublisherId());
                    pUser.setUserType(task.getPublisherType());
                    jumpToPublisher(pUser);
                }
            });
        }

        /**
         * Looks up each child view once per holder, so binding a row needs no further findViewById
         * calls.
         */
        class TaskViewHolder extends RecyclerView.ViewHolder {
            TextView looksCount;
            ImageView vipIcon;
            TextView shareCount;
            TextView takeCount;
            LinearLayout taskLayout;
            RelativeLayout userInfoLayout;
            TextView headText;
            TextView tagText;
            TextView wayText;
            CircleImageView avatarView;
            TextView usernameText;
            ImageView labelIcon;
            ImageView labelIconSmall;

            public TaskViewHolder(View itemView) {
                super(itemView);
                looksCount = (TextView) itemView.findViewById(R.id.tv_mission_look);
                shareCount = (TextView) itemView.findViewById(R.id.tv_mission_share);
                takeCount = (TextView) itemView.findViewById(R.id.tv_mission_take);
                taskLayout = (LinearLayout) itemView.findViewById(R.id.ll_task);
                userInfoLayout = (RelativeLayout) itemView.findViewById(R.id.userInfo);
                headText = (TextView) itemView.findViewById(R.id.tv_mission_head);
                tagText = (TextView) itemView.findViewById(R.id.tv_mission_tag);
                wayText = (TextView) itemView.findViewById(R.id.tv_mission_way);
                avatarView = (CircleImageView) itemView.findViewById(R.id.id_user_avatar);
                usernameText = (TextView) itemView.findViewById(R.id.tv_mission_username);
                labelIcon = (ImageView) itemView.findViewById(R.id.iv_task_label);
                labelIconSmall = (ImageView) itemView.findViewById(R.id.iv_task_label_little);
                vipIcon = (ImageView) itemView.findViewById(R.id.blueVip);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach; the cast throws ClassCastException if the context is not
        // an Activity.
        activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters in the XML are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_my_publish_task, null, false);
        // Binding must come before initViews, which uses mRecyclerView and mPtrClassicFrameLayout.
        // The inherited init calls also run first, since initViews reaches userInfo, isLogin and
        // bitmapUtils.
        ButterKnife.bind(this, view);
        initInfo();
        initLoginCheck();
        initBitmap();
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
