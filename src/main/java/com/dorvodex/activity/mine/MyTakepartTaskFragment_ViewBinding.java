/*
 * Connects the fragment's RecyclerView and pull-refresh frame to their views by id; unbind clears
 * both fields.
 */
package com.dorvodex.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dorvodex.R;

public class MyTakepartTaskFragment_ViewBinding implements Unbinder {
  private MyTakepartTaskFragment target;

  @UiThread
  public MyTakepartTaskFragment_ViewBinding(MyTakepartTaskFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no view with this id or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ts, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTakepartTaskFragment target = this.target;
    // A second unbind call fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
