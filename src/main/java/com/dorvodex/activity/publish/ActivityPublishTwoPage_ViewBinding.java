/*
 * Fills the view fields of ActivityPublishTwoPage by looking up each id under a root view and
 * casting it to the field's type, and clears them again in unbind. The one-argument constructor
 * uses the activity window's decor view as that root. Each field-name string labels the error
 * reported when an id is missing or its view has another type. unbind clears the stored target
 * before the fields, so a second call throws IllegalStateException.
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

public class ActivityPublishTwoPage_ViewBinding implements Unbinder {
  private ActivityPublishTwoPage target;

  @UiThread
  public ActivityPublishTwoPage_ViewBinding(ActivityPublishTwoPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPublishTwoPage_ViewBinding(ActivityPublishTwoPage target, View source) {
    this.target = target;

    // The fields are assigned directly on the activity, so they cannot be private there.
    target.tvNest = Utils.findRequiredViewAsType(source, R.id.nest, "field 'tvNest'", TextView.class);
    target.tvBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'tvBackLayout'", LinearLayout.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.setLocationLayout = Utils.findRequiredViewAsType(source, R.id.set_location_layout, "field 'setLocationLayout'", RelativeLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_show_location, "field 'tvLocation'", TextView.class);
    target.tvFanwei = Utils.findRequiredViewAsType(source, R.id.tv_show_fanwei, "field 'tvFanwei'", TextView.class);
    target.imgActiveHz = Utils.findRequiredViewAsType(source, R.id.img_hz_active, "field 'imgActiveHz'", ImageView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    target.tvShowSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvShowSex'", TextView.class);
    target.ageLayout = Utils.findRequiredViewAsType(source, R.id.age_layout, "field 'ageLayout'", RelativeLayout.class);
    target.tvShowAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvShowAge'", TextView.class);
    target.singLayout = Utils.findRequiredViewAsType(source, R.id.sing_layout, "field 'singLayout'", RelativeLayout.class);
    target.tvShowSing = Utils.findRequiredViewAsType(source, R.id.tv_sing, "field 'tvShowSing'", TextView.class);
    target.tvHbCount = Utils.findRequiredViewAsType(source, R.id.tv_hb_count, "field 'tvHbCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPublishTwoPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNest = null;
    target.tvBackLayout = null;
    target.imgLocation = null;
    target.setLocationLayout = null;
    target.tvLocation = null;
    target.tvFanwei = null;
    target.imgActiveHz = null;
    target.sexLayout = null;
    target.tvShowSex = null;
    target.ageLayout = null;
    target.tvShowAge = null;
    target.singLayout = null;
    target.tvShowSing = null;
    target.tvHbCount = null;
  }
}
