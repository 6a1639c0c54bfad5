/*
 * Adds right-hand spacing between the items of a horizontal RecyclerView, and skips the last item
 * so no gap trails the list.
 */
package com.dorvodex.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的间距：除最后一项外，每项右侧留出 space 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView.Adapter adapter;
    private final int space;

    public SpaceItemDecoration(Context context, RecyclerView.Adapter adapter, int space) {
        this.adapter = adapter;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Uses the layout state's count when no adapter was given; e.g. with 5 items, positions 0
        // to 3 get the space and position 4 gets none.
        int count = adapter == null ? state.getItemCount() : adapter.getItemCount();
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.right = space;
        }
    }
}
