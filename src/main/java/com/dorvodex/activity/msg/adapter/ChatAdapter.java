/*
 * Turns a list of strings into chat rows for a list view, reusing inflated rows through a
 * ViewHolder kept in each row's tag. getView picks the bubble side from position parity and writes
 * the same string into both bubbles, so only the visible side matters. The constructor keeps the
 * caller's list by reference, so later changes to it show once the adapter is notified.
 */
package com.dorvodex.activity.msg.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    Activity activity;

    /**
     * Field initializers run before this body, so a non-null list replaces the empty default,
     * while null leaves an adapter with zero rows.
     */
    public ChatAdapter(Activity act, List<String> obj) {
        this.activity = act;
        if (obj != null) {
            data = obj;
        }
    }

    List<String> data = new ArrayList<String>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder ho = null;

        // A null convertView means there is no recycled row: one is inflated and its child lookups
        // are cached in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_msg_chat_item, parent, false);
            ho = new ViewHolder();
            convertView.setTag(ho);
            ho.leftLayout = (RelativeLayout) convertView
                    .findViewById(R.id.left_layout);
            ho.rightLayout = (RelativeLayout) convertView
                    .findViewById(R.id.right_layout);
            ho.leftPhoto = (CircleImageView) convertView
                    .findViewById(R.id.img_left_photo);
            ho.rightPhoto = (CircleImageView) convertView
                    .findViewById(R.id.img_right_photo);
            ho.leftContent = (TextView) convertView
                    .findViewById(R.id.tv_left_chat_content);
            ho.rightContent = (TextView) convertView
                    .findViewById(R.id.tv_right_chat_content);
            ho.leftTime = (TextView) convertView
                    .findViewById(R.id.chat_left_time);
            ho.rightTime = (TextView) convertView
                    .findViewById(R.id.tv_right_time);

        } else {
            ho = (ViewHolder) convertView.getTag();
        }

        // Even positions show the right bubble and odd ones the left (0 right, 1 left, 2 right).
        // Both layouts are set on each branch because a recycled row may still show the other
        // side.
        if ((position % 2 == 0)) {
            ho.leftLayout.setVisibility(View.GONE);
            ho.rightLayout.setVisibility(View.VISIBLE);
        } else {
            ho.leftLayout.setVisibility(View.VISIBLE);
            ho.rightLayout.setVisibility(View.GONE);
        }
        // Both sides get the text, so whichever layout is visible is filled.
        ho.leftContent.setText(data.get(position));
        ho.rightContent.setText(data.get(position));

        return convertView;
    }


    class ViewHolder {

        RelativeLayout leftLayout;
        CircleImageView leftPhoto;
        // 左聊天内容
        TextView leftContent;
        //左聊天时间
        TextView leftTime;

        RelativeLayout rightLayout;
        CircleImageView rightPhoto;
        // 右聊天内容
        TextView rightContent;
        //右聊天时间
        TextView rightTime;

    }
}
