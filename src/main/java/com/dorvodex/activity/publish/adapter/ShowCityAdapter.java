/*
 * Backs a city ListView whose rows are built in code: a grey letter header above a city name. A
 * header is shown only on the first row of each letter group, found by scanning the list for the
 * first entry whose sort letter matches this row's, so the list must already be grouped by letter.
 * Tapping a name sends it to the hosting screen when that screen is the city list activity.
 */
package com.dorvodex.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.activity.publish.ActivityShowCity;
import com.dorvodex.activity.publish.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：每组第一项上方显示首字母，点击城市返回城市名
 */
public class ShowCityAdapter extends BaseAdapter {

    private final Context context;
    private List<CityBean> list;

    public ShowCityAdapter(Context context, List<CityBean> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<CityBean>() : list;
    }

    /**
     * 数据变化时刷新列表
     */
    public void updateListView(List<CityBean> list) {
        this.list = list == null ? new ArrayList<CityBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 首字母第一次出现的位置，没有则返回 -1
     */
    public int getPositionForSection(int section) {
        // Linear scan, so each row bind costs O(n); the first character is upper-cased before it
        // is compared with section.
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // Returns the raw first character as an int, e.g. 'B' gives 66; null or empty letters give
        // -1, which no char can equal in getPositionForSection.
        return letters == null || letters.isEmpty() ? -1 : letters.charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.tvLetter = new TextView(context);
            holder.tvLetter.setPadding(30, 6, 30, 6);
            holder.tvLetter.setBackgroundColor(0xffeeeeee);
            holder.tvTitle = new TextView(context);
            holder.tvTitle.setPadding(30, 24, 30, 24);
            layout.addView(holder.tvLetter);
            layout.addView(holder.tvTitle);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CityBean city = list.get(position);
        // 每组的第一项显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(city.getSortLetters());
        } else {
            // GONE rather than INVISIBLE so a recycled row takes no space for the hidden header.
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(city.getName());
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ActivityShowCity) {
                    ((ActivityShowCity) context).returnCity(city.getName());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }
}
