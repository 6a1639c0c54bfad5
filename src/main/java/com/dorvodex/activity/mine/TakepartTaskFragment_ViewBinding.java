/*
 * Fills TakepartTaskFragment's two view fields from an inflated root and clears them on unbind.
 * findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in its
 * message.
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

public class TakepartTaskFragment_ViewBinding implements Unbinder {
  private TakepartTaskFragment target;

  @UiThread
  public TakepartTaskFragment_ViewBinding(TakepartTaskFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ts, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakepartTaskFragment target = this.target;
    // A second unbind throws. The target reference is dropped first, so this binding no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
