/*
 * Binds the title view and content frame of MyTakePartTaskActivity and routes clicks on the back
 * view to its onClick, then undoes all of this on unbind. The one-argument constructor searches
 * the activity's decor view.
 */
package com.dorvodex.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class MyTakePartTaskActivity_ViewBinding implements Unbinder {
  private MyTakePartTaskActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public MyTakePartTaskActivity_ViewBinding(MyTakePartTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTakePartTaskActivity_ViewBinding(final MyTakePartTaskActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive together, so a burst of taps calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MyTakePartTaskActivity target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMiddle = null;
    target.flContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
