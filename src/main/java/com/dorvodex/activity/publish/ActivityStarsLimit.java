/*
 * Shows the twelve zodiac signs in a multiple-choice list. Signs found in a StarsLimit passed as
 * the starsLimit extra are checked at start. Pressing 确定 posts a new StarsLimit with the checked
 * names, in list order, on the default EventBus, then finishes.
 */
package com.dorvodex.activity.publish;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvodex.activity.publish.event.StarsLimit;

import de.greenrobot.event.EventBus;

/**
 * 星座限制选择：可多选，点击确定发送 StarsLimit 并关闭；带入上次的选择
 */
public class ActivityStarsLimit extends Activity {

    private static final String[] STARS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView listView = new ListView(this);
        // Multiple-choice mode is what makes getCheckedItemPositions track every checked row
        // below.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, STARS));
        StarsLimit last = (StarsLimit) getIntent().getSerializableExtra("starsLimit");
        if (last != null) {
            for (int i = 0; i < STARS.length; i++) {
                // Signs absent from the previous list are explicitly unchecked; names in that list
                // that match no sign are ignored.
                listView.setItemChecked(i, last.strList.contains(STARS[i]));
            }
        }
        Button okButton = new Button(this);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarsLimit starsLimit = new StarsLimit();
                // Rows never touched may have no entry in this array; get then returns false, so
                // they count as unchecked.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < STARS.length; i++) {
                    // Walking indices 0 to 11 keeps the sent names in zodiac order, whatever order
                    // they were checked in.
                    if (checked.get(i)) {
                        starsLimit.strList.add(STARS[i]);
                    }
                }
                // With nothing checked, an event is still posted, carrying no names.
                EventBus.getDefault().post(starsLimit);
                finish();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(okButton);
        setContentView(root);
    }
}
