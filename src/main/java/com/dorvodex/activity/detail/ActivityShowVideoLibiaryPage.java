/*
 * Shows a three-column grid of videos for the signed-in user, with pull-to-refresh and paging
 * through the custom recycler. onCreate binds views, registers on the default EventBus, reads the
 * extras, builds the adapter over the empty videos list and then issues the first request.
 * setVideos is the public way to re-render with a new list. A BuyCountEvent on the bus closes the
 * page.
 */
package com.dorvodex.activity.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.adapter.VideoLibraryAdapter;
import com.dorvodex.activity.detail.event.BuyCountEvent;
import com.dorvodex.activity.detail.weight.MyXRecycler;
import com.dorvodex.activity.minepage.request.VideoLibraryRequest;
import com.dorvodex.bean.TaskVedioVo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ActivityShowVideoLibiaryPage extends HttpActivity {

    VideoLibraryAdapter adapter;
    VideoLibraryRequest loader;
    @BindView(R.id.rv)
    MyXRecycler xr;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;

    String taskId;
    String peopleId;
    String name;
    String content;
    String hyId;
    /**
     * Set to true before a first-page request and to false before a next-page request, so it
     * records which kind was issued last; it starts true for the request made in onCreate.
     */
    public boolean isRefresh = true;

    List<TaskVedioVo> videos = new ArrayList<>();
    /**
     * Posted with a 3 second delay by onRefresh, so the refresh indicator stops after that time
     * whether or not the request has answered.
     */
    private Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            xr.refreshComplete();
        }
    };

    private Runnable loadMoreCompleteTask = new Runnable() {
        @Override
        public void run() {
            xr.loadMoreComplete();
        }
    };


    private void showVideos(List<TaskVedioVo> list) {
        // The first call, made from onCreate with the empty list, builds the header, adapter and
        // 3-column grid once; every later call only swaps the data into the existing adapter and
        // redraws.
        if (adapter == null) {
            xr.addHeaderView(getLayoutInflater().inflate(R.layout.empty_just_line_topview, null));
            adapter = new VideoLibraryAdapter(this, list);
            xr.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            xr.setLayoutManager(layoutManager);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    public String getTopicId() {
        return taskId;
    }

    private void readIntentExtras() {
        taskId = getIntent().getStringExtra("taskId");
        peopleId = getIntent().getStringExtra("peopleId");
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
    }

    private void setBackListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestVideos() {
        if (loader == null) {
            loader = new VideoLibraryRequest(this);
        }
        // With no signed-in user nothing is requested and the grid keeps what it shows. The empty
        // modifyTime and direction arguments are what set this call apart from the paging call in
        // onLoadMore.
        if (App.currentUser != null) {
            loader.fetchVideos("2", App.currentUser.getToken(), "", "");
        }
    }

    private void initLoadingListener() {
        xr.setLoadingListener(new MyXRecycler.LoadingListener() {
            @Override
            public void onRefresh() {
                xr.postDelayed(refreshCompleteTask, 3000);
                isRefresh = true;
                requestVideos();
            }

            @Override
            public void onLoadMore() {
                xr.postDelayed(loadMoreCompleteTask, 3000);
                // Pages are keyed by the modifyTime of the last loaded item: with 20 items the
                // request uses item 19's modifyTime and "up"; with 15 or 0 items nothing is
                // requested and the footer just stops after 3 seconds.
                int position = videos.size();
                // 只有已加载的条数是整页(10条)时才继续加载下一页
                if (position != 0 && position % 10 == 0) {
                    isRefresh = false;
                    String modifyTime = videos.get(position - 1).modifyTime;
                    if (App.currentUser != null) {
                        loader.fetchVideos("2", App.currentUser.getToken(), modifyTime, "up");
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoEvent(Object ev) {
        // Any object posted to the default bus arrives here; only a BuyCountEvent, such as the one
        // ActivityVideoEdit posts after publishing, closes the page, and isFinishing avoids
        // finishing twice.
        if (!isFinishing() && ev instanceof BuyCountEvent) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_libiard_x_recycler);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color),20);

        readIntentExtras();
        setBackListener();
        // Runs before requestVideos so the adapter already exists before any list is pushed in
        // through setVideos.
        showVideos(videos);
        requestVideos();
        initLoadingListener();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-renders with the given list; the videos field that onLoadMore measures is left as it is.
     */
    public void setVideos(List<TaskVedioVo> vieos) {
        showVideos(vieos);
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPeopleId() {
        return peopleId;
    }

}
