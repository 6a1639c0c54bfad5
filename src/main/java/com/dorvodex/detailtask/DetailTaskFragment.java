/*
 * Shows a task's details as one RecyclerView: a vlayout DelegateAdapter stacks a one-item header
 * adapter above a three-column grid of video covers. Pulls to refresh or load more go to the
 * presenter through refresh and loadMore, and the presenter answers with showVideoCovers and
 * finishPull. The apply button and a cover's reply icon go out through VideoSelectCallback to the
 * host activity. Header and share actions call the presenter, with share buttons mapped to
 * ShareSDK platform names. The shared RefreshManager is attached in onResume and released in
 * onPause, so it only serves this fragment while it is visible.
 */
package com.dorvodex.detailtask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.dialogfragment.FragmentDialogShare;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.helper.RefreshCallbacks;
import com.dorvodex.helper.RefreshManager;
import com.dorvodex.helper.ShareHelper;
import com.dorvodex.logintask.LoginTaskActivity;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.DetailVideoCover;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

public class DetailTaskFragment extends Fragment implements View.OnClickListener,
        RefreshCallbacks.RefreshListener, DetailTaskContract.DetailTaskView,
        DetailVideoAdapter.CoverActionListener, DetailTaskTopAdapter.ActionListener,
        FragmentDialogShare.ShareListener {

    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout backButton;
    private LinearLayout rightButton;
    private DetailTaskContract.Presenter presenter;
    private DetailVideoAdapter listAdapter;
    DetailTaskTopAdapter headerAdapter;
    /**
     * Set by the host activity; onActionClick and onInteractClick call it without a null check.
     */
    private VideoSelectCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detail_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.detail_task_fragment_recycler);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.detail_task_fragment_refresh);
        backButton = (LinearLayout) rootView.findViewById(R.id.li_title_bar_back);
        rightButton = (LinearLayout) rootView.findViewById(R.id.li_top_title_right);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Runs only after the views are bound, and needs setPresenter to have been called before
        // this point, since presenter is used unchecked.
        presenter.perform();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached again on every resume because onPause releases the shared manager.
        RefreshManager.getInstance().setListener(this).attach(refreshLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        RefreshManager.getInstance().release();
        LoadingHelper.getInstance().release();
    }

    public void setListener(VideoSelectCallback listener){
        this.listener = listener;
    }

    @Override
    public void setPresenter(DetailTaskContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showVideoCovers(HomePageNeedToDetailInfo taskDetailInfo, List<DetailVideoCover> covers, boolean isRefresh) {
        // Appending uses the existing listAdapter, so a refresh call must already have created it.
        if (!isRefresh) {
            listAdapter.updateCovers(covers, isRefresh);
            listAdapter.notifyDataSetChanged();
        } else {
            // A refresh throws away the old layout manager, view pool and adapters, and builds
            // them again from taskDetailInfo and covers.
            VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(viewPool);
            // Keeps up to 10 recycled views for view type 0 in the new pool.
            viewPool.setMaxRecycledViews(0, 10);

            LinearLayoutHelper headerLayout = new LinearLayoutHelper();
            headerLayout.setItemCount(1);
            headerAdapter = new DetailTaskTopAdapter(getActivity(), headerLayout, taskDetailInfo);
            headerAdapter.setListener(this);

            // Three columns; with auto-expand off, a short last row keeps its cells at column
            // width.
            GridLayoutHelper layoutArray = new GridLayoutHelper(3);
            layoutArray.setAutoExpand(false);
            // Margins of 6dp and gaps of 3dp are converted to pixels for the screen density, so
            // they scale with the display.
            int margin = AppUtils.dpToPx(getActivity(), 6.0F);
            int blank = AppUtils.dpToPx(getActivity(), 3.0F);
            layoutArray.setMargin(margin, margin, margin, margin);
            layoutArray.setVGap(blank);
            layoutArray.setHGap(blank);

            listAdapter = new DetailVideoAdapter(getActivity(), layoutArray);
            listAdapter.updateCovers(covers, isRefresh);
            listAdapter.setListener(this);
            // The adapter reads the task info when it builds play parameters, and it gets that
            // info only when the presenter is the concrete DetailTaskPresenter.
            if(presenter instanceof DetailTaskPresenter){
                listAdapter.setTaskInfo(((DetailTaskPresenter) presenter).getTaskInfo());
            }

            // The order of this list sets the order on screen: header first, then the grid.
            List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adapters = new LinkedList<>();
            adapters.add(headerAdapter);
            adapters.add(listAdapter);

            com.alibaba.android.vlayout.DelegateAdapter delegateAdapter = new com.alibaba.android.vlayout.DelegateAdapter(layoutManager);
            delegateAdapter.setAdapters(adapters);
            recyclerView.setAdapter(delegateAdapter);
        }
    }

    public void notifyVideoPlayed(String interactId){
        if (listAdapter != null) {
            // Does nothing until a refresh has created listAdapter.
            listAdapter.incrementPlayCount(interactId);
        }
    }

    @Override
    public void updateInteractStatus(String interactStatus) {
        if (listAdapter != null) {
            listAdapter.setFirstInteractStatus(interactStatus);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with the two title-bar buttons.
        if (v == backButton) {
            getActivity().finish();
            return;
        }

        if (v == rightButton) {
            presenter.showShareMenu();
            return;
        }
    }

    @Override
    public void onActionClick(int resourceId) {
        switch (resourceId) {
            case R.id.detail_task_show_notes:
                presenter.hideNotes();
                break;

            case R.id.detail_task_li_apply_layout:
            {
                // A user with no id is sent to the login screen instead of the video selector.
                if(!StringUtils.isNotEmpty(MyApplication.userInfo.getId())){
                    AppUtils.startActivity(getActivity(), LoginTaskActivity.class);
                    return;
                }
                // A null interact id makes the activity treat the choice as a new submission
                // rather than a reply.
                listener.showVideoSelector("sel_video_flag", null);
            }
                break;
        }
    }

    @Override
    public void onShareItemClick(int which) {
        switch (which) {
            // Each share button id maps to the NAME constant of its ShareSDK platform, which is
            // passed to the presenter.
            case R.id.dialog_fragment_share_li_wechat:
                presenter.shareTo(Wechat.NAME);
                break;

            case R.id.dialog_fragment_share_li_wechat_space:
                presenter.shareTo(WechatMoments.NAME);
                break;

            case R.id.dialog_fragment_share_li_weibo:
                presenter.shareTo(SinaWeibo.NAME);
                break;

            case R.id.dialog_fragment_share_li_qq:
                presenter.shareTo(QQ.NAME);
                break;

            case R.id.dialog_fragment_share_li_qq_space:
                presenter.shareTo(QZone.NAME);
                break;
        }
    }

    @Override
    public void onPlayVideos(List<VideoPlayerAdapterParams> covers, int position) {
        presenter.playVideos(covers, position);
    }

    @Override
    public void onInteractClick(String interactId) {
        // The cover's id reaches the activity, which keeps it for the later camera or album
        // choice.
        listener.showVideoSelector("sel_video_flag", interactId);
    }

    @Override
    public void loadMore() {
        // A load-more sets notes visible to true and a refresh sets it to false, each before
        // refreshNotesView runs.
        presenter.setNotesVisible(true);
        presenter.refreshNotesView();
    }

    @Override
    public void refresh() {
        presenter.setNotesVisible(false);
        presenter.refreshNotesView();
    }

    @Override
    public void finishPull(boolean isRefresh) {
        // Skipped when the refresh layout was never bound.
        if (AppUtils.isNotNull(refreshLayout)) {
            if (isRefresh) {
                RefreshManager.getInstance().finishRefresh();
            } else {
                RefreshManager.getInstance().finishLoadMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareHelper.getInstance().release();
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    public String getLastOrderTime() {
        // Returns the last cover's order time as a string, or "" before any list has been shown.
        return AppUtils.isNotNull(listAdapter) ? listAdapter.getLastOrderTime() : "";
    }

    /**
     * Implemented by the host activity, which opens the selector dialog under the given tag.
     */
    interface VideoSelectCallback{
        void showVideoSelector(String flag, String interactId);
    }
}
