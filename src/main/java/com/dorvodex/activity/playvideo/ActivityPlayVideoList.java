/*
 * Shows a vertically paged list of videos, one per page, from the "urlList" and "videoSources"
 * intent extras, starting at "position". A scroll listener stops playback while the list moves and
 * tells VideoPagerAdapter to play the last fully visible page once it settles. Pause and resume
 * are forwarded to the adapter. Detail requests go through DetailHelper, and onPositionChanged
 * posts a DetailChangeEvent on EventBus once a video id is known.
 */
package com.dorvodex.activity.playvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.presenter.DetailHelper;
import com.dorvodex.activity.playvideo.adapter.VideoPagerAdapter;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.activity.publish.presenter.PublishPresenter2;
import com.dorvodex.util.DensityUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActivityPlayVideoList extends HttpActivity {
    /**
     * -1 means no start page was given.
     */
    public int position;
    DetailHelper detailHelper;
    VideoPagerAdapter adapter;
    RecyclerView recyclerView;
    List<VideoSource> videoSources;
    List<String> urls;
    PublishPresenter2 uploader;
    String videoId;

    private void readIntentExtras() {
        urls = getIntent().getStringArrayListExtra("urlList");
        // Unchecked cast: the extra must hold a Serializable List of VideoSource.
        videoSources = (List<VideoSource>) getIntent().getSerializableExtra("videoSources");
        position = getIntent().getIntExtra("position", -1);
    }

    private void setupRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (position != -1) {
            // Jumping to the start page and stacking from the end happen only when a position was
            // passed; with -1 the list opens at its first item.
            layoutManager.scrollToPositionWithOffset(position, 0);
            layoutManager.setStackFromEnd(true);
        }
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoPagerAdapter(this, urls, videoSources);
        recyclerView.setAdapter(adapter);
        // PagerSnapHelper makes each fling settle on exactly one item, which gives page-by-page
        // scrolling.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        detailHelper = new DetailHelper(this);
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at -1 and stays there until the first onScrolled.
            // findFirstCompletelyVisibleItemPosition also returns -1 when no item is fully
            // visible.
            int lastPosition = -1;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is SCROLL_STATE_IDLE: when the list comes to rest the recorded page plays, and
                // any dragging or settling stops playback.
                if (newState == 0) {
                    adapter.playAt(lastPosition);
                } else {
                    adapter.stopPlay();
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 记下滑到的那一页，停下时播放它
                lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
        });
    }

    public void uploadTestVideo() {
        if (uploader == null) {
            uploader = new PublishPresenter2(this);
        }

        // Uploads fixed test values through a single PublishPresenter2 that is created on first
        // use.
        uploader.upload("test.mp4", "thisistest");
    }

    public void onPositionChanged(int newPosition) {
        // No event is posted until showVideoDetail has stored a non-empty videoId; the adapter
        // item is refreshed either way.
        if (videoId != null && ! videoId.isEmpty()) {
            EventBus.getDefault().post(new com.dorvodex.activity.detail.event.DetailChangeEvent(newPosition, videoId, 1));
        }
        if (adapter != null) adapter.refreshItem(newPosition);
    }

    public void showVideoDetail(int type, String imgUrl, String videoId) {
        this.videoId = videoId;
        // Stores the id first so that later onPositionChanged calls can include it in their
        // events.
        this.detailHelper.requestDetail(type, imgUrl, videoId);
    }

    public void applyUserInfo(String photoUrl, String nickName, String userIntro) {
        DensityUtils.saveNickName(this, nickName);
        DensityUtils.savePhotoUrl(this, photoUrl);
        DensityUtils.saveUserIntro(this, userIntro);
        // After saving the user's name, photo and intro, playback restarts at the start position
        // passed in the intent, not at the current page.
        adapter.playAt(position);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_list);
        readIntentExtras();
        setupRecycler();
        addScrollListener();
    }

    protected void onPause() {
        super.onPause();
        if (null != adapter) adapter.pause();
    }

    protected void onResume() {
        super.onResume();

        if (null != adapter) adapter.resume();
    }
}
