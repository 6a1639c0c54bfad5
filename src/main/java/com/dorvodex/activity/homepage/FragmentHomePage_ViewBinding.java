/*
 * Binds FragmentHomePage's search layout and pull-to-refresh list from a view tree, and clears
 * them again. The constructor looks up both views by id and fails if either is missing or of the
 * wrong type; unbind sets the fields to null.
 */
package com.dorvodex.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;

public class FragmentHomePage_ViewBinding implements Unbinder {
  private FragmentHomePage target;

  @UiThread
  public FragmentHomePage_ViewBinding(FragmentHomePage target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'searchLayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_home_pull_refresh_list, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHomePage target = this.target;
    // Clearing target on the first unbind makes any second call throw instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.listView = null;
  }
}
