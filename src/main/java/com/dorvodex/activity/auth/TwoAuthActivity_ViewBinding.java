/*
 * Binds the views of TwoAuthActivity's layout to its fields by looking up each id under a source
 * view, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the source, so the activity's content view must already be set. unbind works once;
 * a second call throws because target is already null.
 */
package com.dorvodex.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class TwoAuthActivity_ViewBinding implements Unbinder {
  private TwoAuthActivity target;

  @UiThread
  public TwoAuthActivity_ViewBinding(TwoAuthActivity target) {
    // The decor view holds the whole window content, so every id below can be found from it once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoAuthActivity_ViewBinding(TwoAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so a layout mismatch fails at bind time rather than as a later null.
    target.mRbAuthStudent = Utils.findRequiredViewAsType(source, R.id.rb_auth_student, "field 'mRbAuthStudent'", RadioButton.class);
    target.mRbAuthOrg = Utils.findRequiredViewAsType(source, R.id.rb_auth_org, "field 'mRbAuthOrg'", RadioButton.class);
    target.mRgAuth = Utils.findRequiredViewAsType(source, R.id.rg_auth, "field 'mRgAuth'", RadioGroup.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // VLeft and VRight stay plain View, so no type check is made for them.
    target.VLeft = Utils.findRequiredView(source, R.id.V_left, "field 'VLeft'");
    target.VRight = Utils.findRequiredView(source, R.id.V_right, "field 'VRight'");
    target.mIvBaseLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_left, "field 'mIvBaseLeft'", ImageView.class);
    target.mTvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'mTvBaseMiddle'", TextView.class);
    target.mTvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'mTvBaseRight'", TextView.class);
    target.activityTwoAuth = Utils.findRequiredViewAsType(source, R.id.activity_two_auth, "field 'activityTwoAuth'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoAuthActivity target = this.target;
    // Nulling target first marks the binding as spent before the activity's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbAuthStudent = null;
    target.mRbAuthOrg = null;
    target.mRgAuth = null;
    target.mFlContent = null;
    target.VLeft = null;
    target.VRight = null;
    target.mIvBaseLeft = null;
    target.mTvBaseMiddle = null;
    target.mTvBaseRight = null;
    target.activityTwoAuth = null;
  }
}
