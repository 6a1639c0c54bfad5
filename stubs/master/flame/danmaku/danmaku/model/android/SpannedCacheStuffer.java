// Stand-in for DanmakuFlameMaster (not served): draws a danmaku. measure(danmaku, paint, ..)
// measures it (text size plus padding into paintWidth and paintHeight), drawBackground(danmaku,
// canvas, left, top) draws the background (nothing here), drawStroke(danmaku, line, canvas, x, y,
// paint) draws one line (here the text itself goes through it; there is no separate stroke).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        paint.setTextSize(danmaku.textSize);
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = (fm.descent - fm.ascent) + 2 * danmaku.padding;
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float x, float y, Paint paint) {
        canvas.drawText(lineText, x, y, paint);
    }

    /** Draws the whole danmaku at (left, top): background, text and border. */
    public void draw(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (!danmaku.isMeasured()) {
            measure(danmaku, paint, false);
        }
        drawBackground(danmaku, canvas, left, top);
        paint.setColor(danmaku.textColor);
        paint.setTextSize(danmaku.textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        drawStroke(danmaku, text, canvas, left + danmaku.padding, top + danmaku.padding - fm.ascent, paint);
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, border);
        }
    }
}
