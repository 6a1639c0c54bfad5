/*
 * Shows a plain list of age ranges. Tapping a row posts an AgeLimit on the default EventBus, with
 * the row's label and numeric bounds taken from the same index, then closes the screen.
 */
package com.dorvodex.activity.publish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvodex.activity.publish.event.AgeLimit;

import de.greenrobot.event.EventBus;

/**
 * 年龄限制选择：点击一个年龄段后发送 AgeLimit 并关闭（“无”表示不限）
 */
public class ActivityAgeLimit extends Activity {

    private static final String[] AGE_RANGES = {"无", "18-25岁", "26-35岁", "36-45岁", "46岁以上"};
    /**
     * Each pair lines up with AGE_RANGES by index. {0, 0} goes with "无", and 200 closes the
     * open-ended last range.
     */
    private static final int[][] AGE_BOUNDS = {{0, 0}, {18, 25}, {26, 35}, {36, 45}, {46, 200}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, AGE_RANGES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgeLimit ageLimit = new AgeLimit();
                // The "无" row sends an empty label instead of its text. For example, tapping row 2
                // sends "26-35岁" with bounds 26 and 35.
                ageLimit.ageRange = position == 0 ? "" : AGE_RANGES[position];
                ageLimit.minAge = AGE_BOUNDS[position][0];
                ageLimit.maxAge = AGE_BOUNDS[position][1];
                EventBus.getDefault().post(ageLimit);
                finish();
            }
        });
        setContentView(listView);
    }
}
