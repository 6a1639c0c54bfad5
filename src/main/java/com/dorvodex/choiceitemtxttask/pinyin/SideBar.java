/*
 * Draws the index letters in rows of equal height and maps each touch's vertical position to one
 * of those rows. The selected field links drawing and touch handling. A touch sets it to the row
 * under the finger and redraws the view, so that letter is highlighted. Lifting the finger or
 * cancelling the gesture resets it to -1 and hides the preview TextView. The listener and the
 * TextView are both optional and may be set in either order.
 */
package com.dorvodex.choiceitemtxttask.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：A~Z 与 # 从上到下等分排列。手指按下或滑过某个字母时回调监听器，并在 textView 中
 * 显示该字母；抬起手指后隐藏 textView。
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Row index of the highlighted letter. The value -1 means none, and it matches no row in
     * onDraw.
     */
    private int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * The TextView that shows the touched letter in large type; it stays hidden while untouched.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height, so a 540 px view gives 27 rows of 20 px.
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            // Centres the text in its row. Because ascent is negative, subtracting half of descent
            // plus ascent moves the baseline below the row's middle, which is at y 10 for row 0 of
            // a 20 px row.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reverses the row division in onDraw: y 45 on a 540 px view gives 45 / 540 × 27 = 2.25,
        // which is cut to 2, so "C". An index outside the array, from a finger slid past the
        // bottom or well above the top, is skipped by the bounds check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Only a change of letter is reported, so sliding within one letter calls back once.
                if (index != selected && index >= 0 && index < LETTERS.length) {
                    selected = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true consumes every event, so the view keeps getting the move and up events of
        // a gesture it received the down of. Since super is not called, onTouchEvent and any click
        // listener set on this view are never reached.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
