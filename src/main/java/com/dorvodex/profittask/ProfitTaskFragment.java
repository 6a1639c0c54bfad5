/*
 * Hosts the profit screen, a pull-to-refresh RecyclerView whose vlayout DelegateAdapter stacks a
 * one-row header (ProfitTopAdapter) above the record list (ProfitTaskAdapter). While resumed, pull
 * gestures reach it through RefreshListener. Each gesture sets the presenter's page flag and then
 * calls loadData. The presenter answers through finishPull, showProfitList and refreshTopItem, and
 * the header's withdraw button is routed to presenter.showWithdrawDialog.
 */
package com.dorvodex.profittask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dorvodex.R;
import com.dorvodex.helper.RefreshCallbacks;
import com.dorvodex.helper.RefreshManager;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.util.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows the profit header and the paged record list. The presenter arrives through setPresenter and
 * must be set before onActivityCreated, which calls perform on it.
 */
public class ProfitTaskFragment extends Fragment implements RefreshCallbacks.RefreshListener, ProfitTaskContract.ProfitTaskView {
    private View rootView;
    private ProfitTaskAdapter listAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profit_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so refreshLayout and recyclerView
        // stay null until this runs; finishPull checks for that.
        refreshLayout = rootView.findViewById(R.id.profit_task_fragment_smart_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.profit_task_fragment_recycler);
        initTitleBar();
        // Must run before perform, because showProfitList passes clickListener to the header
        // adapter when it builds it.
        initClickListener();
        presenter.perform();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with release in onPause, so the shared RefreshManager instance is attached to this
        // fragment's layout only between resume and pause.
        RefreshManager.getInstance().setListener(this).attach(refreshLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        RefreshManager.getInstance().release();
    }

    @Override
    public void setPresenter(ProfitTaskContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private ProfitTaskContract.Presenter presenter;
    private ProfitTopAdapter topAdapter;
    private View.OnClickListener clickListener;

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the header's withdraw button is handled here; other ids fall through with
                // no action.
                switch (view.getId()) {
                    case R.id.profit_item_withdraw:
                        presenter.showWithdrawDialog();
                        break;
                }
            }
        };
    }

    /**
     * A first page rebuilds the layout manager, the pool and both adapters. Later pages append to
     * the existing list adapter; a later page that comes before any list adapter builds them too.
     */
    @Override
    public void showProfitList(List<HomePageInfo> list, boolean firstPage) {
        if (!firstPage && AppUtils.isNotNull(listAdapter)) {
            listAdapter.updateItems(list, firstPage);
            listAdapter.notifyDataSetChanged();
        } else {
            final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(viewPool);
            // Keeps up to 10 recycled holders of view type 0 in the new pool.
            viewPool.setMaxRecycledViews(0, 10);

            LinearLayoutHelper topLayoutHelper = new LinearLayoutHelper();
            // Matches ProfitTopAdapter.getItemCount, which is always 1.
            topLayoutHelper.setItemCount(1);
            topAdapter = new ProfitTopAdapter(getActivity(), topLayoutHelper);
            topAdapter.setClickListener(clickListener);
            LinearLayoutHelper listLayoutHelper = new LinearLayoutHelper();
            listAdapter = new ProfitTaskAdapter(getActivity(), listLayoutHelper);
            // The adapter is new and empty here, so the loaded list ends up as its whole content
            // whatever firstPage is.
            listAdapter.updateItems(list, firstPage);

            // The order of this list is the order on screen: header first, records below.
            List<DelegateAdapter.Adapter> listAdapters = new LinkedList<>();
            listAdapters.add(topAdapter);
            listAdapters.add(listAdapter);

            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
            delegateAdapter.setAdapters(listAdapters);
            recyclerView.setAdapter(delegateAdapter);
        }
    }

    @Override
    public void refreshTopItem() {
        if (AppUtils.isNotNull(topAdapter)) {
            topAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // The flag must be set before loadData, which reads it to decide whether to send paging
        // params; loadMore relies on the same order.
        presenter.setFirstPage(true);
        presenter.loadData();
    }

    @Override
    public void loadMore() {
        presenter.setFirstPage(false);
        presenter.loadData();
    }

    @Override
    public void finishPull(boolean isRefresh) {
        // Skips when the views are not set up yet, since the refresh layout is found only in
        // onActivityCreated.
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
     * Read by the presenter for paging: returns the create time of the last loaded record, or ""
     * before any list adapter exists.
     */
    public String getLastCreateTime() {
        return AppUtils.isNotNull(listAdapter) ? listAdapter.getLastCreateTime() : "";
    }

    private void initTitleBar() {
        TextView title = (TextView) rootView.findViewById(R.id.text_me_empty_titleBar);
        title.setText("收益");
        rootView.findViewById(R.id.li_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
}
