/*
 * RecyclerView that adds header views and scroll callbacks. setAdapter wraps the given adapter so
 * the headers take the first positions, and a grid layout manager gives each header a full row. A
 * scroll listener accumulates vertical scroll for MoveCallback. It also calls onLoadMore once when
 * a downward scroll reaches the bottom; further loads wait for loadMoreComplete, just as refresh
 * waits for refreshComplete.
 */
package com.dorvodex.activity.detail.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部的列表：滑到底部时回调加载更多，滚动时回调已滚动的距离（用于标题栏渐变）
 */
public class MyXRecycler extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface MoveCallback {
        void onMove(int range, int offset);
    }

    /**
     * Header order equals position order, and each header's view type encodes its index in this
     * list.
     */
    private final List<View> headerViews = new ArrayList<>();
    private LoadingListener loadingListener;
    private MoveCallback moveCallback;
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * Running sum of every dy since construction; it is never reset.
     */
    private int scrollOffset;
    private WrapAdapter wrapAdapter;

    public MyXRecycler(Context context) {
        this(context, null);
    }

    public MyXRecycler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyXRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The callback receives the total content height and the accumulated offset, which
                // is enough to fade a title bar.
                scrollOffset += dy;
                if (moveCallback != null) {
                    moveCallback.onMove(computeVerticalScrollRange(), scrollOffset);
                }
                // Fires only on downward movement when there is no more room below. loadingMore
                // then stays true until the caller invokes loadMoreComplete; without that call, no
                // further loads happen.
                if (dy > 0 && !loadingMore && !canScrollVertically(1) && loadingListener != null) {
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setMoveCallback(MoveCallback callback) {
        this.moveCallback = callback;
    }

    /** 下拉刷新：调用刷新回调 */
    public void refresh() {
        // Does nothing when there is no listener, or while an earlier refresh has not yet been
        // ended by refreshComplete.
        if (loadingListener != null && !refreshing) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /**
     * Headers can be added before or after setAdapter. When added after, the wrapper is told to
     * rebind everything.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every adapter goes through the wrapper, so inner positions are shifted by the header
        // count. Passing null detaches both adapters.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header positions take the full span and item positions take one span. The
                    // lookup reads headerViews live, so headers added later are covered too. A new
                    // lookup is installed on every grid manager passed in.
                    return position < headerViews.size() ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /** 把头部放在被包装的 adapter 前面 */
    private class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * Header view types are this base plus the header index, so two headers use -10000 and
         * -9999. The inner adapter's view types must stay outside that range.
         */
        private static final int TYPE_HEADER_BASE = -10000;
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Each change in the inner adapter becomes a full refresh of the wrapper, because its
            // positions would otherwise have to be shifted by the header count before being
            // forwarded.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            // Inner positions are offset by the header count: with 2 headers, wrapper position 2
            // is inner position 0.
            return inner.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                View header = headerViews.get(viewType - TYPE_HEADER_BASE);
                // Headers without layout params get full width and content height so the
                // RecyclerView can lay them out.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // The header view itself becomes the holder's item view, so each header exists as
                // a single view instance.
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Headers are already-built views and need no binding. Only inner items are bound,
            // using the shifted position.
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount();
        }
    }
}
