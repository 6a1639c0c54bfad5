// Stand-in for Baidu LocationClient (not served): there is no positioning service here, so start()
// reports a fix only when a test has set one with setFix(); otherwise no listener is called.
// The fix is delivered on the main thread, once (the app's periodic scanSpan is not repeated).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation fix;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** For tests: the fix the next start() reports (null: none). */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = fix;
        if (location == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
