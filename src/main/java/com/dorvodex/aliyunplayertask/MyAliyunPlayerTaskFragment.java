/*
 * Shows the presenter's items as a vertical, one-page-per-item list and forwards adapter events
 * (report, share, play start, play toggle, close) to the presenter. A scroll listener releases the
 * player while the user drags and resumes it once scrolling stops, so only the settled item plays.
 * The presenter pushes the adapter through showAdapter and playback progress through
 * onProgressUpdate. setPresenter must run before onActivityCreated, which immediately calls
 * initPlayer and startPlayer.
 */
package com.dorvodex.aliyunplayertask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.model.bean.ShareSdkParams;

/**
 * The main fragment that powers the PlayerTask
 */
public class MyAliyunPlayerTaskFragment extends Fragment
        implements PlayerTaskAdapter.PlayerTaskListener, PlayerTaskContract.PlayerTaskView {

    /**
     * Every callback dereferences this without a null check, so it has to be assigned through
     * setPresenter before any lifecycle or adapter callback fires.
     */
    private PlayerTaskContract.Presenter presenter;
    private View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        rootView = inflater.inflate(R.layout.aliyun_player_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.aliyun_player_task_fragment_recyclerView);

        progressBar = (ProgressBar) rootView.findViewById(R.id.aliyun_player_progress_bar);
        progressBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.my_aliyun_player_progress_bar_bg));

        // Initialize the player and start the presenter
        presenter.initPlayer();
        presenter.startPlayer();
    }

    @Override
    public void showAdapter(PlayerTaskAdapter adapter, int position) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // For position 0 the list already starts at the top; otherwise it jumps straight to the
        // item with zero offset, with no animation, so the chosen video fills the screen from the
        // start.
        if (position != 0) {
            layoutManager.scrollToPositionWithOffset(position, 0);
            layoutManager.setStackFromEnd(true);
        }

        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // Add one block snapping
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        setupScrollListener();
    }

    @Override
    public void setPresenter(PlayerTaskContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgressUpdate(long totalDuration, long currentProgress) {
        // Max is set before progress because ProgressBar clamps progress to the current max, so a
        // new, longer video would otherwise show a capped value.
        progressBar.setMax((int) totalDuration);
        progressBar.setProgress((int) currentProgress);
    }

    @Override
    public void onPageChanged(int position) {
        if (recyclerView != null) {
            // Advances to the item after the finished one (for example, item 3 scrolls to 4); the
            // null check covers calls before onActivityCreated has bound the view.
            recyclerView.smoothScrollToPosition(position + 1);
        }
    }

    @Override
    public void onInteractClick(int viewId, String peopleId, String objId) {
        // Only the ids are passed on, and viewId is ignored, so every interact click becomes a
        // report.
        presenter.reportVideo(peopleId, objId);
    }

    @Override
    public void onShareClick(ShareSdkParams shareSdkParams) {
        presenter.shareVideo(shareSdkParams);
    }

    @Override
    public void onPlayStarted(String replyInteractId, int position) {
        // The position is not used; only the reply id is counted.
        presenter.addPlayCount(replyInteractId);
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // Acts as a toggle: a tap while playing pauses, and any other tap starts playback.
        if (isPlaying) {
            presenter.pausePlayer();
        } else {
            presenter.startPlayer();
        }
    }

    @Override
    public void onPlayClick() {
        // getActivity is null once the fragment is detached, so the check keeps a late click from
        // throwing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging releases the player and marks it paused so the old video stops while
                // the user moves; idle resumes it on the snapped item. Settling does nothing, so
                // the player stays released until the fling ends.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 没有滚动
                        presenter.resumePlayer();
                        presenter.setPaused(false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 拖动或缓慢滚动
                        presenter.releasePlayer();
                        presenter.setPaused(true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 惯性滚动
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released with the view so it does not keep playing or hold resources after
        // the fragment is gone.
        presenter.releasePlayer();

        // Hands the destroyed fragment to the application's RefWatcher so it is reported if it
        // stays reachable.
        MyApplication.getRefWatcher(getActivity()).watch(this);
    }
}
