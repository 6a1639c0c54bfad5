/*
 * Binds ActivityInput's back, commit, and input views. The views are looked up in a given root
 * view, or in the window's decor view by default, and assigned to the activity's package-visible
 * fields; unbind sets those fields back to null. Utils.findRequiredViewAsType throws when a view
 * is missing or has the wrong type, and names the field it was binding.
 */
package com.dorvodex.activity.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class ActivityInput_ViewBinding implements Unbinder {
  private ActivityInput target;

  @UiThread
  public ActivityInput_ViewBinding(ActivityInput target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInput_ViewBinding(ActivityInput target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'imgBack'", ImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityInput target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvCommit = null;
    target.etInput = null;
  }
}
