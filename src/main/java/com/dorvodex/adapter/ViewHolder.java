/*
 * Caches a list row's inflated view and the child views found in it, so an adapter's getView can
 * rebind a recycled row without searching it again. get either inflates a new row tagged with its
 * holder, or takes the holder back from a recycled row's tag and updates its position. The setters
 * look children up through getView's cache and return the holder so calls can be chained.
 */
package com.dorvodex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 通用列表项的ViewHolder，缓存行内的控件
 */
public class ViewHolder {
    /**
     * Child views keyed by view id, filled lazily on first lookup.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<View>();
        this.mPosition = position;
        // Inflated with parent for its layout params but not attached (false), since the list adds
        // the row itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row back to this holder; get relies on it to reuse the holder.
        mConvertView.setTag(this);
    }

    /**
     * 取得行的ViewHolder，convertView为空时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A view whose tag is not a ViewHolder gets a freshly inflated row instead of a failed
        // cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A reused row keeps its inflated layout and cached children; layoutId is not looked at
        // again here.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 通过控件的id获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A miss searches the row once and stores the result, so later calls with the same id are
        // a single map lookup.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextWithColor(int viewId, CharSequence text, int color) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ((ImageView) getView(viewId)).setImageBitmap(bm);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setVisibleView(int viewId, int visibility) {
        return setVisibility(viewId, visibility);
    }

    /**
     * 通过BitmapUtils加载网络图片
     */
    public ViewHolder setImageByUrl(int viewId, String url, BitmapUtils bitmapUtils) {
        // Plain load with no hiding and no clearing; setImageUrl and setImage with three arguments
        // do the same.
        return setImageUrl(viewId, url, bitmapUtils, false, false);
    }

    public ViewHolder setImageUrl(int viewId, String url, BitmapUtils bitmapUtils) {
        return setImageUrl(viewId, url, bitmapUtils, false, false);
    }

    public ViewHolder setImage(int viewId, String url, BitmapUtils bitmapUtils) {
        return setImageUrl(viewId, url, bitmapUtils, false, false);
    }

    public ViewHolder setImage(int viewId, String url, BitmapUtils bitmapUtils, boolean hideWhenEmpty) {
        return setImageUrl(viewId, url, bitmapUtils, hideWhenEmpty, false);
    }

    /**
     * hideWhenEmpty：地址为空时隐藏控件；clearFirst：加载前先清掉复用行上的旧图
     */
    public ViewHolder setImageUrl(int viewId, String url, BitmapUtils bitmapUtils, boolean hideWhenEmpty,
                                  boolean clearFirst) {
        View view = getView(viewId);
        // A null or empty url loads nothing and leaves the image as it was; the view is hidden
        // only when hideWhenEmpty is set.
        if (url == null || url.length() == 0) {
            if (hideWhenEmpty) {
                view.setVisibility(View.GONE);
            }
            return this;
        }
        // Shows the view again, since a recycled row may have been hidden for an earlier empty
        // url.
        if (hideWhenEmpty) {
            view.setVisibility(View.VISIBLE);
        }
        if (clearFirst && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (bitmapUtils != null) {
            bitmapUtils.display(view, url);
        }
        return this;
    }
}
