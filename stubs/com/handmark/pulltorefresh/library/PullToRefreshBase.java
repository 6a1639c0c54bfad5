// Stand-in for handmark PullToRefreshBase (not served): a vertical layout around a refreshable view. Pulling
// down at its top (or up at its end), as the mode allows, shows a header (footer) label and tells the
// OnRefreshListener2 until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three modes exist here; the library's Mode also has PULL_FROM_START, PULL_FROM_END and
     * MANUAL_REFRESH_ONLY, so in this stub a pull up at the end works only with BOTH.
     */
    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float PULL_DISTANCE_DP = 48;

    private final T refreshableView;
    protected final FrameLayout refreshableViewWrapper;
    private final LoadingLabel header;
    private final LoadingLabel footer;
    private final int touchSlop;
    /**
     * The mode starts as pull down only and changes only through setMode, because this stub
     * ignores a ptrMode attribute in the layout file; the library reads that attribute in its
     * constructor.
     */
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private float downY;
    private boolean pullingStart;
    private boolean pullingEnd;
    private boolean built;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLabel(context, "下拉刷新");
        footer = new LoadingLabel(context, "上拉加载");
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    /** Children given in the layout file go into the refreshable view (a ScrollView's content). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first content at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last content at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) header.setLastUpdatedLabel(label);
                if (includeEnd) footer.setLastUpdatedLabel(label);
            }
        };
    }

    private boolean canPullStart() {
        return mode == Mode.PULL_DOWN_TO_REFRESH || mode == Mode.BOTH;
    }

    private boolean canPullEnd() {
        return mode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullingStart = false;
                pullingEnd = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && canPullStart() && isReadyForPullStart()) {
                    pullingStart = true;
                } else if (-dy > touchSlop && canPullEnd() && isReadyForPullEnd()) {
                    pullingEnd = true;
                }
                return pullingStart || pullingEnd;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullingStart && !pullingEnd) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                float needed = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                // The pull is a fixed 48 dp measured between down and up, and the header or footer
                // appears only after release; the library drags its header into view during the
                // pull and compares the pull with the header's size.
                if (pullingStart && dy >= needed) {
                    startRefresh(true);
                } else if (pullingEnd && -dy >= needed) {
                    startRefresh(false);
                }
                pullingStart = false;
                pullingEnd = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pullingStart = false;
                pullingEnd = false;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? header : footer).setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /** Header/footer: what the pull does, and the last-updated label under it. */
    private static class LoadingLabel extends TextView {
        private final String action;

        LoadingLabel(Context context, String action) {
            super(context);
            this.action = action;
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setText(action);
            setVisibility(GONE);
        }

        void setLastUpdatedLabel(CharSequence label) {
            setText(label == null || label.length() == 0 ? action : action + "\n" + label);
        }
    }
}
