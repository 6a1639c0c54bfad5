/*
 * Lays out tag strings as fixed 60x20dp TextViews in a RelativeLayout, positioning each one
 * through margins worked out from the previous view's margins. addTags clears the children, stores
 * a fallback width, then chains getNextTextView → getLayoutParams → isNextLine so each view's
 * place depends on the one before. Tapping a tag passes its text to the SearchListener held
 * through a WeakReference, and a long-press consumes the event.
 */
package com.dorvodex.activity.homepage.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CostomFlowLayout extends RelativeLayout {
    /**
     * A weak reference does not keep the listener alive, so the click handler checks both the
     * reference and its referent.
     */
    WeakReference<SearchListener> searchListenerRef;
    /**
     * isNextLine uses this as the row width while getMeasuredWidth() is still 0, as it is before
     * the first layout pass.
     */
    int width;
    public CostomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LayoutParams getLayoutParams(TextView last, String text) {
        RelativeLayout.LayoutParams layoutParams;
        if (last == null) {
            // The first tag sits at the top-left corner with zero margins.
            layoutParams =new LayoutParams(DensityUtils.dpToPx(getContext(), 60.0F), DensityUtils.dpToPx(getContext(), 20.0F));
        }else {

            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            last.measure(w, h);

            int width = DensityUtils.dpToPx(getContext(), 60.0F);
            LayoutParams lastParam = (LayoutParams) last.getLayoutParams();


            layoutParams =new LayoutParams(DensityUtils.dpToPx(getContext(), 60.0F), DensityUtils.dpToPx(getContext(), 20.0F));

            // A wrapped tag starts a new row at left 0, with top = the previous top + 8dp gap +
            // 20dp height.
            if (isNextLine(last, width,text)) {//换行
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = lastParam.topMargin + DensityUtils.dpToPx(getContext(), 8.0F) + DensityUtils.dpToPx(getContext(), 20.0F);
            }  else {
                layoutParams.topMargin = lastParam.topMargin;
                // On the same row, left advances by the 60dp width plus a 5dp gap. At density 1
                // the lefts run 0, 65, 130, 195.
                layoutParams.leftMargin = lastParam.leftMargin + DensityUtils.dpToPx(getContext(), 60.0F) + DensityUtils.dpToPx(getContext(), 5.0F);
            }



        }
        return layoutParams;
    }

    private TextView getNextTextView(TextView last, String text) {
        RelativeLayout.LayoutParams lp =getLayoutParams(last, text);
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(lp);
        textView.setBackgroundResource(R.drawable.activity_bottom_bg);
        textView.setTextColor(0xff787878);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10.0F);
        textView.setText(text);
        textView.setLines(1);
        return textView;
    }

    private boolean isNextLine(TextView last, int w, String text) {
        LayoutParams lastParam = (LayoutParams) last.getLayoutParams();
        int lastEnd = w + lastParam.leftMargin;

        // The row wraps when the previous left + w + another 60dp exceeds the width. For example,
        // with 300px at density 1, a previous left of 130 gives 250 (stays on the row at 195),
        // while 195 gives 315 and wraps, so four tags fit per row.
        return  lastEnd + DensityUtils.dpToPx(getContext(), 60.0F) > (getMeasuredWidth()==0 ? width : getMeasuredWidth());
    }

    public void addTags(ArrayList<String> tags, int width){

        // Clearing first makes repeated calls replace the tags rather than append to them.
        removeAllViews();
        this.width=width;
        // One click listener and one long-click listener instance are shared by all tags.
        TagClickListener clickListener = new TagClickListener();
        TagLongClickListener longClickListener = new TagLongClickListener();

        TextView last = null;
        for (String str : tags){
            last = getNextTextView(last, str);
            last.setOnClickListener(clickListener);
            last.setOnLongClickListener(longClickListener);
            addView(last);
        }

    }

    public void setSearchListener(SearchListener listener) {
        searchListenerRef = new WeakReference<>(listener);
    }


    class TagClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            String text = ((TextView)v).getText().toString();
            if (searchListenerRef!=null) {
                if (searchListenerRef.get()!=null) {
                    searchListenerRef.get().onSearch(text);
                }
            }

        }
    }

    class TagLongClickListener implements OnLongClickListener{
        @Override
        public boolean onLongClick(View v) {
            String text = ((TextView)v).getText().toString();
            if (searchListenerRef!=null) {
                if (searchListenerRef.get()!=null) {

                }
            }
            // Returning true consumes the long-press, so no click follows it.
            return true;
        }
    }

    public interface SearchListener {
        /**
         * Receives the text of the tapped tag.
         */
        void onSearch(String searchStr);
    }
}
