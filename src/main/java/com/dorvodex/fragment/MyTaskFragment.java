/*
 * Shows the current user's enrolled tasks in a pull-to-refresh list, filtered by a paid status
 * chosen from the "type" argument. onCreate sends the first listEnrolled request.
 * processHttpResponse checks the error code, decrypts the content and parses it into AsopTaskExt
 * items. onTasksLoaded then replaces mTasks or appends to it, depending on mIsRefreshing. Pulling
 * down reloads from the start, and pulling up asks for the next page keyed on the last item's
 * enroll time, while TaskAdapter draws each item and updateTaskStatus fills its status labels.
 */
package com.dorvodex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.ConditionTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.activity.base.PullRefreshFragement;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DensityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * mPullRefreshListView, mListView, userInfo, context and the HTTP and dialog helpers used below
 * are not declared here and come from the inherited base class.
 */
public class MyTaskFragment extends PullRefreshFragement {
    private View mRootView;
    @ViewInject(R.id.emptyLayout)
    LinearLayout mEmptyLayout;
    /**
     * Null until the first response is handled; the adapter and the pull listeners are created in
     * onTasksLoaded only after it is set.
     */
    private List<AsopTaskExt> mTasks;
    private Activity mActivity;
    private TaskAdapter mAdapter;
    /**
     * Holds the id of the last loaded task, recorded when a page-up is requested.
     */
    private String mLastTaskId;
    /**
     * First visible row at the time a page-up was requested, used after the append to scroll back
     * near where the user was.
     */
    private int mLastPosition;
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_PAID = 1;
    public static final int STATUS_SUBMITTED = 2;
    /**
     * Sent as the paidStaus request filter; setPaidStatus maps type 0 to an empty string and types
     * 1 to 3 to the same digit, and any other type leaves it null.
     */
    private String mPaidStatus;
    int mType;
    ConditionTask mConditionTask;
    /**
     * True means the next result replaces the list and builds a fresh adapter; false means it is
     * appended and the list scrolls back to the saved position.
     */
    boolean mIsRefreshing = true;
    protected int mPageSize = 10;

    /**
     * onCreate reads "type" from these arguments and calls getInt on the Bundle, so the fragment
     * needs a "type" argument as set here or onCreate hits a null Bundle.
     */
    public static final MyTaskFragment newInstance(int type) {
        MyTaskFragment taskFragment = new MyTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        taskFragment.setArguments(bundle);

        return taskFragment;
    }

    /**
     * Called from onCreateView after injection; it caches the activity for inflating rows and sets
     * up the list for both pull directions with a half-dip divider.
     */
    private void initListView() {
        mActivity = getActivity();
        mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.id_home_pull_refresh_list);
        // BOTH enables pull-down reload and pull-up paging; the listener that handles them is
        // attached only in onTasksLoaded.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setBackgroundColor(getResources().getColor(R.color.home_background));
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.color.detail_view));
        mListView.setDividerHeight(DensityUtils.dip2px(context, 0.5f));
        initPullFreshListView();
        mIsRefreshing = true;
    }

    /**
     * Reads mTasks directly, so each change to that list is followed by notifyDataSetChanged or a
     * new adapter, as onTasksLoaded does.
     */
    class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return mTasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AsopTaskExt task = mTasks.get(position);
            ViewHolder viewHolder;
            // Rows are recycled through a ViewHolder stored as the view's tag, and a recycled row
            // arrives with its previous task's content, which is why title, detail, visibility and
            // image are each reset in an else branch below.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.my_publish_task_item, null);
                viewHolder = new ViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_mission_head);
                viewHolder.detailView = (TextView) convertView.findViewById(R.id.tv_mission_des);
                viewHolder.tagView = (TextView) convertView.findViewById(R.id.tv_mission_tag);
                viewHolder.wayView = (TextView) convertView.findViewById(R.id.tv_mission_way);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_mission_img);
                viewHolder.shareCountView = (TextView) convertView.findViewById(R.id.tv_mission_share_count);
                viewHolder.displayView = (TextView) convertView.findViewById(R.id.taskDisplay);
                viewHolder.styleView = (TextView) convertView.findViewById(R.id.taskStyle);
                viewHolder.editingView = (TextView) convertView.findViewById(R.id.taskEditing);
                viewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.homen_to_detail);
                viewHolder.overView = (TextView) convertView.findViewById(R.id.tv_mission_over);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (!StringUtils.isEmpty(task.getTitle())) {
                viewHolder.titleView.setText(task.getTitle());
            } else {
                viewHolder.titleView.setText("");
            }

            if (!StringUtils.isEmpty(task.getDetail())) {
                viewHolder.detailView.setText(task.getDetail());
            } else {
                viewHolder.detailView.setText("");
            }

            Double allReward = task.getAllPrice();
            Double leftReward = task.getShareLeavePrice();
            Double shareReward = task.getSharePice();
            Integer requiredPerson = StringUtils2.parseInt(task.getRequirePersonNum());
            String taskDisplay = task.getRewardType();
            Double price = task.getPrice();
            Integer allscore = task.getAllScore();

            // The share count view shows only for a positive share price; null counts as none.
            if (shareReward != null && shareReward > 0) {
                viewHolder.shareCountView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shareCountView.setVisibility(View.GONE);
            }

            // A null or non-positive allPrice becomes 0. Example: allPrice 12.5 with allScore null
            // gives allReward 12.5 and allscore 12, since the cast truncates.
            allReward = allReward != null && allReward > 0 ? allReward : 0;
            if ((allscore == null || allscore <= 0) && allReward > 0) {
                allscore = (int) allReward.doubleValue();
            }
            // Reward types 1, 2 and 6 show allReward as a money total, and types 4 and 5 show
            // allscore as points; for any other type the tag text is not set here.
            if ("1".equals(taskDisplay) || "2".equals(taskDisplay) || "6".equals(taskDisplay)) {/* 设置任务总金额或总额 */
                viewHolder.tagView.setText("总额 ￥" + allReward + "元");
            } else if ("4".equals(taskDisplay) || "5".equals(taskDisplay)) {
                viewHolder.tagView.setText("总额 " + allscore + "积分");
            }
            String status = task.getStatus();
            // Statuses 4 and 5 show the over marker, the same two statuses that updateTaskStatus's
            // third branch checks.
            if ("4".equals(status) || "5".equals(status)) {
                viewHolder.overView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.overView.setVisibility(View.GONE);
            }
            List<String> imgs = task.getImgUrls();
            // Only the first image URL is shown; clearing the drawable otherwise stops a recycled
            // row from showing the previous task's picture.
            if (imgs != null && imgs.size() > 0 && !StringUtils.isEmpty(imgs.get(0))) {
                BaseFragement.bitmapUtils.display(viewHolder.imageView, imgs.get(0));
            } else {
                viewHolder.imageView.setImageDrawable(null);
            }
            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            updateTaskStatus(viewHolder.displayView, viewHolder.styleView, viewHolder.editingView, task);
            return convertView;
        }

        class ViewHolder {

            LinearLayout container;
            TextView titleView;
            TextView detailView;
            TextView tagView;
            TextView wayView;
            ImageView imageView;
            TextView shareCountView;
            TextView displayView, styleView, editingView;
            LinearLayout detailLayout;
            TextView overView;
        }
    }

    /**
     * Acts only when userInfo is present and its user type is "1"; for anyone else the three views
     * are not changed here. endTime is parsed from the task's end time string and feeds the
     * countdown text.
     */
    private void updateTaskStatus(TextView displayView, TextView styleView, TextView editingView, AsopTaskExt task) {
        Date endTime = DateUtils.parseDateTime(task.getEndTime());
        if (userInfo != null && "1".equals(userInfo.getUserType())) {

            // Checked in order: paid 3 and submitted 1, then paid 3 and submitted 0, both only
            // while status is neither 4 nor 5; the third branch, because && binds tighter than ||,
            // fires for status 4 alone or for status 5 with paid 1 or 2. Any other combination
            // leaves the display and style text unchanged.
            if ("3".equals(task.getPaid()) && "1".equals(task.getIsSubmit()) && !"4".equals(task.getStatus()) && !"5".equals(task.getStatus())) {
                displayView.setText("进行中(" + DateUtils.formatTimeUntil(endTime) + ")");
                styleView.setText("已完成");
                styleView.setVisibility(View.VISIBLE);
            } else if ("3".equals(task.getPaid()) && "0".equals(task.getIsSubmit()) && !"4".equals(task.getStatus()) && !"5".equals(task.getStatus())) {
                displayView.setText("进行中任务剩余时间：(" + DateUtils.formatTimeUntil(endTime) + ")");
                styleView.setText("去执行");
                styleView.setVisibility(View.VISIBLE);
            } else if ("4".equals(task.getStatus())
                    || "5".equals(task.getStatus()) && ("1".equals(task.getPaid()) || "2".equals(task.getPaid()))) {
                displayView.setText("已结束");
                styleView.setVisibility(View.GONE);
            }
            // editingView is hidden for this user type whichever branch ran.
            editingView.setVisibility(View.GONE);
        }
    }

    /**
     * page is "down" for a fresh load or "up" for the next page; maxId is the last held item's
     * enroll time, or null on a reload. The request always asks for 10 items.
     */
    private void loadTasks(String page, String maxId) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("pullType", page);
        params.put("contentNum", 10);
        params.put("enrollTime", maxId);
        params.put("userId", userInfo.getId());
        params.put("paidStaus", mPaidStatus);
        requestEnrolled(params);
    }

    /**
     * Sends the params as the condition of a listEnrolled call that requires login, then shows a
     * progress dialog that each response handler below dismisses.
     */
    private void requestEnrolled(TreeMap<String, Object> params) {

        // A TreeMap keeps keys in alphabetical order, so the JSON condition has a stable key
        // order; fastjson omits null values by default, so a reload sends no enrollTime at all.
        String searchTerm = JSON.toJSONString(params);
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setHttpUrl(ApiConfig.TASK_URL);
        httpRequestBean.setMethod("listEnrolled");
        httpRequestBean.setCondition(searchTerm);
        httpRequestBean.setConditionName("condition");
        httpRequestBean.setLogin(true);
        httpRequest(httpRequestBean, null);
        showDialog();
    }

    /**
     * loadTasks reads userInfo.getId(), so userInfo must be non-null by the time loadInitial runs
     * after the two init calls.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInfo();
        initLoginCheck();
        Bundle arguments = getArguments();
        mType = arguments.getInt("type");
        setPaidStatus(mType);
        // The first load sends "down" with no enroll time; mIsRefreshing starts true from its
        // initialiser, so the first result replaces the list.
        loadInitial();
    }

    private void loadInitial() {
        loadTasks("down", null);
    }

    private void setPaidStatus(int type) {
        switch (type) {
            case 0:
                mPaidStatus = "";
                break;
            case 1:
                mPaidStatus = "1";
                break;
            case 2:
                mPaidStatus = "2";
                break;
            case 3:
                mPaidStatus = "3";
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated before injection so ViewUtils.inject can find emptyLayout in this root;
        // initListView also needs mRootView to find the list.
        mRootView = inflater.inflate(R.layout.pull_to_refresh, container, false);

        initInfo();

        initLoginCheck();
        ViewUtils.inject(this, mRootView);
        initListView();
        initBitmap();
        return mRootView;
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> data, String type) {
        dismissDialog();
        Map<String, Object> re = JSON.parseObject(data.result);
        String error = re.containsKey("error") ? re.get("error").toString() : "";
        // Only an error value of exactly "0" goes on; a missing or empty error, or any other code,
        // ends in an empty list being passed to onTasksLoaded.
        if (StringUtils2.isEmpty(error) || "0".equals(error) == false) {
            onTasksLoaded(new ArrayList<AsopTaskExt>());
            return;
        }
        String content = re.containsKey("content") ? re.get("content").toString() : "";
        if (StringUtils2.isEmpty(content)) {
            onTasksLoaded(new ArrayList<AsopTaskExt>());
            return;
        }
        // content is run through CryptUtils.decrypt before being parsed as a JSON array of
        // AsopTaskExt.
        List<AsopTaskExt> listEnrolled = JSON.parseArray(CryptUtils.decrypt(content), AsopTaskExt.class);
        if (listEnrolled == null || listEnrolled.size() < 0) {
            onTasksLoaded(new ArrayList<AsopTaskExt>());
            return;
        }
        onTasksLoaded(listEnrolled);// 更新页面，listview adapter
    }

    /**
     * On failure only the dialog and the refresh spinner are stopped; mTasks and mIsRefreshing
     * stay as they were, so a failed reload still replaces the list on the next success.
     */
    @Override
    protected void processOnFailure(HttpException error, String msg, String type) {
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * Called with every parsed response, including empty ones, so an empty reload clears the list
     * and still stops the spinner.
     */
    protected void onTasksLoaded(List<AsopTaskExt> tasks) {
        // Reload path: a new list and a new adapter are installed, and later pages take the append
        // path.
        if (mIsRefreshing) {
            mTasks = new ArrayList<AsopTaskExt>();
            mTasks.addAll(tasks);
            mAdapter = new TaskAdapter();
            mPullRefreshListView.setAdapter(mAdapter);
            mIsRefreshing = false;
        } else {
            // The append path relies on mTasks and mAdapter from an earlier reload.
            mTasks.addAll(tasks);
            mAdapter.notifyDataSetChanged();
            mIsRefreshing = false;
            // Posted so the scroll runs on a later pass of the main thread rather than inside this
            // call.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.requestFocusFromTouch();
                    // Aims one row past the position saved at pull-up, clamped to the list. With
                    // mLastPosition 7 and 5 tasks, 8 becomes 4; with no tasks, -1 becomes 0.
                    int selection = mLastPosition + 1;
                    selection = selection > (mTasks.size() - 1) ? mTasks.size() - 1 : selection;
                    selection = selection < 0 ? 0 : selection;
                    mListView.setSelection(selection);
                }
            }, 1L);
        }
        mPullRefreshListView.onRefreshComplete();
        // The empty layout is set as the list's empty view when no tasks are held.
        if (mTasks.size() <= 0) {
            mPullRefreshListView.setEmptyView(mEmptyLayout);
        }
        // The listener is set again on every load, so until the first response is handled, pull
        // gestures have no listener from this class.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsRefreshing = true;
                loadTasks("down", null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Leaving mIsRefreshing false makes the next result append.
                mIsRefreshing = false;
                // 上拉加载更多
                String enrollTime = "";
                // With no tasks there is no enroll time to page from, so no request is sent and
                // the spinner is stopped through a post instead of directly inside this callback.
                if (mTasks.size() > 0) {
                    mLastPosition = mPullRefreshListView.getFirstVisiblePosition();
                    // The last item's enroll time is the cursor for the next page and is sent as
                    // enrollTime with pullType "up".
                    AsopTaskExt task = mTasks.get(mTasks.size() - 1);
                    if (mTasks != null && mTasks.size() > 0) {
                        enrollTime = task.getEnrollTime();
                        mLastTaskId = task.getId();
                    }
                    loadTasks("up", enrollTime);
                } else {
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    });
                }
            }
        });
    }
}
