/*
 * Wires MeMarkActivity's title, tab layout and pager fields from the window's views and routes
 * back-arrow clicks to the activity's onClick. unbind clears the fields and the listener and may
 * run only once.
 */
package com.dorvodex.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.view.NoScrollViewPagerExt;

public class MeMarkActivity_ViewBinding implements Unbinder {
  private MeMarkActivity target;

  private View backView;

  @UiThread
  public MeMarkActivity_ViewBinding(MeMarkActivity target) {
    // The one-argument form binds against the activity's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeMarkActivity_ViewBinding(final MeMarkActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_show, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_me_join_pager, "field 'mViewPager'", NoScrollViewPagerExt.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap on back calls onClick once.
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
    MeMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMiddle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous class that holds the activity, so the view no
    // longer keeps it reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
