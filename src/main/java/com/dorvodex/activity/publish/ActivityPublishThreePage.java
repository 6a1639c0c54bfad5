/*
 * Reads the publish text, image list, dimension count and a WeiduLimit from the Intent. It lists
 * them as plain text rows in a vertical layout built in code. A limit row appears only for each
 * part of WeiduLimit that is set.
 */
package com.dorvodex.activity.publish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.activity.publish.bean.WeiduLimit;

import java.util.ArrayList;

/**
 * 发布第三页：显示前两页填写的内容、图片数量和维度限制
 */
public class ActivityPublishThreePage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("content");
        ArrayList<String> listData = getIntent().getStringArrayListExtra("listData");
        int weiduCount = getIntent().getIntExtra("weiduCount", 0);
        WeiduLimit weiduLimit = (WeiduLimit) getIntent().getSerializableExtra("WeiduLimit");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // This padding is in raw pixels, not dp, so it looks smaller on denser screens.
        root.setPadding(30, 30, 30, 30);
        addLine(root, "" + content);
        // A missing image list counts as zero images. For example, three paths show "图片：3张".
        addLine(root, "图片：" + (listData == null ? 0 : listData.size()) + "张");
        addLine(root, "维度：" + weiduCount + "个");
        if (weiduLimit != null) {
            if (weiduLimit.getLocationName() != null) {
                // The range is shown only together with a location name. For example, a name X
                // with range 1000 gives "附近：X（1000m）".
                addLine(root, "附近：" + weiduLimit.getLocationName() + "（" + weiduLimit.getLocationFw() + "m）");
            }
            if (weiduLimit.getAgeFw() != null) {
                addLine(root, "年龄：" + weiduLimit.getAgeFw());
            }
            if (weiduLimit.getStars() != null) {
                addLine(root, "星座：" + weiduLimit.getStars());
            }
        }
        setContentView(root);
    }

    /**
     * Each call appends one TextView below the previous ones, so rows appear in the order addLine
     * is called.
     */
    private void addLine(LinearLayout root, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        root.addView(textView);
    }
}
