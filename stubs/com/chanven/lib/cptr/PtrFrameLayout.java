// Stand-in for chanven CommonPullToRefresh (not served): a layout that holds one content view,
// starts a refresh through its PtrHandler when the content is pulled down from its top, and asks
// the OnLoadMoreListener for more when a RecyclerView content is scrolled to its end.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {

    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean hasMore = true;
    private boolean disableWhenHorizontalMove;
    private float downX;
    private float downY;
    private boolean pulling;
    private final int touchSlop;
    private RecyclerView watched;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        watchContent();
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        watchContent();
    }

    public void disableWhenHorizontalMove(boolean disable) {
        this.disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if the user pulled the content down. */
    public void autoRefresh() {
        if (!refreshing && ptrHandler != null) {
            refreshing = true;
            ptrHandler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    /** Ends a load-more round; hasMore false stops asking until setLoadMoreEnable is called again. */
    public void loadMoreComplete(boolean hasMore) {
        this.loadingMore = false;
        this.hasMore = hasMore;
    }

    protected View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void watchContent() {
        View content = getContentView();
        if (content instanceof RecyclerView && content != watched) {
            watched = (RecyclerView) content;
            watched.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        requestLoadMore();
                    }
                }
            });
        }
    }

    private void requestLoadMore() {
        if (loadMoreEnable && hasMore && !loadingMore && !refreshing && onLoadMoreListener != null) {
            loadingMore = true;
            onLoadMoreListener.loadMore();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (disableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                // This stub has no header view, so it passes null as the header; the library
                // passes its header view here.
                if (dy > touchSlop && !refreshing && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, getContentView(), null)) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            pulling = false;
            // A pull counts only if the finger ends more than three touch slops below where it
            // went down. The content never moves with the finger here, whereas the library drags
            // content and header along and measures the pull against the header's height.
            if (ev.getY() - downY > touchSlop * 3) {
                autoRefresh();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return true;
    }
}
