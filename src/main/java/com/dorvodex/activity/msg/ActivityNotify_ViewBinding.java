/*
 * Looks up ActivityNotify's list by id, stores it in the listview field and clears it on unbind.
 * The one-argument constructor searches the window's decor view, so setContentView must run first.
 */
package com.dorvodex.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;

public class ActivityNotify_ViewBinding implements Unbinder {
  private ActivityNotify target;

  @UiThread
  public ActivityNotify_ViewBinding(ActivityNotify target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNotify_ViewBinding(ActivityNotify target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.pull_to_listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNotify target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
