/*
 * Shows the user's video library as a grid of covers with durations. Tapping a cover opens
 * ActivityVideoEdit. The intent carries the current topic's id, people id, name and content from
 * the hosting page, plus the chosen video's id, cover, link and duration. Each bind resizes the
 * cover to a third of the screen width so the cells fill three columns.
 */
package com.dorvodex.activity.detail.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityShowVideoLibiaryPage;
import com.dorvodex.activity.detail.ActivityVideoEdit;
import com.dorvodex.bean.TaskVedioVo;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频库（三列）：点一个视频进入编辑页，用它参与当前话题的呼映
 */
public class VideoLibraryAdapter extends RecyclerView.Adapter<VideoLibraryAdapter.VideoHolder> {
    private final ActivityShowVideoLibiaryPage activity;
    private List<TaskVedioVo> videos = new ArrayList<>();

    public VideoLibraryAdapter(ActivityShowVideoLibiaryPage activity, List<TaskVedioVo> videos) {
        this.activity = activity;
        setData(videos);
    }

    public void setData(List<TaskVedioVo> videos) {
        // Null becomes an empty list. The method does not notify the RecyclerView.
        this.videos = videos == null ? new ArrayList<TaskVedioVo>() : videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_video_library, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final TaskVedioVo video = videos.get(position);
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        // The width is a third of the screen. The height multiplies that same integer third by
        // 1.32, so a 1080 px screen gives 360 by 475 (475.2 truncated).
        params.width = DensityUtils.getScreenWidth(activity) / 3;
        params.height = (int) (DensityUtils.getScreenWidth(activity) / 3 * 1.32);
        holder.cover.setLayoutParams(params);
        Glide.with(activity).load(video.imgSrc).into(holder.cover);
        // A missing duration is shown as 0 and is also sent as 0 in the intent, so the edit page
        // never receives null.
        int duration = video.duration == null ? 0 : video.duration;
        holder.duration.setText(DateUtils.formatDuration(duration));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityVideoEdit.class);
                // The topic fields are read from the activity when the cover is tapped, not when
                // it is bound.
                intent.putExtra("taskId", activity.getTopicId());
                intent.putExtra("peopleId", activity.getPeopleId());
                intent.putExtra("hyName", activity.getName());
                intent.putExtra("hyContent", activity.getContent());
                intent.putExtra("videoId", video.id);
                intent.putExtra("imgPic", video.imgSrc);
                // an uploaded video: the edit page submits its vid with the cover (videoUrl is a local file)
                intent.putExtra("vid", video.vedioLink);
                intent.putExtra("duration", video.duration == null ? 0 : video.duration);
                activity.startActivity(intent);
            }
        });
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView duration;

        VideoHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_library_cover);
            duration = (TextView) view.findViewById(R.id.tv_library_duration);
        }
    }
}
