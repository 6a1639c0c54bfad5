/*
 * Feeds a ListView from a list of AsopNotice. Each row's ViewHolder is kept in the row's tag, so
 * findViewById runs only when a row is first inflated; recycled rows just get new text.
 */
package com.dorvodex.activity.msg.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopNotice;
import com.dorvodex.R;
import com.dorvodex.util.DateUtils;

import java.util.List;

/**
 * Notice list adapter. A row shows the content and the time of one AsopNotice. The list is the
 * caller's own, so changes to it show after notifyDataSetChanged.
 */
public class NotifyAdapter extends BaseAdapter {

    Activity activity;
    List<AsopNotice> data;

    public NotifyAdapter(Activity act, List<AsopNotice> data) {
        this.activity = act;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no row; getItem and getView
        // index the list directly without this check.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder ho;
        if (view == null) {
            // Inflates against the parent with attachToRoot false, so the row gets the parent's
            // layout params without being added yet; the ListView adds it itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_msg_notify_item, viewGroup, false);
            ho = new ViewHolder();
            ho.contentText = (TextView) view.findViewById(R.id.tv_content);
            ho.timeText = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(ho);
        } else {
            // A recycled row already holds its ViewHolder in the tag, so only its texts are
            // replaced below.
            ho = (ViewHolder) view.getTag();
        }
        AsopNotice notice = data.get(position);
        ho.contentText.setText(notice.getContent());
        // 服务器时间 yyyyMMddHHmmss 显示为 yyyy-MM-dd HH:mm
        ho.timeText.setText(DateUtils.formatDisplayDateTime(notice.getCreateTime()));
        return view;
    }

    static class ViewHolder {
        TextView contentText;
        TextView timeText;
    }
}
