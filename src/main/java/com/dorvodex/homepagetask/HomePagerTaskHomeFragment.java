/*
 * Shows the task home screen: a pull-to-refresh list made of a banner section above task rows,
 * plus title-bar buttons for login, the user's own tasks and publishing. As the view half of the
 * contract, it takes a presenter through setPresenter, which pushes banners and pages into the
 * adapters; pull gestures call back into the presenter with a refresh or load-more flag. A row tap
 * either opens a detail screen or, for a logged-in user whose task passes canApply, asks the host
 * activity to show the video selector. The host also calls markSubmitted and increaseBuys to
 * change one row in place.
 */
package com.dorvodex.homepagetask;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.helper.RefreshCallbacks;
import com.dorvodex.helper.RefreshManager;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.homepageminetask.HomePagerMineTaskActivity;
import com.dorvodex.logintask.LoginTaskActivity;
import com.dorvodex.publishtask.PublishTaskActivity;
import com.dorvodex.model.bean.BannerParams;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.weight.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomePagerTaskHomeFragment extends Fragment
        implements View.OnClickListener, RefreshCallbacks.RefreshListener,
        HomePagerTaskListAdapter.ItemClickListener, HomePagerTaskContract.HomePagerTaskView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeBannerAdapter bannerAdapter;
    private HomePagerTaskListAdapter taskAdapter;

    private HomePagerTaskContract.HomePagerTaskPresenter presenter;
    /**
     * Set by the host activity and called directly by applyForTask, so it must be set before any
     * apply row is tapped.
     */
    private VideoSelectListener dialogListener;

    private View rootView;
    private TextView rightTitleText;
    private CircleImageView avatarView;
    private ImageView iconView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; child views are looked up in onActivityCreated.
        rootView = inflater.inflate(R.layout.home_page_task_home_fragment, container, false);
        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.home_page_task_home_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.home_page_task_home_relative_layout);
        rightTitleText = (TextView) rootView.findViewById(R.id.home_page_title_tv_right);
        avatarView = (CircleImageView) rootView.findViewById(R.id.home_page_title_img_right);
        iconView = (ImageView) rootView.findViewById(R.id.img_icon);

        // All three title views share this fragment's onClick, which tells them apart by
        // reference.
        rightTitleText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        iconView.setOnClickListener(this);

        // Adapters are created before perform runs, since showBanners and appendItems skip their
        // update while an adapter is null.
        initRecyclerView();
        // The presenter must already have been set through setPresenter by this point, because it is
        // used here straight away.
        presenter.perform();
    }

    //RecyclerView管理器
    public void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //设置复用池，共享相同的itemView
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 is the only type the task adapter reports, so up to 10 of its row views are
        // kept for reuse.
        viewPool.setMaxRecycledViews(0, 10);

        //每个adapter拥有自己的layouthelper
        //轮播layout
        LinearLayoutHelper bannerLayoutHelper = new LinearLayoutHelper();
        bannerLayoutHelper.setItemCount(1);
        bannerAdapter = new HomeBannerAdapter(getActivity(), bannerLayoutHelper);
        //主线任务相关layout
        LinearLayoutHelper taskLayoutHelper = new LinearLayoutHelper();
        taskLayoutHelper.setItemCount(1);
        taskAdapter = new HomePagerTaskListAdapter(getActivity(), this, taskLayoutHelper);
        ((HomePagerTaskHomePresenter) presenter).taskListAdapter = taskAdapter;
        //装载渲染Adapter
        List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // The order of this list is the order on screen: banner section first, task list below.
        adapters.add(bannerAdapter);
        adapters.add(taskAdapter);
        //装载到delegateAdapter
        com.alibaba.android.vlayout.DelegateAdapter delegateAdapter = new com.alibaba.android.vlayout.DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    //Banner
    @Override public void showBanners(List<BannerParams> paramsList) {
        if (bannerAdapter != null) {
            if (AppUtils.isListNotEmpty(paramsList)) {
                // Only each entry's image URL is passed on to the adapter; an empty list clears
                // the banners instead.
                List<String> resourceUrls = new ArrayList<>();
                for (BannerParams params : paramsList) {
                    resourceUrls.add(params.getImgUrl());
                }
                bannerAdapter.setUrls(resourceUrls);
                bannerAdapter.notifyDataSetChanged();
            } else {
                bannerAdapter.clearBanners();
            }
        }
    }

    //任务列表
    @Override public void appendItems(List<HomePageInfo> entities, boolean isFromRefresh) {
        if (taskAdapter != null) {
            // With isFromRefresh true the adapter drops its rows before appending, and the whole
            // list is then redrawn.
            taskAdapter.setItems(entities, isFromRefresh);
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the submit flag to "1" on the first row whose id equals taskId, which the adapter then
     * draws with the pressed apply background; with no match nothing changes but the list is still
     * redrawn.
     */
    public void markSubmitted(String taskId) {
        if (taskAdapter != null) {
            List<HomePageInfo> list = taskAdapter.getItems();
            for (HomePageInfo item : list) {
                if (StringUtils.isEqual(item.getId(), taskId)) {
                    item.setIsSubmit("1");
                    break;
                }
            }
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one to the buys count of the first row whose id equals taskId, e.g. 4 becomes 5; with
     * no match the list is only redrawn.
     */
    public void increaseBuys(String taskId) {
        if (taskAdapter != null) {
            List<HomePageInfo> list = taskAdapter.getItems();
            for (HomePageInfo item : list) {
                if (StringUtils.isEqual(item.getId(), taskId)) {
                    int current = item.getBuys();
                    item.setBuys(current + 1);
                    break;
                }
            }
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The shared refresh manager is attached on every resume with this fragment as listener,
        // and released in onDestroy.
        RefreshManager.getInstance().setListener(this).attach(refreshLayout);
        //判断是否已登录
        if (!StringUtils.isNotEmpty(MyApplication.userInfo.getId())) {
            // An empty user id counts as logged out: the login text shows and the avatar hides;
            // otherwise the avatar is loaded with Glide.
            rightTitleText.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);
        } else {
            rightTitleText.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);

            String avatarUrl = MyApplication.userInfo.getAvatarSrc();
            Glide.with(getActivity())
                    .load(avatarUrl)
                    .into(avatarView);
        }
    }

    @Override public void onClick(View v) {
        if (v == rightTitleText) {
            //登录
            AppUtils.startActivity(getActivity(), LoginTaskActivity.class);
        } else if (v == avatarView) {
            AppUtils.startActivity(getActivity(), HomePagerMineTaskActivity.class);
        } else if (v == iconView) {
            AppUtils.startActivity(getActivity(), PublishTaskActivity.class);
        }
    }

    @Override public void setPresenter(HomePagerTaskContract.HomePagerTaskPresenter presenter) {
        this.presenter = presenter;
    }

    public void setDialogListener(VideoSelectListener listener) {
        this.dialogListener = listener;
    }

    @Override public void onItemClick(HomePageNeedToDetailInfo info, int viewId) {
        // viewId is the id of the view that was tapped inside the row.
        if (viewId == R.id.home_page_item_li_layout) {
            presenter.openDetail(info);
        } else if (viewId == R.id.home_page_item_li_apply_layout) {
            // Applying leads to video recording, which needs API level 18; older systems get a
            // toast and nothing more.
            if (Build.VERSION.SDK_INT >= 18) {
                applyForTask(info);
            } else {
                ToastUtils.showToast(getActivity(), "当前手机系统版本过低，不支持录制功能，最低兼容版本Android 4.3");
            }
        }
    }

    private void applyForTask(HomePageNeedToDetailInfo info) {
        if (!StringUtils.isNotEmpty(MyApplication.userInfo.getId())) {
            // A logged-out user is sent to the login screen instead of applying.
            AppUtils.startActivity(getActivity(), LoginTaskActivity.class);
        } else {
            // When canApply returns false nothing is shown.
            if (presenter.canApply(info)) {
                // The task id later reaches presenter.startRecorder or
                // pickVideo unchanged.
                dialogListener.showVideoSelector("sel_video_flag", info.getId());
            }
        }
    }

    @Override public void finishPull(boolean isRefresh) {
        // Before onActivityCreated the layout is null, and no pull state is finished.
        if (AppUtils.isNotNull(refreshLayout)) {
            // The flag chooses which gesture the shared RefreshManager ends.
            if (isRefresh) {
                RefreshManager.getInstance().finishRefresh();
            } else {
                RefreshManager.getInstance().finishLoadMore();
            }
        }
    }

    /**
     * Load-more and refresh differ only in the flag given to setRefreshing before loadData.
     */
    @Override public void loadMore() {
        presenter.setRefreshing(false);
        presenter.loadData();
    }

    @Override public void refresh() {
        presenter.setRefreshing(true);
        presenter.loadData();
    }

    @Override public Context getHostContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Releases the shared refresh manager that onResume attached, then passes the fragment to
        // the application's ref watcher.
        RefreshManager.getInstance().release();
        MyApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Implemented by the host activity; taskId is the id of the task being applied for.
     */
    interface VideoSelectListener {
        void showVideoSelector(String tag, String taskId);
    }
}
