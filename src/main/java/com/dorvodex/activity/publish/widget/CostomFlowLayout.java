/*
 * Lays out tag chips left to right, wrapping to a new row when the next chip would pass the
 * available width, with a 6 dp gap between chips and between rows. addTags rebuilds all chips from
 * AsopTag names and each chip reports its text through SearchListener. onMeasure and onLayout
 * apply the same wrap rule, so the measured height matches the rows drawn.
 */
package com.dorvodex.activity.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvodex.activity.publish.bean.AsopTag;

import java.util.List;

/**
 * 标签流式布局：标签按行排列，一行放不下时换行，点击标签回调 onTagSelected
 */
public class CostomFlowLayout extends ViewGroup {

    private SearchListener searchListener;
    private final int gap;

    public CostomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, e.g. 12 px at density 2; it also sets the chip padding below.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * 替换全部标签
     */
    public void addTags(List<AsopTag> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (AsopTag tag : tags) {
            final TextView textView = new TextView(getContext());
            textView.setText(tag.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            textView.setTextColor(0xff787878);
            textView.setGravity(Gravity.CENTER);
            // With gap 12 px, chips get 24 px left and right and 6 px top and bottom padding.
            textView.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) {
                        // Reports the chip's text, not the tag id; with no listener set the tap
                        // does nothing.
                        searchListener.onTagSelected(textView.getText().toString());
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit every chip stays on one row.
            maxWidth = Integer.MAX_VALUE;
        }
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A chip wider than the row still goes on the row when it is first, so no empty row is
            // made. Example at maxWidth 100 and gap 6 with three chips 40 wide: 40, then
            // 40+6+40=86 fits, then 86+6+40=132 wraps, giving width 86 and two rows.
            if (lineWidth > 0 && lineWidth + gap + cw > maxWidth) {
                height += lineHeight + gap;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? gap : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            width = Math.max(width, lineWidth);
        }
        // The last row's height is added after the loop since only a wrap adds to height.
        height += lineHeight;
        // resolveSize keeps the wanted size unless the parent's spec caps or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the gap after the previous chip, so this matches the onMeasure
            // test: in that example the third chip would start at 92 and 92+40 exceeds 100, so it
            // wraps.
            if (x > 0 && x + cw > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + gap;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    public interface SearchListener {
        void onTagSelected(String text);
    }
}
