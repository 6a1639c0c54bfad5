/*
 * Shows the mine screen as one RecyclerView that combines a single header row with a three-column
 * grid of video covers, plus pull-to-refresh and load-more. Pull gestures reach refresh or
 * loadMore through the shared RefreshManager; these set the presenter's refresh flag and request
 * data. The presenter answers with finishPull and showVideos. A refresh rebuilds the whole adapter
 * stack, while a later page is appended to the existing cover adapter. Cover taps come back
 * through playVideos and go to the presenter.
 */
package com.dorvodex.homepageminetask;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.helper.RefreshCallbacks;
import com.dorvodex.helper.RefreshManager;
import com.dorvodex.logintask.LoginTaskActivity;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.MineCommitVideoData;
import com.dorvodex.personalinfotask.PersonalInfoTaskActivity;
import com.dorvodex.profittask.ProfitTaskActivity;
import com.dorvodex.settingtask.SettingTaskActivity;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

public class HomePagerMineTaskFragment extends Fragment implements
        RefreshCallbacks.RefreshListener, HomePagerMineTaskContract.HomePagerMineTaskView,
        VideoCoverAdapter.OnVideoItemClickListener {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomePagerMineTaskContract.Presenter presenter;
    private View.OnClickListener clickListener;
    private TopItemAdapter topAdapter;
    private VideoCoverAdapter videoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_pager_mine_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = rootView.findViewById(R.id.home_pager_mine_task_fragment_refresh);
        recyclerView = rootView.findViewById(R.id.home_pager_mine_task_fragment_recycler);
        // Views are looked up here, after onCreateView has set rootView. The click listener is
        // built before perform so that it already exists when showVideos hands it to the header
        // adapter.
        initClickListener();

        // presenter is non-null here only because the activity built the presenter in its
        // onCreate, and that constructor calls setPresenter.
        presenter.perform();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The RefreshManager singleton is bound to this layout only between onResume and onPause,
        // where release unbinds it.
        RefreshManager.getInstance().setListener(this).attach(refreshLayout);

        // The login screen opens on every resume while no user id is stored, so coming back
        // without logging in opens it again.
        if (!StringUtils.isNotEmpty(MyApplication.userInfo.getId())) {
            AppUtils.startActivity(getActivity(), LoginTaskActivity.class);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RefreshManager.getInstance().release();
    }

    @Override
    public void setPresenter(HomePagerMineTaskContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are header-row views wired up in TopItemAdapter; clicks on other views,
                // such as the message layout, do nothing.
                switch (v.getId()) {
                    case R.id.li_title_bar_back:
                        getActivity().finish();
                        break;

                    case R.id.home_page_mine_setting_layout:
                        Intent intent = new Intent(getActivity(), SettingTaskActivity.class);
                        getActivity().startActivity(intent);
                        break;

                    case R.id.home_page_mine_user_phone:
                        AppUtils.startActivity(getActivity(), PersonalInfoTaskActivity.class);
                        break;

                    case R.id.homepage_mine_task_top_item_earning_layout:
                        AppUtils.startActivity(getActivity(), ProfitTaskActivity.class);
                        break;
                }
            }
        };
    }

    @Override
    public void playVideos(List<VideoPlayerAdapterParams> params, int position) {
        presenter.playVideo(params, position);
    }

    @Override
    public void showVideos(List<MineCommitVideoData> datas, boolean refresh) {
        // Load-more appends to the existing adapter. Only the refresh branch creates videoAdapter,
        // so a page that arrives before any refresh has shown goes there too.
        if (!refresh && AppUtils.isNotNull(videoAdapter)) {
            videoAdapter.setItems(datas, refresh);
            videoAdapter.notifyDataSetChanged();
        } else {
            // The refresh branch replaces the layout manager, the recycled view pool and both
            // adapters, so the header is bound again and the cover list holds only this page.
            VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(pool);
            pool.setMaxRecycledViews(0, 10);

            //第1个Adapter,加载一个。
            LinearLayoutHelper topHelper = new LinearLayoutHelper();
            topHelper.setItemCount(1);
            topAdapter = new TopItemAdapter(getActivity(), topHelper);
            topAdapter.setClickListener(clickListener);

            //第2个adapter加载多个，每行3个
            GridLayoutHelper videoHelper = new GridLayoutHelper(3);
            // With auto-expand off, a last row of one or two covers keeps the normal column width.
            videoHelper.setAutoExpand(false);
            // Six dp of margin around the grid and three dp of gap between covers, converted to
            // pixels for this screen.
            int padding = AppUtils.dpToPx(getActivity(), 6f);
            int space = AppUtils.dpToPx(getActivity(), 3f);
            videoHelper.setMargin(padding, padding, padding, padding);
            videoHelper.setVGap(space);
            videoHelper.setHGap(space);
            videoAdapter = new VideoCoverAdapter(getActivity(), videoHelper);
            videoAdapter.setListener(this);
            videoAdapter.setItems(datas, refresh);

            List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            adapters.add(topAdapter);
            adapters.add(videoAdapter);
            DelegateAdapter delegateAdapter = new DelegateAdapter(manager);
            delegateAdapter.setAdapters(adapters);
            recyclerView.setAdapter(delegateAdapter);
        }
    }

    @Override
    public void notifyAdapterChanged() {
        // topAdapter exists only after the first showVideos call, so user info that arrives
        // earlier redraws nothing; the header reads the stored user info when it is first bound
        // anyway.
        if (AppUtils.isNotNull(topAdapter)) {
            topAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // A refresh reloads the first page and the user info, while loadMore fetches only the next
        // page. The flag has to be set before requestData, which reads it to build the request.
        presenter.setRefresh(true);
        presenter.requestData();
        presenter.loadUserInfo();
    }

    @Override
    public void loadMore() {
        presenter.setRefresh(false);
        presenter.requestData();
    }

    @Override
    public void finishPull(boolean isRefresh) {
        // refreshLayout is null until onActivityCreated, so a result that arrives earlier is not
        // passed on.
        if (AppUtils.isNotNull(refreshLayout)) {
            if (isRefresh) {
                RefreshManager.getInstance().finishRefresh();
            } else {
                RefreshManager.getInstance().finishLoadMore();
            }
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * Order time of the last loaded cover, which the presenter uses as the load-more cursor; empty
     * before any page is shown.
     */
    public String getLastOrderTime() {
        if (AppUtils.isNotNull(videoAdapter)) {
            return videoAdapter.getLastOrderTime();
        }
        return "";
    }
}
