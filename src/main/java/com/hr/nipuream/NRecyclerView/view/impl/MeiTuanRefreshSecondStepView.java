/*
 * View that reserves space for a bitmap decoded from a drawable resource at construction:
 * onMeasure takes its width from the parent's width spec, preferring the bitmap width, and derives
 * the height so the bitmap's aspect ratio is kept. No drawing is done in this class.
 */
package com.hr.nipuream.NRecyclerView.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.hr.nipuream.NRecyclerView.R;

public class MeiTuanRefreshSecondStepView extends View {

    private Bitmap endBitmap;

    public MeiTuanRefreshSecondStepView(Context context) {
        super(context);
        init();
    }

    public MeiTuanRefreshSecondStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeiTuanRefreshSecondStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        endBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pull_end_image_frame_05);
        endBitmap = Bitmap.createBitmap(endBitmap);
    }

    private int measureWidth(int measureSpec) {
        int preferred = endBitmap.getWidth();
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of spec and preferred, and UNSPECIFIED
     * the preferred size; with a 200-pixel bitmap, AT_MOST 300 gives 200.
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement = 0;

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // Take the minimum of the preferred size and what
                // we were told to be.
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }

        return measurement;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; height is width times bitmap height over bitmap width,
        // truncated, so width 300 and a 200x100 bitmap give 150.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureWidth(widthMeasureSpec) * endBitmap.getHeight() / endBitmap.getWidth());
    }
}
