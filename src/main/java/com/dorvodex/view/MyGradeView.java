/*
 * A GridView that measures to the full height of all its rows, so it does not scroll inside a list
 * item. A release outside every cell is handed to a listener instead of the grid.
 */
package com.dorvodex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 列表项里的图片九宫格：按全部内容的高度展开（不自己滚动），点到格子之外的空白处时回调 OnTouchBlankPositionListener
 */
public class MyGradeView extends GridView {

    public interface OnTouchBlankPositionListener {
        void onTouchBlankPosition(MotionEvent motionEvent);
    }

    private OnTouchBlankPositionListener blankListener;

    public MyGradeView(Context context) {
        super(context);
    }

    public MyGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        this.blankListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry. With AT_MOST, the grid takes all the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, and only while a listener is set. A release over a cell goes
        // to GridView as usual.
        if (blankListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position == AdapterView.INVALID_POSITION) {
                blankListener.onTouchBlankPosition(event);
                // The blank release is consumed and does not reach GridView.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
