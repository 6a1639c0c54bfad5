/*
 * Binds the page's two views from a root view and clears them again: the one-argument constructor
 * uses the activity's window decor view as that root, and findRequiredViewAsType looks up each id
 * and casts it to the field's type.
 */
package com.dorvodex.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.activity.detail.weight.MyXRecycler;

public class ActivityShowVideoLibiaryPage_ViewBinding implements Unbinder {
  private ActivityShowVideoLibiaryPage target;

  @UiThread
  public ActivityShowVideoLibiaryPage_ViewBinding(ActivityShowVideoLibiaryPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShowVideoLibiaryPage_ViewBinding(ActivityShowVideoLibiaryPage target, View source) {
    this.target = target;

    target.xr = Utils.findRequiredViewAsType(source, R.id.rv, "field 'xr'", MyXRecycler.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityShowVideoLibiaryPage target = this.target;
    // unbind works once; a second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xr = null;
    target.backLayout = null;
  }
}
