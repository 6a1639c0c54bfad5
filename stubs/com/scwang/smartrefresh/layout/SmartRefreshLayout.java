// Stand-in for SmartRefreshLayout (not served): hosts one content view with a header above and a footer
// below. Pulling down at the top of the content (or autoRefresh) starts a refresh, pulling up at its end
// (or autoLoadMore) starts loading more; the listener is told, and finishRefresh()/finishLoadMore() end the refresh/load.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        RefreshHeader newHeader = defaultHeaderCreator != null ? defaultHeaderCreator.createRefreshHeader(context, this) : null;
        header = newHeader != null ? newHeader : new ClassicsHeader(context);
        RefreshFooter newFooter = defaultFooterCreator != null ? defaultFooterCreator.createRefreshFooter(context, this) : null;
        footer = newFooter != null ? newFooter : new ClassicsFooter(context);
        addPart(header.getView());
        addPart(footer.getView());
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
    }

    private void addPart(View part) {
        part.setVisibility(GONE);
        addView(part, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header or footer declared inside the layout takes the place of the default one.
        RefreshHeader declaredHeader = null;
        RefreshFooter declaredFooter = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && child != header.getView()) {
                declaredHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && child != footer.getView()) {
                declaredFooter = (RefreshFooter) child;
            }
        }
        if (declaredHeader != null) {
            removeView(header.getView());
            header = declaredHeader;
            header.getView().setVisibility(GONE);
        }
        if (declaredFooter != null) {
            removeView(footer.getView());
            footer = declaredFooter;
            footer.getView().setVisibility(GONE);
        }
    }

    /** The first child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        primaryColors = colors;
        // The default creators call this before header and footer exist; the constructor applies it then.
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    /** Sets the listener for refresh and load more. */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Ends the refresh: hides the header. */
    public SmartRefreshLayout finishRefresh() {
        // Hides the header at once, with no delay or animation, unlike the library's
        // finishRefresh(), which animates the header back after a short delay.
        if (refreshing) {
            refreshing = false;
            header.onActiveChanged(false);
            header.getView().setVisibility(GONE);
        }
        return this;
    }

    /** Ends loading more: hides the footer. */
    public SmartRefreshLayout finishLoadMore() {
        // Hides the footer at once, with no delay or animation, unlike the library's
        // finishLoadMore(), which animates it back.
        if (loading) {
            loading = false;
            footer.onActiveChanged(false);
            footer.getView().setVisibility(GONE);
        }
        return this;
    }

    /** Starts a refresh as if the user had pulled down; false while a refresh or load is running. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        // The header appears only by becoming visible, which pushes the content down in the stack,
        // while the library slides the header in with an animation.
        header.getView().setVisibility(VISIBLE);
        header.onActiveChanged(true);
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more as if the user had pulled up at the end; false while a refresh or load is running. */
    public boolean autoLoadMore() {
        if (refreshing || loading) {
            return false;
        }
        loading = true;
        footer.getView().setVisibility(VISIBLE);
        footer.onActiveChanged(true);
        if (listener != null) {
            listener.onLoadMore(this);
        }
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return updateDragDirection(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves while the finger drags here, while the library moves header and
                // content with the pull; only the release below decides.
                updateDragDirection(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dragDirection == 1 && dy >= triggerDistance) {
                    autoRefresh();
                } else if (dragDirection == -1 && -dy >= triggerDistance) {
                    autoLoadMore();
                }
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** A pull counts once it passes the touch slop and the content cannot scroll further that way. */
    private boolean updateDragDirection(float dy) {
        if (dragDirection != 0) {
            return true;
        }
        if (refreshing || loading) {
            return false;
        }
        View content = getContent();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            dragDirection = 1;
        } else if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
            dragDirection = -1;
        }
        return dragDirection != 0;
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int innerHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        int used = 0;
        for (View part : new View[]{header.getView(), footer.getView()}) {
            if (part.getVisibility() != GONE) {
                part.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                used += part.getMeasuredHeight();
            }
        }
        View content = getContent();
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                content.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                content.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - used), MeasureSpec.EXACTLY));
            }
            contentHeight = content.getMeasuredHeight();
        }
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(used + contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContent();
        // Header, content and footer are stacked top to bottom, and a GONE part takes no room,
        // unlike the library, which keeps the header above the top edge and offsets the content.
        for (View child : new View[]{header.getView(), content, footer.getView()}) {
            if (child != null && child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
