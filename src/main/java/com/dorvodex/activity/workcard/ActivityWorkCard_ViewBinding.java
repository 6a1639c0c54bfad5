/*
 * Looks up the four views that ActivityWorkCard uses by id, stores them in its fields, and clears
 * those fields again on unbind. Lookups go through Utils.findRequiredViewAsType, which takes a
 * description of each field for its error message.
 */
package com.dorvodex.activity.workcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class ActivityWorkCard_ViewBinding implements Unbinder {
  private ActivityWorkCard target;

  @UiThread
  public ActivityWorkCard_ViewBinding(ActivityWorkCard target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWorkCard_ViewBinding(ActivityWorkCard target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field named in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.imgGz = Utils.findRequiredViewAsType(source, R.id.linggongzi, "field 'imgGz'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_base_left, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWorkCard target = this.target;
    // unbind works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.imgGz = null;
    target.imgBack = null;
    target.tvTitle = null;
  }
}
