/*
 * Shows a grid whose first cell is a fixed header tile and whose other cells are video tiles with
 * a cover, a duration and a trade-state overlay. setVideos keeps position 0 free for the header by
 * prepending an empty TaskVedioVo. The adapter is itself the click handler for both cell types:
 * each clicked view carries its index in the header-free video list as its tag, -1 for the header.
 * onClick rebuilds the cover-URL and VideoSource lists without the placeholder and reports them to
 * the registered OnVideoClickListener.
 */
package com.dorvodex.activity.minepage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.bean.TaskVedioVo;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * After setVideos, index 0 holds the header placeholder and indexes 1 and up hold real videos.
     */
    List<TaskVedioVo> videos = new ArrayList<>();
    Activity activity;
    /**
     * While no listener is set, taps on any tile do nothing.
     */
    private OnVideoClickListener listener;

    public interface OnVideoClickListener {
        void onItemClick(View view, int position, ArrayList<String> imageUrls, List<VideoSource> videoSources);
    }

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public VideoLibraryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null list changes nothing; otherwise the items are replaced and the placeholder is added,
     * so the count is the input size plus one, and an empty input leaves only the header.
     */
    public void setVideos(List<TaskVedioVo> videos) {
        if (videos != null) {
            if (this.videos.size() != 0) {
                this.videos.clear();
            }
            this.videos.addAll(videos);
            // placeholder entry for the header item at position 0
            this.videos.add(0, new TaskVedioVo());
        }
    }

    @Override
    public int getItemCount() {
        // The list starts empty, so before the first setVideos the header is not shown either.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header cell and type 1 is a video cell.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoHolder) {
            // The container's tag will be position - 1, so position 3 is tagged 2, the index of
            // the same video in the lists that onClick builds.
            TaskVedioVo vo = videos.get(position);
            Glide.with(activity).load(vo.imgSrc).into(((VideoHolder) holder).cover);
            ViewGroup.LayoutParams params = ((VideoHolder) holder).container.getLayoutParams();
            // Same sizing as the header: one third of the screen width, with a height 1.32 times
            // that.
            params.width = DensityUtils.getScreenWidth(activity) / 3;
            params.height = (int) (DensityUtils.getScreenWidth(activity) / 3 * 1.32);
            ((VideoHolder) holder).container.setLayoutParams(params);
            ((VideoHolder) holder).duration.setText(DateUtils.formatDuration(vo.duration));
            // Status "5" shows no icon, "6" shows a check icon, "7" shows a cross icon, and any
            // other value hides the overlay.
            if ("5".equals(vo.status)) {
                ((VideoHolder) holder).stateText.setText("交易中");
                ((VideoHolder) holder).stateIcon.setVisibility(View.GONE);
                ((VideoHolder) holder).stateLayout.setVisibility(View.VISIBLE);
            } else if ("6".equals(vo.status)) {
                ((VideoHolder) holder).stateText.setText("已交易");
                ((VideoHolder) holder).stateIcon.setVisibility(View.VISIBLE);
                ((VideoHolder) holder).stateIcon.setImageResource(R.drawable.duigou_video);
                ((VideoHolder) holder).stateLayout.setVisibility(View.VISIBLE);
            } else if ("7".equals(vo.status)) {
                ((VideoHolder) holder).stateText.setText("未交易");

                ((VideoHolder) holder).stateIcon.setVisibility(View.VISIBLE);
                ((VideoHolder) holder).stateIcon.setImageResource(R.drawable.cha_video);
                ((VideoHolder) holder).stateLayout.setVisibility(View.VISIBLE);
            } else {
                ((VideoHolder) holder).stateLayout.setVisibility(View.GONE);
            }

            ((VideoHolder) holder).container.setTag(position - 1);
            ((VideoHolder) holder).container.setOnClickListener(this);
        } else if (holder instanceof HeaderHolder) {
            // The header uses the same cell size, and its image is tagged -1 so the listener can
            // tell it apart from any video index.
            ViewGroup.LayoutParams params = ((HeaderHolder) holder).layout.getLayoutParams();
            params.width = DensityUtils.getScreenWidth(activity) / 3;
            params.height = (int) (DensityUtils.getScreenWidth(activity) / 3 * 1.32);
            ((HeaderHolder) holder).layout.setLayoutParams(params);

            ((HeaderHolder) holder).image.setTag(-1);
            ((HeaderHolder) holder).image.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is always an Integer set during binding: -1 for the header, or the video's
            // index without the header.
            int position = (int) v.getTag();
            ArrayList<String> imageUrls = new ArrayList<String>();
            List<VideoSource> videoSources = new ArrayList<>();
            if (videos != null) {
                // Index 0 is the header placeholder and is skipped, so the lists contain real
                // videos only and line up with the tags.
                int index = 0;
                for (TaskVedioVo vedio : videos) {
                    if (index != 0) {
                        imageUrls.add(vedio.imgSrc);
                        VideoSource source = new VideoSource();
                        source.setmVid(vedio.vedioLink);
                        // Sources built here carry only the video link and type 1.
                        source.setType(1);
                        videoSources.add(source);
                    }
                    index++;
                }
            }
            listener.onItemClick(v, position, imageUrls, videoSources);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates the header layout; every other type inflates the video tile.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_mine_video_library_one_item, parent, false);
            holder = new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_mine_video_library_item, parent, false);
            holder = new VideoHolder(view);
        }
        return holder;
    }

    /**
     * Header cell holding only the image that receives taps and the layout that is resized.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout layout;

        public HeaderHolder(View convertView) {
            super(convertView);
            image = (ImageView) convertView.findViewById(R.id.fragment_mine_item_img_one_video);
            layout = (RelativeLayout) convertView.findViewById(R.id.mine_video_item_all_Layout);
        }
    }

    /**
     * Video cell views; it holds no listener because the adapter handles taps through view tags.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView cover, stateIcon;
        TextView duration, stateText;
        LinearLayout stateLayout;

        public VideoHolder(View convertView) {
            super(convertView);
            container = (RelativeLayout) convertView.findViewById(R.id.mine_video_item_all_Layout);
            cover = (ImageView) convertView.findViewById(R.id.fragment_mine_item_img_video);
            duration = (TextView) convertView.findViewById(R.id.tv_duction);
            stateIcon = (ImageView) convertView.findViewById(R.id.img_duigou);
            stateText = (TextView) convertView.findViewById(R.id.tv_jiaoyi_state);
            stateLayout = (LinearLayout) convertView.findViewById(R.id.img_jiaoyi_layout);
        }
    }


}
