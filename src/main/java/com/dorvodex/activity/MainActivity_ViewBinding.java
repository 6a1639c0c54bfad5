/*
 * Wires MainActivity's layout to the activity. It looks up views by id, stores two of them in the
 * activity's mLlAuth and mRlDistribute fields, and routes clicks on eight views to the activity's
 * single onClick(View), which must tell them apart by the view it receives. The binder keeps its
 * own reference to every clicked view so that unbind can detach the listeners. unbind may run only
 * once, and afterwards both activity fields are null. Construction must happen after the layout is
 * set, because a missing id or a wrong view type throws.
 */
package com.dorvodex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296529;

  private View view2131296528;

  private View view2131296521;

  private View view2131296522;

  private View view2131296523;

  private View view2131296524;

  private View view2131296525;

  private View view2131296526;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the window's whole decor view, so it works only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the field and the
    // method. A layout edit that drops the view therefore fails at bind time rather than on the
    // first click.
    view = Utils.findRequiredView(source, R.id.ll_realname_real, "field 'mLlAuth' and method 'onClick'");
    target.mLlAuth = Utils.castView(view, R.id.ll_realname_real, "field 'mLlAuth'", LinearLayout.class);
    view2131296529 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_distribute, "field 'mRlDistribute' and method 'onClick'");
    target.mRlDistribute = Utils.castView(view, R.id.rl_distribute, "field 'mRlDistribute'", RelativeLayout.class);
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only click targets. No activity field receives them, so the
    // binder's own reference is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.ll_interact, "method 'onClick'");
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distributer, "method 'onClick'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_contact, "method 'onClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_distribute, "method 'onClick'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_interact, "method 'onClick'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAuth = null;
    target.mRlDistribute = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop keeping it reachable.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
