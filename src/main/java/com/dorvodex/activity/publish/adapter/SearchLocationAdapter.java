/*
 * Lists place suggestions from the map search, building each row in code as a two-line block of
 * place name and city plus district. A tap hands the chosen point, name and district back to the
 * search screen through setSelectedLocation. The list is replaced wholesale via setSearchData,
 * which also redraws.
 */
package com.dorvodex.activity.publish.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.dorvodex.activity.publish.ActivitySearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索位置的建议列表，点击一项把位置交给搜索页
 */
public class SearchLocationAdapter extends BaseAdapter {

    private List<SuggestionResult.SuggestionInfo> data;
    private final ActivitySearch activity;

    public SearchLocationAdapter(List<SuggestionResult.SuggestionInfo> data, ActivitySearch activity) {
        this.data = data == null ? new ArrayList<SuggestionResult.SuggestionInfo>() : data;
        this.activity = activity;
    }

    /**
     * Null input is turned into an empty list so getCount and getView never see null.
     */
    public void setSearchData(List<SuggestionResult.SuggestionInfo> data) {
        this.data = data == null ? new ArrayList<SuggestionResult.SuggestionInfo>() : data;
        notifyDataSetChanged();
    }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        TextView tvName;
        TextView tvCity;
        if (convertView == null) {
            // Padding is in raw pixels, not dp.
            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(30, 20, 30, 20);
            tvName = new TextView(activity);
            tvCity = new TextView(activity);
            tvCity.setTextSize(12);
            layout.addView(tvName);
            layout.addView(tvCity);
        } else {
            layout = (LinearLayout) convertView;
            // Reused rows are read back by child order, so the name view must stay at index 0 and
            // the city view at index 1.
            tvName = (TextView) layout.getChildAt(0);
            tvCity = (TextView) layout.getChildAt(1);
        }
        final SuggestionResult.SuggestionInfo info = data.get(position);
        tvName.setText(info.key);
        // A missing city or district becomes empty text, so a suggestion with neither shows a
        // blank second line.
        tvCity.setText((info.city == null ? "" : info.city) + (info.district == null ? "" : info.district));
        // The listener is set again on every bind so a recycled row reports the suggestion now at
        // this position, not the one it showed before.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setSelectedLocation(info.pt, info.key, info.district);
            }
        });
        return layout;
    }
}
