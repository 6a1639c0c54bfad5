/*
 * Binds TaskManageActivity's title, list and pull-refresh views, and wires the left header image
 * to the activity's onClick(). The one-argument constructor searches the window's decor view,
 * while the two-argument one searches any given root. unbind clears the fields and the click
 * listener, and throws if it is called twice.
 */
package com.dorvodex.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dorvodex.R;

public class TaskManageActivity_ViewBinding implements Unbinder {
  private TaskManageActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View ivBaseLeft;

  @UiThread
  public TaskManageActivity_ViewBinding(TaskManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskManageActivity_ViewBinding(final TaskManageActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    ivBaseLeft = view;
    // The debouncing listener ignores repeat taps in quick succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMiddle = null;
    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;

    ivBaseLeft.setOnClickListener(null);
    ivBaseLeft = null;
  }
}
