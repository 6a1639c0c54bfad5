/*
 * Pages through videos one full page per VideoSource, keeping at most one AliyunVodPlayer alive at
 * a time. The first bind of the starting page posts a call to activity.uploadTestVideo. playAt
 * finds the attached holder for a position, stops any earlier player, and plays into that page's
 * SurfaceView, hiding the cover at the first frame. stopPlay releases the player and shows that
 * page's cover again. pause and resume act only on the current player.
 */
package com.dorvodex.activity.playvideo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.playvideo.ActivityPlayVideoList;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 整屏翻页的视频列表：每页一个封面和视频，停在哪页就播放哪页（同一时间只有一个播放器）
 */
public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.PageHolder> {
    private final ActivityPlayVideoList activity;
    private final List<String> covers;
    private final List<VideoSource> sources;
    /**
     * Every holder this adapter has created, kept so holderAt can find a page's views by position;
     * entries are only added.
     */
    private final List<PageHolder> holders = new ArrayList<>();
    private AliyunVodPlayer player;
    /**
     * -1 means nothing is playing; stopPlay resets it after restoring that page's cover.
     */
    private int playingPosition = -1;
    /**
     * Set true once and never reset, so uploadTestVideo is posted at most once per adapter.
     */
    private boolean opened;

    public VideoPagerAdapter(ActivityPlayVideoList activity, List<String> covers, List<VideoSource> sources) {
        this.activity = activity;
        // Null lists become empty ones. The page count follows sources, so covers may be shorter
        // than sources.
        this.covers = covers == null ? new ArrayList<String>() : covers;
        this.sources = sources == null ? new ArrayList<VideoSource>() : sources;
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_pager, parent, false);
        PageHolder holder = new PageHolder(view);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        VideoSource source = sources.get(position);
        holder.position = position;
        // A page past the end of covers loads a null URL, so a recycled ImageView does not keep
        // showing an earlier page's cover.
        if (position < covers.size()) {
            Glide.with(activity).load(covers.get(position)).into(holder.cover);
        } else {
            Glide.with(activity).load((String) null).into(holder.cover);
        }
        // The cover is shown again on every bind, because a recycled holder may have had it hidden
        // by another page's first frame.
        holder.cover.setVisibility(View.VISIBLE);
        holder.name.setText(source.getName());
        holder.content.setText(source.getContent());
        // 列表打开时停在传入的那一页：该页第一次显示出来就取播放凭证，凭证回来后（applyUserInfo）播放该页
        if (!opened && position == Math.max(activity.position, 0)) {
            opened = true;
            // Posting moves uploadTestVideo out of RecyclerView's bind and layout pass, so it runs
            // after the bind returns.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    activity.uploadTestVideo();
                }
            });
        }
    }

    private PageHolder holderAt(int position) {
        for (PageHolder holder : holders) {
            // A recycled holder keeps its old position value. Requiring an attached parent skips
            // detached holders that still carry a stale position.
            if (holder.position == position && holder.itemView.getParent() != null) {
                return holder;
            }
        }
        return null;
    }

    /** 播放第 position 页的视频 */
    public void playAt(int position) {
        // An out-of-range position, or a page with no attached view, returns early and leaves the
        // current player running.
        if (position < 0 || position >= sources.size()) {
            return;
        }
        PageHolder holder = holderAt(position);
        if (holder == null) {
            return;
        }
        // stopPlay runs before playingPosition is overwritten, so it restores the cover of the
        // page that was playing before.
        stopPlay();
        playingPosition = position;
        player = new AliyunVodPlayer(activity);
        player.setCirclePlay(true);
        SurfaceHolder surfaceHolder = holder.surface.getHolder();
        player.setDisplay(surfaceHolder);
        // The final copy lets the first-frame listener hide the cover of the page this playback
        // was started on.
        final PageHolder target = holder;
        player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                target.cover.setVisibility(View.GONE);
            }
        });
        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Reads the field rather than a local, so start is skipped if stopPlay cleared the
                // player before preparation finished.
                if (player != null) {
                    player.start();
                }
            }
        });
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(sources.get(position).getmVid());
        // the STS credentials that ActivityPlayVideoList.applyUserInfo saved
        vidSts.setAcId(DensityUtils.getPhotoUrl(activity));
        vidSts.setAkSceret(DensityUtils.getNickName(activity));
        vidSts.setSecurityToken(DensityUtils.getUserIntro(activity));
        player.prepareAsync(vidSts);
    }

    /**
     * Releases the player if there is one, then shows the cover of the page that was playing,
     * found through holderAt, and clears playingPosition.
     */
    public void stopPlay() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        PageHolder holder = holderAt(playingPosition);
        if (holder != null) {
            holder.cover.setVisibility(View.VISIBLE);
        }
        playingPosition = -1;
    }

    public void refreshItem(int position) {
        // Rebinds one page through onBindViewHolder, which shows its cover again and refreshes its
        // name and content texts.
        notifyItemChanged(position);
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // Only a Paused player is restarted; a stopped, idle or still-preparing player is left
        // alone.
        if (player != null && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            player.start();
        }
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        /**
         * -1 until the holder is first bound; holderAt compares this against the requested page.
         */
        int position = -1;
        SurfaceView surface;
        ImageView cover;
        TextView name;
        TextView content;

        PageHolder(View view) {
            super(view);
            surface = (SurfaceView) view.findViewById(R.id.sv_video_page);
            cover = (ImageView) view.findViewById(R.id.iv_video_page_cover);
            name = (TextView) view.findViewById(R.id.tv_video_page_name);
            content = (TextView) view.findViewById(R.id.tv_video_page_content);
        }
    }
}
