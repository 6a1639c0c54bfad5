package com.dorvodex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（activity 版本的名字）。The drawing lives in com.dorvodex.weight.CircleImageView;
 * this name keeps the activity version's imports and layouts.
 */
public class CircleImageView extends com.dorvodex.weight.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
