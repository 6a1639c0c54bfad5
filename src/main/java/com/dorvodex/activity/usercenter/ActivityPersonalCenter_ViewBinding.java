/*
 * Fills the nine @BindView fields of ActivityPersonalCenter from a view tree and clears them again
 * in unbind. The one-argument constructor roots the lookup at the window's decor view, and the
 * two-argument one takes any source view. Each field is set at construction time. unbind may be
 * called only once.
 */
package com.dorvodex.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.activity.detail.weight.MyXRecycler;

public class ActivityPersonalCenter_ViewBinding implements Unbinder {
  private ActivityPersonalCenter target;

  @UiThread
  public ActivityPersonalCenter_ViewBinding(ActivityPersonalCenter target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPersonalCenter_ViewBinding(ActivityPersonalCenter target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is absent or the view has
    // a different type, so a layout change shows up as soon as the binder is built.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.mxView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mxView'", MyXRecycler.class);
    target.rigthLayout1 = Utils.findRequiredViewAsType(source, R.id.right_layout1, "field 'rigthLayout1'", LinearLayout.class);
    target.tvBottomActive = Utils.findRequiredViewAsType(source, R.id.tv_bottom_active, "field 'tvBottomActive'", TextView.class);
    target.tvBottomMsg = Utils.findRequiredViewAsType(source, R.id.tv_bottom_msg, "field 'tvBottomMsg'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPersonalCenter target = this.target;
    // The target is dropped on the first unbind, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null removes the activity's references to the bound views. Any later
    // use of them throws NullPointerException.
    target.topLayout = null;
    target.tvTitle = null;
    target.rightLayout = null;
    target.leftLayout = null;
    target.mxView = null;
    target.rigthLayout1 = null;
    target.tvBottomActive = null;
    target.tvBottomMsg = null;
    target.bottomLayout = null;
  }
}
