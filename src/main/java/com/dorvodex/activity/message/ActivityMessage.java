/*
 * Shows a scrolling danmaku overlay and feeds it one fixed text item per second from a background
 * thread. onCreate wires the view's callback and prepares the view with an always-empty parser and
 * a DanmakuContext. It then configures that same context's style, overlap rules and
 * ShadowDanmakuDrawer. Once the view reports prepared, the running flag is set and
 * startDanmakuLoop begins adding items. onDestroy clears the flag and releases the view, while
 * onPause and onResume act only on a prepared view.
 */
package com.dorvodex.activity.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.util.DensityUtils;

import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

public class ActivityMessage extends HttpActivity {

    private boolean running;
    private DanmakuContext danmakuContext;
    private DanmakuView danmakuView;
    TextView bottomText;

    /**
     * Returns an empty Danmakus on every parse, so the view starts with no items and everything
     * shown comes from addDanmaku.
     */
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser parser = new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_mine_message);
        danmakuView = (DanmakuView) findViewById(R.id.danmaku_view);
        bottomText = (TextView) findViewById(R.id.bottom);
        danmakuView.enableDanmakuDrawingCache(true);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // running must be true before startDanmakuLoop, because the loop thread exits at
                // once if it reads false.
                running = true;
                danmakuView.start();
                startDanmakuLoop();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {

            }
        });
        danmakuContext = DanmakuContext.create();
        // The context is configured further down, after prepare; both steps refer to the same
        // DanmakuContext object.
        danmakuView.prepare(parser, danmakuContext);
        danmakuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDanmakuClick();
            }
        });

        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ActivityMessage.this, "点击", Toast.LENGTH_SHORT).show();
            }
        });

        // Keys are danmaku type codes. Type 1 is also the type addTextDanmaku creates, so the
        // looped items fall under this no-overlap rule.
        final HashMap<Integer, Boolean> map = new HashMap<>();
        map.put(1, true);
        map.put(5, true);
        // Duplicate merging is off, so the identical texts the loop repeats each appear. Scroll
        // speed is scaled by 1.2, and the null second argument passes no cache proxy.
        danmakuContext.setDanmakuStyle(2, new float[]{3.0F}).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).preventOverlapping(map).setCacheStuffer(new ShadowDanmakuDrawer(), null);
    }

    /**
     * Draws a translucent black rounded rectangle for each danmaku, and sets danmaku.padding before
     * delegating to the superclass.
     */
    private class ShadowDanmakuDrawer extends SpannedCacheStuffer {
        /**
         * One Paint is reused for every background draw; its style, color and alpha are reset on
         * each call.
         */
        final Paint shadowPaint = new Paint();

        @Override
        public void drawStroke(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, String lineText, Canvas canvas, float x, float y, Paint paint) {

        }

        @Override
        public void drawBackground(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setColor(Color.BLACK);
            shadowPaint.setAlpha(0x50);
            // The rectangle is inset 6 px on every side; e.g. left=0, top=0, paintWidth=100, paintHeight=40 gives (6,
            // 6, 94, 34) with corner radius 38.
            canvas.drawRoundRect(new RectF(left + 6, top + 6, left + danmaku.paintWidth - 6, top + danmaku.paintHeight - 6), danmaku.paintHeight - 2, danmaku.paintHeight - 2, shadowPaint);
        }

        @Override
        public void measure(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            danmaku.padding = DensityUtils.dp2px(ActivityMessage.this, 6);//设置内边距
            // danmaku.padding is assigned first so this call already sees the new value.
            super.measure(danmaku, paint, fromWorkerThread);
        }
    }

    /**
     * Decodes the resource and stretches it to a 30 dp square, ignoring aspect ratio. For example,
     * a 60x120 image is scaled by 0.5 across and 0.25 down when 30 dp is 30 px. Returns null when
     * decoding fails.
     */
    private Bitmap loadScaledBitmap(int resource) {
        Bitmap origin = BitmapFactory.decodeResource(getResources(), resource);
        Bitmap newBM = null;
        if (origin != null) {
            int width = origin.getWidth();
            int height = origin.getHeight();
            Matrix matrix = new Matrix();
            int size = DensityUtils.dp2px(this, 30);
            matrix.postScale((float) size / width, (float) size / height);
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        }
        return newBM;
    }

    private SpannableStringBuilder buildImageText(Drawable drawable, master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {
        // The image span covers only the six characters of "bitmap", since trim drops the two
        // spaces. Those spaces stay as plain text between the image and the appended caption.
        SpannableStringBuilder content = new SpannableStringBuilder("bitmap  ");
        content.setSpan(new DrawableImageSpan(drawable), 0, "bitmap  ".trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String length = "图文混排文混排文混排文混排文混排文混";
        content.append(length);
        return content;
    }

    private void onDanmakuClick() {
    }

    private void addTextDanmaku(String content, boolean withBorder) {
        // Built through the context's factory as type 1, with the view's current time as start, so
        // the item enters immediately. padding is raw pixels, textSize goes through dp2px, and the
        // border color is opaque blue in ARGB.
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.textSize = dp2px(15);
        danmaku.textColor = Color.BLACK;
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.borderColor = 0xff0000ff;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * On a new thread, adds one item and then sleeps 1000 ms for as long as running stays true.
     * After onDestroy clears the flag, the loop ends at its next check, so at most one more item
     * may be added. An interrupt is printed and the loop carries on.
     */
    private void startDanmakuLoop() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (running) {
                    Random random = new Random();
                    int x = random.nextInt(300);
                    String r = x + "" + x;
                    addTextDanmaku("这是一个话题", false);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }).start();
    }

    /**
     * Multiplies by scaledDensity, which includes the user's font scale, and adds 0.5 before
     * truncating so the result rounds. For example, 15 at scale 2.0 gives 30.5, returned as 30.
     */
    public int dp2px(float px) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (px * scale + .5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // running is cleared before release so the loop thread stops adding. The field is nulled
        // so the onPause and onResume guards skip it.
        running = false;
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause runs only on a prepared view; resume additionally requires the view to be paused.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy listener = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {

        @Override
        public void releaseResource(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {

            }
        }

        @Override
        public void prepareDrawing(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {

            }
        }

    };


}
