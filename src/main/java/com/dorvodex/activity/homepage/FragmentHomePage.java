/*
 * Shows a pull-to-refresh list of tasks headed by an auto-playing image banner, and keeps that
 * list in step with events posted on the default EventBus. onCreateView binds the views, registers
 * for events, creates the TaskListRequest and the banner, then asks for the first page.
 * TaskListRequest answers through onTasksLoaded or onLoadError, and BannerRequest through
 * onBannersLoaded. The isRefresh flag, true at start and set again before each pull or event
 * reload, decides whether an answer replaces the tasks list or is appended to it. The event
 * handlers edit entries of that same list and then hand it back to the adapter.
 */
package com.dorvodex.activity.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dorvodex.R;
import com.dorvodex.activity.event.FinishEvent;
import com.dorvodex.activity.event.UserIdEvent;
import com.dorvodex.activity.detail.event.BuyCountEvent;
import com.dorvodex.activity.detail.event.DetailChangeEvent;
import com.dorvodex.activity.homepage.adapter.HeaderScroolAdapter;
import com.dorvodex.activity.homepage.adapter.HomePageAdapter;
import com.dorvodex.activity.homepage.request.BannerRequest;
import com.dorvodex.activity.homepage.request.TaskListRequest;
import com.dorvodex.activity.search.SearchActivity;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.fragment.BaseFragment;
import com.dorvodex.util.DensityUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomePage extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.right_layout)
    LinearLayout searchLayout;  // 头部搜索按钮

    @BindView(R.id.id_home_pull_refresh_list)
    PullToRefreshListView listView; // 下拉刷新列表

    /**
     * Created by updateAdapter only once a page of tasks has arrived, so it stays null until then;
     * onEvent relies on that null to drop events that come earlier.
     */
    HomePageAdapter adapter;
    TaskListRequest taskRequest;
    HeaderScroolAdapter bannerAdapter;  // 列表头部的广告条

    private View rootView2;
    /**
     * The list handed to every adapter this fragment installs; onTasksLoaded refills it, and the
     * event handlers edit its entries in place.
     */
    private ArrayList<AsopTaskExt> tasks = new ArrayList<>();
    /**
     * True when the next onTasksLoaded must replace the list, false when it must append; starting
     * true makes the first load a replacement.
     */
    private boolean isRefresh = true;

    @Override
    protected View createContentView() {
        return View.inflate(activity, R.layout.alter_fragment_homepage, null);
    }

    /**
     * Takes Object, so it receives every event type posted to the default bus and sorts them with
     * instanceof; one event can match at most one branch.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        if (getActivity() == null || adapter == null) {
            return;
        }
        if (event instanceof DetailChangeEvent) {
            onInteractStatusChanged(((DetailChangeEvent) event).taskId, ((DetailChangeEvent) event).position);
        }
        if (event instanceof UserIdEvent) {
            showLoading();
            // Reloads the first page and replaces the list with the result.
            isRefresh = true;
            taskRequest.requestTasks("", "", "3|4");
        }
        // Same first-page reload as UserIdEvent, but checked against a missing taskRequest.
        if (event instanceof FinishEvent) {
            isRefresh = true;
            if (taskRequest != null) {
                showLoading();
                taskRequest.requestTasks("", "", "3|4");
            }
        }
        if (event instanceof BuyCountEvent) {
            onPaidInteractSubmitted(((BuyCountEvent) event).taskId, ((BuyCountEvent) event).interactVo);
        }
    }

    /**
     * The JSON must be an array of AsopTaskExt objects. With 10 tasks shown, a pull-up answer of
     * 10 more leaves 20 in the list; a refresh answer of 10 clears first and leaves 10.
     */
    public void onTasksLoaded(String tasksJson) {
        hideLoading();
        if (isRefresh) {
            tasks.clear();
            tasks.addAll(JSON.parseArray(tasksJson, AsopTaskExt.class));
            updateAdapter(tasks);
        } else {
            tasks.addAll(JSON.parseArray(tasksJson, AsopTaskExt.class));
            updateAdapter(tasks);
        }
        // Stops the pull animation if a pull started this load; loads started by events or
        // onCreateView leave it alone.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Updates every task whose id matches, so duplicate ids are all changed, then pushes the whole
     * list to the adapter again.
     */
    public void onInteractStatusChanged(String taskId, int position) {
        for (AsopTaskExt task : tasks) {
            if (task != null && taskId != null && taskId.equals(task.getId())) {
                String buys = task.getBuys();
                if (buys != null && !buys.isEmpty()) {
                    // The buy count is kept as a string, so "12" is parsed, incremented and turned
                    // back into "13"; a null or empty count is left as it is.
                    task.setBuys(Integer.parseInt(buys) + 1 + "");
                }
                if (task.getVedioList() != null) {
                    List<TaskPaidInteractVo> paidInteractList = task.getVedioList();
                    // A position at or past the end of the interaction list is skipped rather than
                    // read.
                    if (position < paidInteractList.size()) {
                        TaskPaidInteractVo curTask = paidInteractList.get(position);
                        curTask.setInteractStatus("6");
                    }
                    task.setVedioList(paidInteractList);
                }
            }
        }

        if (adapter != null) {
            adapter.setAdapterData(tasks);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For every task with a matching id, marks it submitted, adds one to its submitted count and
     * appends the new interaction, creating the interaction list when the task has none yet.
     */
    public void onPaidInteractSubmitted(String taskId, TaskPaidInteractVo orderEntity) {
        for (AsopTaskExt task : tasks) {
            if (task != null && taskId != null && taskId.equals(task.getId())) {
                task.setIsSubmit("1");
                task.setSubmittedNum(task.getSubmittedNum() + 1);
                if (task.getVedioList() == null) {
                    List<TaskPaidInteractVo> orderEntities = new ArrayList<>();
                    orderEntities.add(orderEntity);
                    task.setVedioList(orderEntities);
                } else {
                    List<TaskPaidInteractVo> orderEntities = task.getVedioList();
                    orderEntities.add(orderEntity);
                    task.setVedioList(orderEntities);
                }
            }
        }
        if (adapter != null) {
            adapter.setAdapterData(tasks);
            adapter.notifyDataSetChanged();
        }
    }

    public ArrayList<AsopTaskExt> getTasks() {
        return tasks;
    }

    /**
     * Shares the cleanup of onTasksLoaded: the loading indicator is hidden and any pull animation
     * stopped, so the list can be pulled again.
     */
    public void onLoadError(String msg) {
        hideLoading();
        Toast.makeText(getActivity(), "数据出错" + msg, Toast.LENGTH_SHORT).show();
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    private void initTaskRequest() {
        taskRequest = new TaskListRequest(this);
    }

    /**
     * The banner heads the list; BannerRequest hands it the image addresses through onBannersLoaded.
     */
    private void initBanner() {
        // Height is 160 dp converted to pixels; AbsListView layout params are needed because the
        // banner becomes a list header.
        RollPagerView banner = new RollPagerView(activity);
        banner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(activity, 160)));
        setupBanner(banner);
        bannerAdapter = new HeaderScroolAdapter(banner, this);
        banner.setAdapter(bannerAdapter);
        // The header is added here, before any adapter is set on the list, which older ListView
        // versions require.
        listView.getRefreshableView().addHeaderView(banner);
        new BannerRequest(this).requestBanners(userInfo);
    }

    public void onBannersLoaded(ArrayList<String> imageUrls) {
        bannerAdapter.setImageUrls(imageUrls);
        bannerAdapter.notifyDataSetChanged();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    private void loadFirstPage() {
        showLoading();
        taskRequest.requestTasks("", "", "3|4");
    }

    private void setupPullRefresh() {
        // 设置传递刷新对象
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode.BOTH above enables both gestures: pulling down reloads the first page, pulling up
        // loads the page after the last task shown.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                if (taskRequest != null) {
                    showLoading();
                    taskRequest.requestTasks("", "", "3|4");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                isRefresh = false;
                if (tasks != null) {
                    int size = tasks.size();
                    if (size > 0) {
                        // The page is anchored on the order time of the last task; with 20 tasks
                        // that is tasks.get(19), sent with pull type "up".
                        String orderTime = "" + tasks.get(size - 1).getOrderTime();
                        if (taskRequest != null) {
                            showLoading();
                            taskRequest.requestTasks(orderTime, "up", "3|4");
                        }
                    } else {
                        // With nothing loaded there is no anchor, so the first page is asked for;
                        // isRefresh stays false, and appending to the empty list gives the same
                        // result as a replacement.
                        if (taskRequest != null) {
                            showLoading();
                            taskRequest.requestTasks("", "", "3|4");
                        }
                    }
                }
            }
        });
    }

    private void noop() {
    }

    /**
     * A refresh installs a new adapter over the given list, so the list view starts over. An
     * append hands the same list to the existing adapter and invalidates it. If there is no
     * adapter yet, an append installs a new adapter as well.
     */
    private void updateAdapter(List<AsopTaskExt> mTasks) {
        if (isRefresh || adapter == null) {
            adapter = new HomePageAdapter(this, mTasks);
            listView.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.setAdapterData(mTasks);
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == searchLayout) {
            openSearch();
        }
    }

    private boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private void setupBanner(RollPagerView banner) {
        // Slides change every 3000 ms, and each change animates for 500 ms.
        banner.setPlayDelay(3000);
        banner.setAnimationDurtion(500);
        // 设置圆点
        banner.setHintView(new ColorPointHintView(getActivity(), 0x50000000, Color.WHITE));
    }

    private void bindSearchClick() {
        searchLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before anything here touches listView or searchLayout, and
        // taskRequest and the banner header must exist before loadFirstPage sends its request.
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView2);
        // EventBus throws when a subscriber registers twice, so a view created again for the same
        // fragment must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onRefresh();
        bindSearchClick();
        initTaskRequest();
        initBanner();
        loadFirstPage();
        setupPullRefresh();
        return rootView2;
    }

    private void openSearch() {
        Intent intent = new Intent(activity, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than in onDestroyView, so events can still arrive while
        // the fragment exists without a view.
        EventBus.getDefault().unregister(this);
    }
}
