/*
 * ButterKnife binding for the publish page: it finds each of the twelve views by id in the source
 * view and assigns it to the matching activity field. unbind clears the same fields and then
 * refuses a second call.
 */
package com.dorvodex.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class ActivityPublishAlterTwoPage_ViewBinding implements Unbinder {
  private ActivityPublishAlterTwoPage target;

  @UiThread
  public ActivityPublishAlterTwoPage_ViewBinding(ActivityPublishAlterTwoPage target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPublishAlterTwoPage_ViewBinding(ActivityPublishAlterTwoPage target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong class, and the quoted
    // field name identifies it in the error.
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.loaction_layout, "field 'locationLayout'", RelativeLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.imgHideState = Utils.findRequiredViewAsType(source, R.id.img_pravacy, "field 'imgHideState'", ImageView.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'countLayout'", RelativeLayout.class);
    target.tvBuyVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvBuyVideoCount'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.money_count, "field 'tvMoneyCount'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvHbTxt = Utils.findRequiredViewAsType(source, R.id.tv_pay_hb_txt, "field 'tvHbTxt'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPublishAlterTwoPage target = this.target;
    // A second unbind throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sexLayout = null;
    target.tvSex = null;
    target.locationLayout = null;
    target.tvLocation = null;
    target.imgHideState = null;
    target.countLayout = null;
    target.tvBuyVideoCount = null;
    target.backLayout = null;
    target.tvMoneyCount = null;
    target.tvPay = null;
    target.tvHbTxt = null;
    target.tvCommit = null;
  }
}
