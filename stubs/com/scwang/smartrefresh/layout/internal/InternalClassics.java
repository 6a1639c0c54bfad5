// Stand-in for SmartRefreshLayout (not served): a one-line text bar shared by the classic header and footer.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class InternalClassics extends LinearLayout {
    protected final TextView titleText;
    private final String activeText;
    private final String finishedText;

    protected InternalClassics(Context context, AttributeSet attrs, String idleText, String activeText, String finishedText) {
        super(context, attrs);
        this.activeText = activeText;
        this.finishedText = finishedText;
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText(idleText);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(0xff666666);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return this;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    /**
     * The library's RefreshInternal has no such hook; its classic views change their text through
     * onStateChanged and onFinish, which can also show a failure text.
     */
    public void onActiveChanged(boolean active) {
        titleText.setText(active ? activeText : finishedText);
    }
}
