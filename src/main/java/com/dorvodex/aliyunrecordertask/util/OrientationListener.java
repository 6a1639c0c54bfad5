/*
 * Stores the latest device rotation angle from OrientationEventListener and tells an optional
 * callback that it changed. The callback gets no arguments, so it reads the angle back through
 * getOrientation. Events come only after enable() is called on the listener.
 */
package com.dorvodex.aliyunrecordertask.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 方向监听
 */
public class OrientationListener extends OrientationEventListener {

    int orientation;
    private OrientationCallback callback;

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    public OrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Stored before the callback runs, so getOrientation inside onRotate already returns the
        // new angle, which can be ORIENTATION_UNKNOWN (-1) when the device lies flat.
        this.orientation = orientation;
        if (callback != null) {
            callback.onRotate();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public interface OrientationCallback {
        void onRotate();
    }
}
