/*
 * Binds the interact list on the topic detail page. Each card shows cover, name, content and like
 * count, and forwards taps to ActivityDetail. A cover tap first passes the whole list and the
 * tapped position to setVideoSources, then starts playback with the cover's size and the video
 * link. A like tap calls dispatchInteract with the position and the current like state.
 */
package com.dorvodex.activity.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.bean.TaskPaidInteractVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情页的呼映列表（两列）：封面、呼映者、点赞数；点封面播放，点赞按钮点赞/取消点赞
 */
public class InteractAdapter extends RecyclerView.Adapter<InteractAdapter.InteractHolder> {
    private final ActivityDetail activity;
    private List<TaskPaidInteractVo> interacts = new ArrayList<>();

    public InteractAdapter(ActivityDetail activity, List<TaskPaidInteractVo> interacts) {
        this.activity = activity;
        setData(interacts);
    }

    public void setData(List<TaskPaidInteractVo> interacts) {
        // Null becomes an empty list. There is no notify here, so the caller must refresh the
        // RecyclerView after replacing the data.
        this.interacts = interacts == null ? new ArrayList<TaskPaidInteractVo>() : interacts;
    }

    @Override
    public int getItemCount() {
        return interacts.size();
    }

    @Override
    public InteractHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_interact, parent, false);
        return new InteractHolder(view);
    }

    @Override
    public void onBindViewHolder(final InteractHolder holder, final int position) {
        final TaskPaidInteractVo vo = interacts.get(position);
        Glide.with(activity).load(vo.getImgUrls()).into(holder.cover);
        holder.name.setText(vo.getInteracterName());
        holder.content.setText(vo.getInteractContent());
        holder.like.setText("" + vo.getNiceSize());
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list with the tapped position, then starts playback. The
                // cover's measured pixel width and height are sent as strings.
                activity.setVideoSources(position, interacts);
                activity.startPlayVideoList("" + holder.cover.getWidth(), "" + holder.cover.getHeight(), vo.getVideoLink());
            }
        });
        // Sends "1" when isNice is exactly "1" and "0" for any other value, including null, so an
        // unknown state is treated as not yet liked.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" 表示当前已点赞，再点为取消
                activity.dispatchInteract(position, "1".equals(vo.getIsNice()) ? "1" : "0");
            }
        });
    }

    /**
     * Caches the four views once per inflated card so binding does not search the layout again.
     */
    static class InteractHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView content;
        TextView like;

        InteractHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_interact_cover);
            name = (TextView) view.findViewById(R.id.tv_interact_name);
            content = (TextView) view.findViewById(R.id.tv_interact_content);
            like = (TextView) view.findViewById(R.id.tv_interact_like);
        }
    }
}
