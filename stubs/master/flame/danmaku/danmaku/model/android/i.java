// Stand-in for DanmakuFlameMaster (not served), shrunk name kept: draws a danmaku. a(d, paint, ..)
// measures it (text size plus padding into z and A), a(d, canvas, left, top) draws the background
// (nothing here), a(d, line, canvas, x, y, paint) draws one line of text.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

public class i {

    public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
        paint.setTextSize(danmaku.v);
        String text = danmaku.m == null ? "" : danmaku.m.toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.z = paint.measureText(text) + 2 * danmaku.x;
        danmaku.A = (fm.descent - fm.ascent) + 2 * danmaku.x;
    }

    public void a(d danmaku, Canvas canvas, float left, float top) {
    }

    public void a(d danmaku, String lineText, Canvas canvas, float x, float y, Paint paint) {
        canvas.drawText(lineText, x, y, paint);
    }

    /** Draws the whole danmaku at (left, top): background, text and border. */
    public void draw(d danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (!danmaku.isMeasured()) {
            a(danmaku, paint, false);
        }
        a(danmaku, canvas, left, top);
        paint.setColor(danmaku.q);
        paint.setTextSize(danmaku.v);
        Paint.FontMetrics fm = paint.getFontMetrics();
        String text = danmaku.m == null ? "" : danmaku.m.toString();
        a(danmaku, text, canvas, left + danmaku.x, top + danmaku.x - fm.ascent, paint);
        if (danmaku.w != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.w);
            canvas.drawRect(left, top, left + danmaku.z, top + danmaku.A, border);
        }
    }
}
