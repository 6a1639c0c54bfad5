/*
 * Shows the list of tasks the user has published, filtered by a status code and an optional paid
 * code picked from the fragment's "type" argument, and lets the user delete tasks. onCreate reads
 * the type, initFilters sets both filters and sends the first "down" request, and
 * processHttpResponse decrypts and parses the returned content into showTasks. showTasks either
 * replaces the list or appends a page, then attaches the pull listeners that send further
 * requests. Pull-up pages by sending the orderTime of the last loaded task. Deletes go through a
 * queue that pairs each removeTask response with the task clicked earliest.
 */
package com.dorvodex.activity.mine;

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
 * List screen built on PullRefreshFragement, which supplies the HTTP helpers, dialog, toast,
 * userInfo, context and list-view fields used below.
 */
public class MyPublishFragment extends PullRefreshFragement {

    /**
     * Index 0 to 4 read from the arguments in onCreate; it picks the filter pair in initFilters,
     * and any other value leaves both filters null.
     */
    int type;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_ALT = 1;
    /**
     * Pipe-separated status codes sent as "status"; paidFilter is sent as "paid" and is null for
     * the types that do not filter on payment.
     */
    String statusFilter;
    String paidFilter;
    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;
    protected int contentNum = 10;
    int page = 1;

    /**
     * Puts the type into the arguments Bundle rather than a field, so Android restores it when it
     * recreates the fragment and onCreate can read it back.
     */
    public static final MyPublishFragment newInstance(int type) {
        MyPublishFragment fragment = new MyPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps type to a filter pair, for example type 3 gives status "4" with paid "0|1|3" and type 4
     * gives status "4" with paid "2", so ended tasks are split by their paid code.
     */
    private void initFilters() {
        switch (type) {
            case 0: {
                //所有
                statusFilter = "1|2|3|4|5";
                paidFilter = null;
            }
            break;
            case 1: {
                statusFilter = "1|5";
                paidFilter = null;
            }
            break;
            case 2: {
                //进行中
                statusFilter = "3";
                paidFilter = null;
            }
            break;
            case 3: {
                statusFilter = "4";
                paidFilter = "0|1|3";
            }
            break;
            case 4: {
                statusFilter = "4";
                paidFilter = "2";
            }
            break;
        }
        // First load of the first page; pull-down later sends null instead of 0.0 as orderTime.
        requestList("down", 0.0);
    }


    /**
     * Sets the status label (display), the action button (style) and the editing view from the
     * task's status and paid codes, and changes nothing while userInfo is null. It runs on every
     * bind, so each branch sets visibility again for recycled rows.
     */
    private void updateStatusViews(TextView display, TextView style, TextView editing, AsopTaskExt task) {
        Date endTime = DateUtils.parseDateTime(task.getEndTime());
        if (userInfo != null) {
            // Status "1" offers delete and shows the rejected label only when isReject is "1";
            // otherwise the label is INVISIBLE so it still holds its space.
            if ("1".equals(task.getStatus())) {
                if (!StringUtils2.isEmpty(task.getIsReject()) && "1"
                        .equals(task.getIsReject())) {
                    display.setVisibility(View.VISIBLE);
                    display.setText("审核驳回");
                    style.setVisibility(View.VISIBLE);
                    // The spaces pad the button; bindDeleteClick trims them before comparing.
                    style.setText("   删除   ");
                } else {
                    display.setVisibility(View.INVISIBLE);
                    style.setVisibility(View.VISIBLE);
                    style.setText("   删除   ");
                }
            } else if ("2".equals(task.getStatus())) {
                display.setVisibility(View.VISIBLE);
                display.setText("审核中");
                editing.setVisibility(View.GONE);
                style.setVisibility(View.GONE);
            } else if ("3".equals(task.getStatus())) {
                // Remaining time up to endTime, shown in brackets after the in-progress label.
                String remains = DateUtils.formatTimeUntil(endTime);
                if(remains=="0") {
                    task.setStatus("4");
                }
                display.setText("进行中(" + remains + ")");
                display.setVisibility(View.VISIBLE);
                style.setVisibility(View.GONE);
                editing.setVisibility(View.GONE);
            } else if ("4".equals(task.getStatus())) {
                // Ended tasks: paid "3" turns the button into a pay action, paid "1" shows the
                // under-review label, and any other paid code shows ended.
                if ("3".equals(task.getPaid())) {
                    style.setText("待支付");
                    style.setBackgroundResource(R.drawable.shape_next);
                    display.setText("");
                    style.setVisibility(View.VISIBLE);
                } else if ("1".equals(task.getPaid())) {
                    display.setText("审核中");
                    style.setText("");
                    style.setVisibility(View.GONE);
                } else {
                    display.setText("已结束");
                    style.setText("");
                    style.setVisibility(View.GONE);
                }
                display.setVisibility(View.VISIBLE);
                editing.setVisibility(View.GONE);
            } else {
                display.setVisibility(View.INVISIBLE);
                style.setVisibility(View.VISIBLE);
                editing.setVisibility(View.GONE);
                style.setText("已结束");
                style.setBackgroundResource(R.drawable.shape_no_private_letter);
            }
        }

    }


    /**
     * Binds clicks for one row. The style view's label is read once at bind time, so
     * updateStatusViews must have set it first; a click deletes only when that label is the delete
     * text. Because rows are recycled, each setOnClickListener replaces the listener left by the
     * row's previous task.
     */
    private void bindDeleteClick(TextView tvOper,
                                 final TextView progress, final AsopTaskExt task, final int position) {
        final String text = progress.getText().toString();
        if (progress != null) {
            progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Empty labels and the execute, completed, pending-payment and paid labels
                    // never start a delete.
                    if (!StringUtils2.isEmpty(text)
                            && !"去执行".equals(text)
                            && !"已完成".equals(text)
                            && !"待支付".equals(text)
                            && !"已支付".equals(text)) {
                        // trim removes the padding added in updateStatusViews; without it the
                        // padded delete label would never match.
                        if ("删除".equals(text.trim())){
                            // Pending deletes are queued in click order, and each removeTask
                            // response takes the oldest queued task.
                            removingTasks.add(task);
                            removeTask(task.getId());
                        }

                        return;
                    }
                }
            });
        }
        if (tvOper.getText().toString() != null) {
            tvOper.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /**
     * Builds the list query in a TreeMap, so the JSON keys come out sorted. pullType "down" asks
     * for the first page and "up" the page after orderTime, ten rows at a time; params is replaced
     * on each call.
     */
    private void requestList(String pullType, Double orderTime) {
        params = new TreeMap<String, Object>();
        params.put("pullType", pullType);
        params.put("contentNum", 10);
        params.put("orderTime", orderTime);
        params.put("status", statusFilter);
        params.put("paid", paidFilter);
        postRequest(params);

    }


    /**
     * Sends the query as JSON under the "condition" name to the "shopList" method, with login
     * required. The null method tag makes the response take the list branch of
     * processHttpResponse.
     */
    private void postRequest(Map<String, Object> map) {
        String condition = JSON.toJSONString(map);
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.TASK_URL);
        requestBean.setMethod("shopList");
        requestBean.setCondition(condition);
        requestBean.setConditionName("condition");
        requestBean.setLogin(true);
        httpRequest(requestBean, null);
        // The dialog is dismissed in both processHttpResponse and processOnFailure.
        showDialog();
    }

    /**
     * Mode.BOTH enables pull-down and pull-up, which map to the two OnRefreshListener2 callbacks
     * attached in showTasks; the half-dip divider is converted to pixels for the screen density.
     */
    private void initListView() {
        firstPage = true;
        activity = getActivity();
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.id_home_pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.color.detail_view));
        mListView.setDividerHeight(DensityUtils.dip2px(context, (float) 0.5));
        initPullFreshListView();


        // Set only after the list view and its pull handling are ready.
        initialized = true;

    }

    boolean initialized = false;

    private View rootView;
    /**
     * True means the next showTasks replaces the list and adapter; pull-down sets it to true and
     * pull-up sets it to false.
     */
    boolean firstPage = true;
    private Activity activity;
    /**
     * Backing list read directly by PublishAdapter; it stays null until the first successful list
     * response.
     */
    private ArrayList<AsopTaskExt> tasks;
    private PublishAdapter adapter;
    private TreeMap<String, Object> params;
    private ArrayList<AsopTaskExt> parsedTasks;
    /**
     * Row captured at pull-up, used to move the selection after the new page is appended.
     */
    protected int firstVisiblePosition;

    /**
     * The list request is sent here, as soon as the fragment is created, before onCreateView
     * builds the list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInfo();
        initLoginCheck();
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        initFilters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pull_to_refresh, null, false);
        initInfo();
        initLoginCheck();
        // Fills the @ViewInject fields such as emptyLayout from rootView; showTasks relies on
        // emptyLayout for the empty state.
        ViewUtils.inject(this, rootView);
        initListView();
        initBitmap();

        return rootView;
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String method) {
        String result = responseInfo.result;
        dismissDialog();
        // A response counts as a success only when "error" is "0". A missing "error" leaves the
        // code empty, and no data is shown.
        Map<String, Object> data = JSON.parseObject(result);
        String errorCode = "";
        if (data.containsKey("error")) {
            errorCode = data.get("error").toString();
        }
        if ("removeTask".equals(method)) {
            // The queue head is taken before checking the result, so a failed delete still uses up
            // its entry and later responses stay matched to their tasks.
            AsopTaskExt removedTask = removingTasks.isEmpty() ? null : removingTasks.remove(0);
            if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
                toast("删除成功!");
                // Removes the task queued at click time, then refreshes the list.
                tasks.remove(removedTask);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Stops the refresh spinner whatever the outcome, so a pull never stays stuck.
            mPullRefreshListView.onRefreshComplete();
            if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
                String content = "";
                if (data.containsKey("content")) {
                    content = data.get("content").toString();
                }
                if (!StringUtils2.isEmpty(content)) {
                    // Content arrives encrypted; it is decrypted, then parsed as a JSON array of
                    // AsopTaskExt. Empty content or a null parse leaves the list untouched.
                    content = CryptUtils.decrypt(content);
                    parsedTasks = (ArrayList<AsopTaskExt>) JSON.parseArray(content, AsopTaskExt.class);
                    if (parsedTasks != null) {
                        showTasks(parsedTasks);
                    }
                }
            }
        }
    }

    @Override
    protected void processOnFailure(HttpException e, String s, String method) {
        toast(getResources().getString(R.string.code500));
        dismissDialog();
        if ("removeTask".equals(method)) {
            if (!removingTasks.isEmpty()) {
                removingTasks.remove(0);
            }
        } else {
            mPullRefreshListView.onRefreshComplete();
        }

    }


    /**
     * Adapter over the fragment's tasks list, so changes to tasks show up after
     * notifyDataSetChanged.
     */
    class PublishAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AsopTaskExt data = tasks.get(position);
            ViewHolder holder = null;
            // ViewHolder pattern: views are looked up once per inflated row and reused through the
            // tag on recycled rows.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.my_publish_task_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_mission_head);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_mission_des);
                holder.tag = (TextView) convertView.findViewById(R.id.tv_mission_tag);
                holder.way = (TextView) convertView.findViewById(R.id.tv_mission_way);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_mission_img);
                holder.shareCount = (TextView) convertView.findViewById(R.id.tv_mission_share_count);
                holder.over = (TextView) convertView.findViewById(R.id.tv_mission_over);
                holder.display = (TextView) convertView.findViewById(R.id.taskDisplay);
                holder.style = (TextView) convertView.findViewById(R.id.taskStyle);
                holder.editing = (TextView) convertView.findViewById(R.id.taskEditing);
                holder.detailLayout=(LinearLayout)convertView.findViewById(R.id.homen_to_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!StringUtils.isEmpty(data.getTitle())) {
                holder.title.setText(data.getTitle());
            }
            if (!StringUtils.isEmpty(data.getDetail())) {
                holder.desc.setText(data.getDetail());
            }
            //固定的奖励总额
            Double totalPrice = data.getAllPrice();
            data.getShareLeavePrice();
            Double sharePice = data.getSharePice();
            StringUtils2.toInt(data.getRequirePersonNum());

            String rewardType = data.getRewardType();
            data.getPrice();
            Integer totalScore = data.getAllScore();
            // The share-count view shows only when sharePice is a positive number.
            if (sharePice != null && sharePice > 0) {
                holder.shareCount.setVisibility(View.VISIBLE);
            } else {
                holder.shareCount.setVisibility(View.GONE);
            }

            // A null or non-positive total price becomes 0 so the checks below can compare it
            // directly.
            if (totalPrice == null || totalPrice <= 0) {
                totalPrice = (double) 0;
            }
            //如果总分数为0,就用总金额充当
            if ((totalScore == null || totalScore <= 0) && totalPrice > 0) {
                // Example: allScore null and allPrice 12.5 give totalScore 12, because the cast
                // truncates.
                totalScore = (int) totalPrice.doubleValue();
            }

            // Reward types 1, 2 and 6 show a money total such as ￥12.5, types 4 and 5 show points,
            // and any other type leaves the tag text unchanged.
            if ("1".equals(rewardType) ||
                    "2".equals(rewardType) ||
                    "6".equals(rewardType)) {
                holder.tag.setText("总额 ￥" + totalPrice + "元");
            } else if ("4".equals(rewardType) ||
                    "5".equals(rewardType)) {
                holder.tag.setText("总额 " + totalScore + "积分");
            }
            String status = data.getStatus();
            // The over badge marks status "4" or "5".
            if ("4".equals(status)
                    || "5".equals(status)) {
                holder.over.setVisibility(View.VISIBLE);
            } else {
                holder.over.setVisibility(View.GONE);

            }
            List<String> imgUrls = data.getImgUrls();
            if (imgUrls != null && imgUrls.size() > 0) {
                // Only the first image URL is loaded, through the shared bitmapUtils.
                if (!StringUtils.isEmpty(imgUrls.get(0))) {
                    BaseFragement.bitmapUtils.display(holder.image, imgUrls.get(0));
                }
            }
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Must run before bindDeleteClick, which reads the label this call writes.
            updateStatusViews(holder.display, holder.style, holder.editing, data);
            bindDeleteClick(holder.editing, holder.style, data, position);


            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView desc;
            TextView tag;
            TextView way;
            ImageView image;
            TextView shareCount;
            TextView over;
            TextView display, style, editing;
            LinearLayout layout, detailLayout;
        }
    }

    /**
     * FIFO of tasks waiting for delete results: each delete click appends one, and each removeTask
     * response or failure removes the oldest, so pairing holds only while responses come back in
     * request order.
     */
    private final List<AsopTaskExt> removingTasks = new ArrayList<AsopTaskExt>();

    /**
     * The "removeTask" tag is what routes the result back to the delete branch.
     */
    protected void removeTask(String id) {
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.TASK_URL);
        requestBean.setMethod("removeTask");
        requestBean.setTaskId(id);
        httpRequest(requestBean, "removeTask");
    }

    /**
     * First page: builds a new list and adapter. Later pages: appends and notifies, then after a 1
     * ms delay selects the row after firstVisiblePosition, clamped to the list. Example: position
     * 8 with 20 tasks selects 9; with 5 tasks it selects 4; with 0 tasks the -1 becomes 0.
     */
    protected void showTasks(List<AsopTaskExt> taskBeans) {
        if (firstPage) {
            tasks = new ArrayList<AsopTaskExt>();
            tasks.addAll(taskBeans);
            adapter = new PublishAdapter();
            mPullRefreshListView.setAdapter(adapter);
            firstPage = false;
        } else {
            tasks.addAll(taskBeans);
            adapter.notifyDataSetChanged();
            firstPage = false;
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.requestFocusFromTouch();
                    int nextItemPosition = firstVisiblePosition + 1;
                    if (nextItemPosition > tasks.size() - 1) {
                        nextItemPosition = tasks.size() - 1;
                    }
                    if (nextItemPosition < 0) {
                        nextItemPosition = 0;
                    }
                    mListView.setSelection(nextItemPosition);
                }
            }, 1);
        }
        mPullRefreshListView.onRefreshComplete();

        // The empty view is attached only once a response leaves the list empty.
        if (tasks.size() <= 0) {
            mPullRefreshListView.setEmptyView(emptyLayout);
        }
        // Listeners are attached on each call, and each call replaces the previous pair.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                firstPage = true;
                // A null orderTime asks for the newest page again; firstPage makes showTasks
                // replace the list.
                requestList("down", null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                firstPage = false;
                // With no tasks there is no cursor, so no request is sent and the refresh is ended
                // on a later post instead.
                if (tasks.size() > 0) {
                    firstVisiblePosition = mPullRefreshListView.getFirstVisiblePosition();
                    Double currentTime = (double) 0;
                    if (tasks != null && tasks.size() > 0) {
                        //拿到列表中最后一条的时间戳
                        currentTime = tasks.get(tasks.size() - 1).getOrderTime();
                    }
                    requestList("up", currentTime);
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
