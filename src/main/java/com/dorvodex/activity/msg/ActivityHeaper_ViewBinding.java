/*
 * Looks up ActivityHeaper's list, input field and back layout by id and stores them in its fields,
 * then sets them back to null on unbind. The one-argument constructor searches the window's decor
 * view, so setContentView must already have run.
 */
package com.dorvodex.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;

public class ActivityHeaper_ViewBinding implements Unbinder {
  private ActivityHeaper target;

  @UiThread
  public ActivityHeaper_ViewBinding(ActivityHeaper target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHeaper_ViewBinding(ActivityHeaper target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.msgLisview = Utils.findRequiredViewAsType(source, R.id.pull_to_listview, "field 'msgLisview'", PullToRefreshListView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etInput'", EditText.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHeaper target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgLisview = null;
    target.etInput = null;
    target.backLayout = null;
  }
}
