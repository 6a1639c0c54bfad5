/*
 * ButterKnife binding that routes clicks on the iv_add_task view to MainFragment.onClick and
 * removes that link on unbind.
 */
package com.dorvodex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View addTaskView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks iv_add_task; the description text appears in that error.
    view = Utils.findRequiredView(source, R.id.iv_add_task, "method 'onClick'");
    addTaskView = view;
    // Debouncing suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addTaskView.setOnClickListener(null);
    addTaskView = null;
  }
}
