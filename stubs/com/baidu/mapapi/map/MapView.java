// Stand-in for Baidu MapView (not served): a frame holding a blank map surface (child 0) and the
// logo (child 1), with the BaiduMap controller.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // The blank surface draws nothing, so the lifecycle hooks have nothing to pause or free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public BaiduMap getMap() {
        return map;
    }
}
