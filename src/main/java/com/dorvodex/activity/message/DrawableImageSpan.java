/*
 * ImageSpan that centers its drawable vertically in the line and reshapes the line's font metrics
 * around the drawable's height. Its size comes from the drawable's bounds, so the bounds must be
 * set; with empty bounds the span is zero wide.
 */
package com.dorvodex.activity.message;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class DrawableImageSpan extends ImageSpan {

    public DrawableImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Shifts the drawable down by half the free space. For example, top 0, bottom 60 and a
        // drawable 30 high give transY 15.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);//在这里指定是跟中心位置对齐
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Above the baseline the line reaches half the drawable height plus a quarter of the
            // font height; below it, half the drawable height minus that quarter. drHeight 40 and
            // fontHeight 20 give ascent -25 and descent 15.
            int top = (drHeight / 2 - fontHeight / 4);
            int bottom = (drHeight / 2 + fontHeight / 4);

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The span width is the bounds' right edge, which equals the drawable width only when the
        // bounds start at x 0.
        return rect.right;
    }
}
