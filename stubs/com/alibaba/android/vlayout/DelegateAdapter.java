// Stand-in for alibaba vlayout (not served): a RecyclerView adapter that shows its sub-adapters one after
// another. Items, view types and change notices of the sub-adapters are passed through, and the layout
// manager gets its columns, item spans, margins and gaps from each sub-adapter's layout helper.
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One section: an adapter and the helper that lays it out. */
    public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    /** (section index, section view type) -> own view type, and back. */
    private final Map<Long, Integer> viewTypes = new HashMap<>();
    private final List<int[]> viewTypeKeys = new ArrayList<>();
    private final RecyclerView.ItemDecoration spacing = new SpacingDecoration();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSizeAt(position);
            }
        });
    }

    /** Replaces the sections; list order is display order. */
    public void setAdapters(List<? extends Adapter> newAdapters) {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        adapters.clear();
        observers.clear();
        viewTypes.clear();
        viewTypeKeys.clear();
        int spanCount = 1;
        if (newAdapters != null) {
            for (Adapter adapter : newAdapters) {
                // Each change notice from a section, ranged or not, redraws the whole list in this
                // stub, whereas vlayout's DelegateAdapter passes ranged notices on, shifted by the
                // section's start position.
                RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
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

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        notifyDataSetChanged();
                    }
                };
                adapter.registerAdapterDataObserver(observer);
                adapters.add(adapter);
                observers.add(observer);
                // Here all sections share one grid whose column count is the least common multiple
                // of theirs, so sections of 2 and 3 columns give 6, and a 3-column cell spans 2.
                // vlayout instead lays out each section with its own helper over its own range of
                // positions.
                spanCount = lcm(spanCount, helperOf(adapter).getSpanCount());
            }
        }
        layoutManager.setSpanCount(spanCount);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = find(position);
        int sectionType = adapters.get(place[0]).getItemViewType(place[1]);
        long key = ((long) place[0] << 32) | (sectionType & 0xffffffffL);
        Integer type = viewTypes.get(key);
        if (type == null) {
            type = viewTypeKeys.size();
            viewTypes.put(key, type);
            viewTypeKeys.add(new int[]{place[0], sectionType});
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] key = viewTypeKeys.get(viewType);
        return adapters.get(key[0]).onCreateViewHolder(parent, key[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = find(position);
        adapters.get(place[0]).onBindViewHolder(holder, place[1]);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(spacing);
        recyclerView.addItemDecoration(spacing);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(spacing);
    }

    /** {section index, position inside the section} of an overall position. */
    private int[] find(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < start + count) {
                return new int[]{i, position - start};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    private static LayoutHelper helperOf(Adapter adapter) {
        // This stub calls onCreateLayoutHelper again on every span and offset lookup, while
        // vlayout's DelegateAdapter asks each sub-adapter for its helper once, in setAdapters.
        LayoutHelper helper = adapter.onCreateLayoutHelper();
        return helper != null ? helper : new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    private int spanSizeAt(int position) {
        if (position < 0 || position >= getItemCount()) {
            return layoutManager.getSpanCount();
        }
        int[] place = find(position);
        Adapter adapter = adapters.get(place[0]);
        LayoutHelper helper = helperOf(adapter);
        int columns = helper.getSpanCount();
        int columnSpan = layoutManager.getSpanCount() / columns;
        if (helper.autoExpand) {
            int count = adapter.getItemCount();
            int inLastRow = count % columns;
            if (inLastRow != 0 && place[1] >= count - inLastRow && columns % inLastRow == 0) {
                return columnSpan * (columns / inLastRow);
            }
        }
        return columnSpan;
    }

    private static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    /** Puts each section's margins around it and its gaps between its cells. */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int[] place = find(position);
            Adapter adapter = adapters.get(place[0]);
            LayoutHelper helper = helperOf(adapter);
            int columns = helper.getSpanCount();
            int column = place[1] % columns;
            int row = place[1] / columns;
            int lastRow = (adapter.getItemCount() - 1) / columns;
            // Every cell gives up the same width, so the columns stay equally wide.
            int perCell = (helper.marginLeft + helper.marginRight + (columns - 1) * helper.hGap) / columns;
            int left = helper.marginLeft + column * (helper.hGap - perCell);
            outRect.left = left;
            outRect.right = perCell - left;
            outRect.top = row == 0 ? helper.marginTop : helper.vGap;
            outRect.bottom = row == lastRow ? helper.marginBottom : 0;
        }
    }
}
