/*
 * Adapts a growing list of video covers into grid cells inside a vlayout DelegateAdapter, using
 * the LayoutHelper it is given. Covers whose status is "8" or "9" are drawn under a mask and
 * ignore taps. They are also left out of the play list, so a tapped position is remapped with
 * adjustPosition to match buildPlayParams. Play-count and status updates change the cover objects
 * in place and then redraw the whole list. Taps to play and to reply go out through
 * CoverActionListener.
 */
package com.dorvodex.detailtask;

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

import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.DetailVideoCover;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.ImageLoader2;
import com.dorvodex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetailVideoAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {

    private Context context;
    private List<DetailVideoCover> covers;
    private com.alibaba.android.vlayout.LayoutHelper delegate;
    private HomePageNeedToDetailInfo taskInfo;
    private CoverActionListener listener;

    interface CoverActionListener{

        void onPlayVideos(List<VideoPlayerAdapterParams> covers, int position);

        void onInteractClick(String interactId);
    }

    static class CoverViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView stateText;
        TextView timeText;
        ImageView buyIcon;
        ImageView replayIcon;
        TextView playCountText;
        LinearLayout maskLayout;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.detail_task_fragment_recycler_item_img_cover);
            buyIcon = (ImageView) itemView.findViewById(R.id.detail_task_recycler_item_img_buy);
            stateText = (TextView) itemView.findViewById(R.id.detail_task_fragment_tv_transaction_state);
            timeText = (TextView) itemView.findViewById(R.id.tv_video_time);
            replayIcon = (ImageView) itemView.findViewById(R.id.detail_task_recycler_item_img_replay);
            playCountText = (TextView)itemView.findViewById(R.id.tv_video_play_count);
            maskLayout = (LinearLayout) itemView.findViewById(R.id.detail_task_li_layout_cover_mask);
        }
    }

    public DetailVideoAdapter(Context context, com.alibaba.android.vlayout.LayoutHelper layoutHelper) {
        this.context = context;
        this.delegate = layoutHelper;
        // Created here, so covers is not null afterwards.
        covers = new ArrayList<>();
    }

    public void updateCovers(List<DetailVideoCover> list, boolean isRefresh) {
        // A null list changes nothing; a refresh clears the list first, otherwise covers are
        // appended, for example 12 covers and then 6 more give 18.
        if (AppUtils.isNotNull(list)) {
            if (isRefresh) {
                covers.clear();
            }
            covers.addAll(list);
        }
    }

    public void incrementPlayCount(String beReplyId){
        // Every cover whose beReplyInteractId matches gets one more play, and each match triggers
        // its own notifyDataSetChanged.
        if (AppUtils.isListNotEmpty(covers)) {
            for (DetailVideoCover cover : covers) {
                if (StringUtils.isEqual(beReplyId, cover.getBeReplyInteractId())) {
                    cover.setPlayCounts(cover.getPlayCounts() + 1);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void setFirstInteractStatus(String interactStatus){
        // Only the first cover changes; an empty list is left as it is.
        if (AppUtils.isListNotEmpty(covers)) {
            covers.get(0).setInteractStatus(interactStatus);
            notifyDataSetChanged();
        }
    }

    public void setTaskInfo(HomePageNeedToDetailInfo info){
        this.taskInfo = info;
    }

    public void setListener(CoverActionListener listener) {
        this.listener = listener;
    }

    public String getLastOrderTime(){
        int size = covers.size();
        // For 18 covers this returns the order time of covers.get(17), converted to a string; with
        // no covers it returns "".
        return covers == null || size == 0 ? "" : covers.get(size - 1).getOrderTime() + "";
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return delegate;
    }

    @Override
    public int getItemCount() {
        return covers == null ? 0 : covers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCoverViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCover((CoverViewHolder) holder, position);
    }

    private List<VideoPlayerAdapterParams> buildPlayParams(){
        // Needs setTaskInfo to have been called, because taskInfo is read for every visible cover.
        // Positions run from 0 and skip hidden covers; for example, statuses 5, 8, 6 give
        // parameters for covers 0 and 2 with positions 0 and 1.
        List<VideoPlayerAdapterParams> params = new ArrayList<>();
        int index = 0;
        for(DetailVideoCover each:covers){
            if(!isHiddenStatus(each.getInteractStatus())) {
                VideoPlayerAdapterParams playParams = new VideoPlayerAdapterParams();
                playParams.setPosition(index);
                playParams.setCoverPageImagerUrl(each.getImgUrls());
                playParams.setTaskId(taskInfo.getId());
                playParams.setVideoId(each.getVideoLink());
                playParams.setPhoto(each.getInteracterAvatar());
                playParams.setNickName(each.getInteracterName());
                playParams.setTitle(taskInfo.getTitle());
                playParams.setContent(taskInfo.getDetail());
                playParams.setUid(taskInfo.getPublisherId());
                playParams.setId(each.getPaidInteractTaskId());
                playParams.setPeopleId(each.getInteracterId());
                playParams.setBeReplyInteractId(each.getBeReplyInteractId());

                params.add(playParams);
                index++;
            }
        }
        return params;
    }

    // 转换实际的位置
    private int adjustPosition(int beforeTransfer){
        // Subtracts the hidden covers that come before the tapped one; for example, with statuses
        // 8, 5, 9, 6 a tap on cover 3 passes indexes 0 and 2 and returns 1, which is that cover's
        // index in buildPlayParams. The loop stops at the first hidden cover past the tap.
        int position = beforeTransfer;
        int index = 0;
        for(DetailVideoCover each:covers){
            if(isHiddenStatus(each.getInteractStatus())){
                if(index > beforeTransfer){
                    break;
                }
                position --;
            }
            index ++;
        }
        return position;
    }

    public CoverViewHolder createCoverViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_task_fragment_recycler_video_cover_item, parent, false);
        return new CoverViewHolder(view);
    }

    private boolean isOwnInteract(String interacterId){
        return StringUtils.isNotEmpty(MyApplication.userInfo.getId())
                && StringUtils.isEqual(MyApplication.userInfo.getId(), interacterId);
    }

    private boolean isHiddenStatus(String status){
        return "8".equals(status) || "9".equals(status);
    }

    public void bindCover(CoverViewHolder holder, final int position) {

        final DetailVideoCover cover = covers.get(position);
        // The same test as isHiddenStatus, captured as final so the click listener can use it.
        final boolean locked = "8".equals(cover.getInteractStatus()) || "9".equals(cover.getInteractStatus());
        // Holders are recycled, so the mask is reset on every bind and shown again only for locked
        // covers.
        holder.maskLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams imgLayout = (RelativeLayout.LayoutParams)holder.coverImage.getLayoutParams();
        imgLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is screen width × 0.33 × 1.51; for example, a 1080 px screen gives 538 px.
        imgLayout.height = (int) (AppUtils.getScreenWidth((Activity)context) * 0.33f * 1.51f);
        holder.coverImage.setLayoutParams(imgLayout);

        if (StringUtils.isNotEmpty(cover.getImgUrls())) {
            if(!locked) {
                ImageLoader2.loadRoundedImageWithPlaceholder(context, cover.getImgUrls(), holder.coverImage);
            }else{
                holder.maskLayout.setVisibility(View.VISIBLE);
                // A locked cover gets the mask drawable first, and then its rounded image, without
                // a placeholder, loaded into the same view.
                ImageLoader2.loadDrawable(context, ContextCompat.getDrawable(context, R.drawable.detail_task_img_cover_mask), holder.coverImage);
                ImageLoader2.loadRoundedImage(context, cover.getImgUrls(), holder.coverImage);
            }
        }

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A locked cover ignores taps; the position used is the one captured when the cell
                // was bound.
                if(!locked) {
                    listener.onPlayVideos(buildPlayParams(), adjustPosition(position));
                }
            }
        });

        // Reset on each bind because of recycling; INVISIBLE keeps the state text's space even
        // when it is not shown for statuses other than "6" and "9".
        holder.buyIcon.setVisibility(View.GONE);
        holder.stateText.setVisibility(View.INVISIBLE);
        if ("6".equals(cover.getInteractStatus()) || "9".equals(cover.getInteractStatus())) {
            holder.stateText.setVisibility(View.VISIBLE);
        }

        // The duration is shown as minutes and seconds; for example, 7 gives "00:07" and 72 gives
        // "01:12".
        long totalSeconds = cover.getDuration();
        holder.timeText.setText(String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60));

        String status = cover.getInteractStatus();
        boolean isReplyStatus = "8".equals(status) || "5".equals(status);
        // The reply icon appears only on the signed-in user's own covers with status "8" or "5",
        // and a tap sends that cover's id to the listener.
        if(isOwnInteract(cover.getInteracterId()) && isReplyStatus) {
            holder.replayIcon.setVisibility(View.VISIBLE);
            holder.replayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onInteractClick(cover.getId());
                }
            });
        }else{
            // Hidden explicitly so a recycled holder does not keep an icon from an earlier cover.
            holder.replayIcon.setVisibility(View.GONE);
        }

        int playCount = cover.getPlayCounts();
        // The count is converted to a string so setText gets text, not a resource id.
        holder.playCountText.setText(playCount + "");
    }
}
