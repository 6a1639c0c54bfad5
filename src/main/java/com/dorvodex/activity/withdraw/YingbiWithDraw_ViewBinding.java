/*
 * Binds the list, back layout and title views of YingbiWithDraw by id into its fields, and clears
 * them on unbind.
 */
package com.dorvodex.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;

public class YingbiWithDraw_ViewBinding implements Unbinder {
  private YingbiWithDraw target;

  @UiThread
  public YingbiWithDraw_ViewBinding(YingbiWithDraw target) {
    // The window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YingbiWithDraw_ViewBinding(YingbiWithDraw target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup fail with the quoted field name.
    target.listView = Utils.findRequiredViewAsType(source, R.id.withdraw_listview, "field 'listView'", PullToRefreshListView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YingbiWithDraw target = this.target;
    // A second unbind throws, because the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.backLayout = null;
    target.tvTitle = null;
  }
}
