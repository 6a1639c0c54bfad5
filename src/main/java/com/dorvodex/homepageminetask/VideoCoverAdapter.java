/*
 * Shows the user's videos as a grid of cover thumbnails and turns a tap into a playback request.
 * Items whose interact status is "8" or "9" count as finished: they get a mask, ignore taps and
 * are left out of the play list. On a tap, getPlayParams builds the list of playable items and
 * getPlayPosition converts the tapped adapter position into an index in that list; both go to the
 * listener. setItems replaces or appends pages, and getLastOrderTime exposes the cursor for the
 * next page.
 */
package com.dorvodex.homepageminetask;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dorvodex.R;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.MineCommitVideoData;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.ImageLoader2;
import com.dorvodex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoCoverAdapter extends DelegateAdapter.Adapter {

    private LayoutHelper layoutHelper;
    private Context context;
    private List<MineCommitVideoData> items = new ArrayList<>();
    private OnVideoItemClickListener listener;

    public VideoCoverAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public VideoCoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VideoCoverViewHolder) holder, position);
    }

    /**
     * A refresh clears the list before adding, so a refresh with null data leaves it empty, while
     * a load-more with null data changes nothing. Callers must notify the RecyclerView themselves.
     */
    public void setItems(List<MineCommitVideoData> datas, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }

        if (datas != null) {
            items.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void setListener(OnVideoItemClickListener l) {
        listener = l;
    }

    /**
     * Returns the last item's order time as text, or an empty string when no items are loaded.
     */
    public String getLastOrderTime() {
        if (items == null || items.size() == 0) {
            return "";
        } else {
            return String.valueOf(items.get(items.size() - 1).getOrderTime());
        }
    }

    /**
     * Implemented by the fragment, which forwards the call to the presenter's playVideo.
     */
    interface OnVideoItemClickListener {
        void playVideos(List<VideoPlayerAdapterParams> params, int index);
    }

    class VideoCoverViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView stateText;
        TextView durationText;
        LinearLayout maskLayout;

        public VideoCoverViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.home_pager_mine_recycler_item_img_cover);
            stateText = itemView.findViewById(R.id.home_pager_mine_recycler_item_img_cover_tv_transaction_state);
            durationText = itemView.findViewById(R.id.tv_video_time);
            maskLayout = itemView.findViewById(R.id.detail_task_li_layout_cover_mask);
        }
    }

    public VideoCoverViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_pager_mine_task_video_cover_item, parent, false);
        return new VideoCoverViewHolder(contentView);
    }

    public void bindViewHolder(final VideoCoverViewHolder holder, final int position) {
        final MineCommitVideoData data = items.get(position);
        final boolean isInteractFinished = isInteractFinished(data.getInteractStatus());

        // Holders are recycled, so the mask is hidden first and shown again only for finished
        // items.
        holder.maskLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
        ivParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Cover height is screen width × 0.33 × 1.51, truncated to an int, so a 1080-pixel-wide
        // screen gives 538.
        ivParams.height = (int) (AppUtils.getScreenWidth((Activity) context) * 0.33f * 1.51f);
        holder.coverImage.setLayoutParams(ivParams);

        if (StringUtils.isNotEmpty(data.getImgUrls())) {
            if (!isInteractFinished) {
                ImageLoader2.loadRoundedImageWithPlaceholder(context, data.getImgUrls(), holder.coverImage);
            } else {
                // Finished items first get the mask drawable, then the rounded cover is loaded
                // into the same view.
                holder.maskLayout.setVisibility(View.VISIBLE);
                ImageLoader2.loadDrawable(context, ContextCompat.getDrawable(context, R.drawable.detail_task_img_cover_mask), holder.coverImage);
                ImageLoader2.loadRoundedImage(context, data.getImgUrls(), holder.coverImage);
            }
        }

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on finished items do nothing; play params are rebuilt from the current
                // items on each tap.
                if (!isInteractFinished) {
                    listener.playVideos(getPlayParams(), getPlayPosition(position));
                }
            }
        });

        // The state label shows for status "6" or "9", so a "9" item shows both the label and the
        // mask.
        if ("6".equals(data.getInteractStatus()) || "9".equals(data.getInteractStatus())) {
            holder.stateText.setVisibility(View.VISIBLE);
        } else {
            holder.stateText.setVisibility(View.GONE);
        }

        String duration;
        // Shown as MM:SS, e.g. 7 gives "00:07", 42 gives "00:42" and 72 gives "01:12".
        duration = String.format(Locale.US, "%02d:%02d", data.getDuration() / 60, data.getDuration() % 60);
        holder.durationText.setText(duration);
    }

    private boolean isInteractFinished(String interactStatus) {
        return ("8".equals(interactStatus) || "9".equals(interactStatus));
    }

    private List<VideoPlayerAdapterParams> getPlayParams() {
        // Positions are numbered 0, 1, 2… over playable items only, so they match the indexes that
        // getPlayPosition produces.
        List<VideoPlayerAdapterParams> params = new ArrayList<>();
        int index = 0;

        for (MineCommitVideoData data : items) {
            if (!isInteractFinished(data.getInteractStatus())) {
                VideoPlayerAdapterParams param = new VideoPlayerAdapterParams();
                param.setPosition(index);
                param.setCoverPageImagerUrl(data.getImgUrls());
                param.setVideoId(data.getVideoLink());
                // Every entry gets the same fixed uid text.
                param.setUid("detail user id null");
                param.setId(data.getPaidInteractTaskId());
                param.setPeopleId(data.getInteracterId());
                param.setBeReplyInteractId(data.getBeReplyInteractId());
                param.setPhoto(data.getInteracterAvatar());
                param.setNickName(data.getInteracterName());
                params.add(param);
                index++;
            }
        }

        return params;
    }

    // Maps an adapter position to the index in the list of playable videos.
    private int getPlayPosition(int position) {
        // Each finished item before the tapped position lowers the index by one, and the first
        // finished item after it ends the scan. Example: for items playable, finished, playable
        // and position 2, newPosition drops to 1 at index 1, so the third item plays as index 1 of
        // the two-item list.
        int newPosition = position;
        int index = 0;

        for (MineCommitVideoData data : items) {
            if (isInteractFinished(data.getInteractStatus())) {
                if (index > position) {
                    return newPosition;
                } else {
                    newPosition--;
                }
            }

            index++;
        }

        return newPosition;
    }
}
