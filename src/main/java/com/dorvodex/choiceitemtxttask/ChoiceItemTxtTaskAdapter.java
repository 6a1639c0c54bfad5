/*
 * Backs a vertical RecyclerView with a fixed list of strings and reports the tapped string to a
 * ContentSelectListener. The activity fills it with setItems before attaching it, and
 * RecyclerView's create and bind callbacks hand off to inflateViewHolder and bindItem.
 */
package com.dorvodex.choiceitemtxttask;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvodex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoiceItemTxtTaskAdapter extends RecyclerView.Adapter{
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<String> items = new ArrayList<>();
    private ContentSelectListener listener;

    public interface ContentSelectListener{
        public void onContentSelected(String content);
    }

    public ChoiceItemTxtTaskAdapter(ContentSelectListener listener){
        this.listener=listener;
    }

    public void setItems(String[] options) {
        // Replaces the list without notifying the RecyclerView, so it must be called before the
        // adapter is attached. The result is a fixed-size list backed by the passed array.
        items = Arrays.asList(options);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{
        TextView contentText;
        RelativeLayout itemLayout;
        public ContentViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_show_content);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.re_layout);
        }
    }

    public ContentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.choice_item_txt_task_activity_adapter_item, parent, false);
        return new ContentViewHolder(itemView);
    }

    public void bindItem (ContentViewHolder holder, final int position){
        holder.contentText.setText(items.get(position));
        // The handler captures the bind-time position. A recycled holder gets a new listener on
        // its next bind, so it reports the row it currently shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContentSelected(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        bindItem((ContentViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

}
