// Stand-in for DanmakuFlameMaster's DanmakuView (not served): prepare() takes the parser's first
// danmakus and reports "prepared" to the callback on the main thread; while started and not
// paused, every danmaku scrolls from the right edge to the left in 4 s (divided by the context's
// speed factor), on rows one danmaku tall, and is drawn through the context's drawer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collection;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private static final long DURATION = 4000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Danmakus danmakus = new Danmakus();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean drawingCache;
    private volatile boolean prepared;
    private volatile boolean started;
    private volatile boolean paused;
    private volatile boolean released;
    /** Play time at the last start/resume, and the clock then */
    private long baseTime;
    private long baseClock;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // The flag is stored but never read, so nothing is cached here. In the library it turns on
        // bitmap caching of drawn danmakus.
        drawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.config = context;
        if (parser != null && parser.getDanmakus() != null) {
            for (BaseDanmaku item : parser.getDanmakus().getCollection()) {
                danmakus.addItem(item);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        started = true;
        paused = false;
        baseTime = 0;
        baseClock = SystemClock.uptimeMillis();
        postInvalidate();
    }

    public void pause() {
        if (started && !paused) {
            baseTime = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            baseClock = SystemClock.uptimeMillis();
            paused = false;
            postInvalidate();
        }
    }

    public void release() {
        released = true;
        started = false;
        prepared = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Play time in milliseconds. */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? baseTime : baseTime + SystemClock.uptimeMillis() - baseClock;
    }

    /** Adds a danmaku (from any thread); it shows from its time on. */
    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || released || config == null) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        float duration = DURATION / (config.scrollSpeedFactor > 0 ? config.scrollSpeedFactor : 1f);
        int width = getWidth();
        // Rows fill from the top down and wrap back to the top. The context's overlap,
        // duplicate-merging and style settings are never applied here, while the library uses them
        // to lay out and draw danmakus.
        float top = 0;
        boolean visible = false;
        Collection<BaseDanmaku> items = danmakus.getCollection();
        for (BaseDanmaku item : items) {
            long age = now - item.getTime();
            if (age < 0 || age > duration) {
                continue;
            }
            if (!item.isMeasured()) {
                if (config.proxy != null) {
                    config.proxy.prepareDrawing(item, false);
                }
                config.drawer.measure(item, paint, false);
            }
            float left = width - (width + item.paintWidth) * age / duration;
            if (top + item.paintHeight > getHeight()) {
                top = 0;
            }
            config.drawer.draw(item, canvas, left, top, paint);
            if (callback != null) {
                callback.danmakuShown(item);
            }
            top += item.paintHeight;
            visible = true;
        }
        if (!visible && callback != null) {
            callback.drawingFinished();
        }
        if (!paused) {
            postInvalidateDelayed(16);
        }
    }
}
