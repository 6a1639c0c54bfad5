/*
 * Shows paid-interaction videos as tiles sized from the screen width, each with a cover, a
 * duration and a trade-state overlay. onBindViewHolder fills a tile and points the holder's
 * reusable click listener at the current position. A tap on a tile builds a cover-URL list and a
 * VideoSource list from every interaction, in adapter order, and passes them with the tapped
 * position to the fragment's setPlayData. setInteracts refills the list in place without notifying
 * the RecyclerView.
 */
package com.dorvodex.activity.minepage.adapter;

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
import com.dorvodex.activity.minepage.FragmentMineYing;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InteractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    List<TaskPaidInteractVo> interacts=new ArrayList<TaskPaidInteractVo>();
    FragmentMineYing fragment;

    public InteractAdapter(FragmentMineYing fragment) {
        this.fragment=fragment;
    }

    /**
     * Returns the adapter's own backing list, so changes made through it affect what is shown.
     */
    public List<TaskPaidInteractVo> getInteracts() {
        return interacts;
    }

    /**
     * A null argument keeps the current items; any other list, empty or not, replaces them.
     */
    public void setInteracts(List<TaskPaidInteractVo> interacts) {
        if(interacts!=null) {
            if(this.interacts.size()!=0) {
                this.interacts.clear();
            }
            this.interacts.addAll(interacts);
        }
    }

    @Override
    public int getItemCount() {
        return interacts==null?0:interacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only InteractHolder is ever created, so this check passes for every bind.
        if(holder instanceof InteractHolder){
            TaskPaidInteractVo video=interacts.get(position);
            // Glide is called with the fragment, so the load follows that fragment's lifecycle.
            Glide.with(fragment).load(video.getImgUrls()).into(((InteractHolder)holder).cover);
            ViewGroup.LayoutParams params = ((InteractHolder)holder).container.getLayoutParams();
            // Width is one third of the screen and height 1.32 times that; on a 1080-pixel screen,
            // 1080/3 = 360 wide and 360 * 1.32 = 475.2, cut to 475 tall.
            params.width= DensityUtils.getScreenWidth(fragment.getActivity())/3;
            params.height=(int) (DensityUtils.getScreenWidth(fragment.getActivity())/3 * 1.32);
            ((InteractHolder)holder).container.setLayoutParams(params);
            int duration=0;
            // A null or empty duration shows as 0; other text goes through Integer.parseInt, which
            // throws NumberFormatException if it is not a whole number.
            if(video.getDuration()!=null&&!video.getDuration().isEmpty()){
                duration=Integer.parseInt(video.getDuration());
            }
            ((InteractHolder)holder).duration.setText(DateUtils.formatDuration(duration));

            String interactState=video.getInteractStatus();
            // Status "5" shows the in-trade text with no icon, "6" shows the traded text with a
            // check icon, "7" shows the not-traded text with a cross icon, and any other value
            // hides the whole overlay.
            if("5".equals(interactState)){
                ((InteractHolder)holder).stateText.setText("交易中");
                ((InteractHolder)holder).stateIcon.setVisibility(View.GONE);
                ((InteractHolder)holder).stateLayout.setVisibility(View.VISIBLE);
            }else if("6".equals(interactState)){
                ((InteractHolder)holder).stateText.setText("已交易");
                ((InteractHolder)holder).stateIcon.setVisibility(View.VISIBLE);
                ((InteractHolder)holder).stateIcon.setImageResource(R.drawable.duigou_video);
                ((InteractHolder)holder).stateLayout.setVisibility(View.VISIBLE);
            }else if("7".equals(interactState)){
                ((InteractHolder)holder).stateText.setText("未交易");

                ((InteractHolder)holder).stateIcon.setVisibility(View.VISIBLE);
                ((InteractHolder)holder).stateIcon.setImageResource(R.drawable.cha_video);
                ((InteractHolder)holder).stateLayout.setVisibility(View.VISIBLE);
            }else{
                ((InteractHolder)holder).stateLayout.setVisibility(View.GONE);
            }

            ((InteractHolder)holder).listener.position=position;
            ((InteractHolder)holder).listener.bindHolder((InteractHolder)holder);
            ((InteractHolder)holder).container.setOnClickListener(((InteractHolder)holder).listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // A single layout is used for every view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_mine_video_library_item, parent, false);
        holder = new InteractHolder(view);
        return holder;
    }

    /**
     * Holds a tile's views and one click listener that is reused for whichever position the tile
     * shows.
     */
    class InteractHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        ImageView cover,stateIcon;
        TextView duration,stateText;
        LinearLayout stateLayout;
        InteractClickListener listener=new InteractClickListener();
        public InteractHolder(View convertView) {
            super(convertView);
            container=(RelativeLayout)convertView.findViewById(R.id.mine_video_item_all_Layout);
            cover=(ImageView)convertView.findViewById(R.id.fragment_mine_item_img_video);
            duration=(TextView)convertView.findViewById(R.id.tv_duction);
            stateIcon=(ImageView)convertView.findViewById(R.id.img_duigou);
            stateText=(TextView)convertView.findViewById(R.id.tv_jiaoyi_state);
            stateLayout=(LinearLayout) convertView.findViewById(R.id.img_jiaoyi_layout);
        }
    }

    /**
     * The position is set on each bind, and the holder is held only through a weak reference.
     */
    class InteractClickListener implements View.OnClickListener {
        WeakReference<InteractHolder> holderRef;
        public void bindHolder(InteractHolder holder){
            holderRef=new WeakReference<InteractHolder>(holder);
        }
        int position;
        @Override
        public void onClick(View v) {
            // A tap is ignored if the holder has been collected.
            if(holderRef.get()!=null) {
                InteractHolder holder = holderRef.get();
                // Both lists are built in the same order as the adapter's items, so the tapped
                // adapter position indexes them directly.
                ArrayList<String> imageUrls = new ArrayList<String>();
                List<VideoSource> videos = new ArrayList<>();
                if (interacts != null) {
                    for (TaskPaidInteractVo vedio : interacts) {
                        imageUrls.add(vedio.getImgUrls());

                        VideoSource source=new VideoSource();
                        source.setmVid(vedio.getVideoLink());
                        source.setName(vedio.getInteracterName());
                        source.setImgPhoto(vedio.getInteracterAvatar());
                        source.setContent(vedio.getInteractContent());
                        // Each source is marked as not the user's own, and the interacter's name
                        // fills both the name and the other-party name.
                        source.setHuatiNameAndContent("呼映 | "+vedio.getTitle());
                        source.setJiaoyiState(vedio.getInteractStatus());
                        source.setHuMyself(false);
                        source.setTaskId(vedio.getPaidInteractTaskId());
                        source.setOtherId(vedio.getInteracterId());
                        source.setOtherName(vedio.getInteracterName());
                        source.setInteractId(vedio.getId());
                        videos.add(source);
                    }
                }
                // Only taps on the tile container start playback.
                if (v == holder.container) {
                    fragment.setPlayData(position,imageUrls,videos);
                }
            }
        }
    }


}
