/*
 * A horizontal progress bar that draws a reached segment, then the "NN%" label, then an unreached
 * segment across the padded width. setProgress clamps and redraws. onMeasure sizes the height for
 * the taller of bar and text. onDraw lays the three pieces out from left to right.
 */
package com.dorvodex.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的水平进度条：已完成段、"NN%" 文字、未完成段依次排开，进度范围 0~100。
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2dp and 3dp, converted to pixels once in the constructor.
     */
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp(2);
        textOffset = dp(3);
        reachedPaint.setColor(Color.parseColor("#FF3D7F"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#FF3D7F"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the text line height or the bar thickness, whichever is larger, rounded
        // up, plus vertical padding. resolveSize then applies the parent's limit, and the width is
        // whatever the parent offers.
        int wanted = (int) Math.ceil(Math.max(barHeight, textPaint.descent() - textPaint.ascent()))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);

        // 已完成段的终点；文字紧跟其后，且不越过右边界
        float reachedEnd = left + (right - left - textWidth) * progress / MAX;
        // The label width is left out of the track so the label still fits at 100%. With 200px
        // between paddings, a 30px label and progress 50, reachedEnd is left + 85.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2,
                    reachedPaint);
        }
        // At progress 0 no reached segment is drawn, and the label sits at the left edge with no
        // gap.
        float textStart = progress > 0 ? reachedEnd + textOffset : left;
        if (textStart + textWidth > right) {
            textStart = right - textWidth;
        }
        // ascent is negative, so subtracting half of descent + ascent centres the text vertically
        // on centerY.
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, baseline, textPaint);

        // Starts one gap after the label. At 100 the label is pulled back to the right edge, so
        // this start passes it and the segment is skipped.
        float unreachedStart = textStart + textWidth + textOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right,
                    centerY + barHeight / 2, unreachedPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
