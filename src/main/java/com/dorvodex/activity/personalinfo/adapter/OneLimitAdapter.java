/*
 * Supplies the rows of the choose-one list: a fixed set of labels chosen by mode, with each tapped
 * row reported back to the hosting ActivityToOneLimit. The constructor fills listData once.
 * getView reuses row views through a holder that owns a single click listener, which is pointed at
 * the current position on every bind. A tap goes through clickAfter, which builds a LimitChoice.
 */
package com.dorvodex.activity.personalinfo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.personalinfo.ActivityToOneLimit;
import com.dorvodex.activity.personalinfo.profile.LimitChoice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OneLimitAdapter extends BaseAdapter {

    Activity activity;
    int type;
    /**
     * Filled only in the constructor; getCount, getItem and clickAfter all index into it.
     */
    List<String> listData = new ArrayList<>();

    public OneLimitAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        addData(type);
    }

    private void addBloodData() {
        listData.clear();
        listData.add("无");
        listData.add("A型");
        listData.add("B型");
        listData.add("AB型");
        listData.add("O型");
        listData.add("其他型");
    }

    /**
     * Mode 0 yields thirteen rows (a "none" entry plus twelve signs) and mode 1 yields six; any
     * other mode, or a null activity, leaves the list empty so getCount returns 0.
     */
    private void addData(int type) {
        if (activity != null) {
            if (type == 0) addStarData();
            else if (type == 1) addBloodData();
        }
    }

    private void addStarData() {
        listData.clear();
        listData.add("无");
        listData.add("白羊座");
        listData.add("金牛座");
        listData.add("双子座");
        listData.add("巨蟹座");
        listData.add("狮子座");
        listData.add("处女座");
        listData.add("天秤座");
        listData.add("天蝎座");
        listData.add("射手座");
        listData.add("摩羯座");
        listData.add("水瓶座");
        listData.add("双鱼座");
    }

    /**
     * Example: in mode 1, a tap on position 3 gives type 1 and value "AB型". The choice is dropped
     * unless the host is an ActivityToOneLimit.
     */
    private void clickAfter(int position) {
        LimitChoice choice = new LimitChoice();
        choice.type = type;
        choice.value = listData.get(position);
        if (activity instanceof ActivityToOneLimit) {
            ((ActivityToOneLimit) activity).onLimitChosen(choice);
        }
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, which stay stable because the list is not refilled after
        // construction.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.publish_simple_choose_limi, viewGroup, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_show_content);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.re_layout);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.contentText.setText(listData.get(i));

        // Recycled rows keep their holder and listener, so the position must be rewritten on every
        // bind, or a tap would report the row this view showed before.
        holder.clickListener.position = i;
        holder.clickListener.bind(holder);
        holder.layout.setOnClickListener(holder.clickListener);

        return convertView;
    }

    class ViewHolder {
        TextView contentText;

        RelativeLayout layout;

        final ItemClickListener clickListener = new ItemClickListener();
    }

    class ItemClickListener implements View.OnClickListener {
        int position;

        WeakReference<ViewHolder> holder;

        public void bind(ViewHolder holder) {
            this.holder = new WeakReference<>(holder);
        }

        @Override
        public void onClick(View view) {
            if (holder.get() == null) {
                return;
            }

            // Only taps on this holder's own row layout count.
            if (view == holder.get().layout) {
                clickAfter(position);
            }
        }
    }
}
