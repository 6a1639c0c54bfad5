/*
 * Binds the RecyclerView and the pull-to-refresh layout of MyPublishTaskFragment from an inflated
 * view, and clears both fields again on unbind. The constructor throws if either view id is
 * missing from the source.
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

public class MyPublishTaskFragment_ViewBinding implements Unbinder {
  private MyPublishTaskFragment target;

  @UiThread
  public MyPublishTaskFragment_ViewBinding(MyPublishTaskFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ts, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishTaskFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
