/*
 * Binds the personal-info screen's views into ActivityPersonalInfo's fields and later releases
 * them. Construction looks up twenty views by resource id under one root view and assigns each to
 * its field. unbind sets all twenty fields back to null and drops the activity reference. An
 * instance serves one bind/unbind cycle: after unbind the target is gone, and a second call
 * throws.
 */
package com.dorvodex.activity.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

public class ActivityPersonalInfo_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null as "already cleared".
   */
  private ActivityPersonalInfo target;

  @UiThread
  public ActivityPersonalInfo_ViewBinding(ActivityPersonalInfo target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content; the layout must already be set with setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPersonalInfo_ViewBinding(ActivityPersonalInfo target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the tree, or the view is not of the given
    // class, the call throws an exception that quotes the field description, so no field is left
    // silently null.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'saveLayout'", LinearLayout.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.user_photo_layout, "field 'photoLayout'", RelativeLayout.class);
    // The photo view must be a CircleImageView; any other view type under this id fails the type
    // check.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", CircleImageView.class);
    target.nickLayout = Utils.findRequiredViewAsType(source, R.id.nick_layout, "field 'nickLayout'", LinearLayout.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    target.tvShowInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvShowInfo'", TextView.class);
    target.realCommit = Utils.findRequiredViewAsType(source, R.id.real_commit_layout, "field 'realCommit'", LinearLayout.class);
    target.tvShenhe = Utils.findRequiredViewAsType(source, R.id.user_shenhe, "field 'tvShenhe'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'tvRealName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.real_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvRealMajorName = Utils.findRequiredViewAsType(source, R.id.real_major_name, "field 'tvRealMajorName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.realAgeLayout = Utils.findRequiredViewAsType(source, R.id.age_layout, "field 'realAgeLayout'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.realStarLayout = Utils.findRequiredViewAsType(source, R.id.star_layout, "field 'realStarLayout'", LinearLayout.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.realBloodLayout = Utils.findRequiredViewAsType(source, R.id.blood_layout, "field 'realBloodLayout'", LinearLayout.class);
    target.tvBooleadType = Utils.findRequiredViewAsType(source, R.id.tv_boolead_type, "field 'tvBooleadType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPersonalInfo target = this.target;
    // The target is read into a local and the field is cleared before the views are released, so a
    // second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity stop holding references to its views.
    target.backLayout = null;
    target.saveLayout = null;
    target.photoLayout = null;
    target.imgPhoto = null;
    target.nickLayout = null;
    target.userNick = null;
    target.userInfoLayout = null;
    target.tvShowInfo = null;
    target.realCommit = null;
    target.tvShenhe = null;
    target.tvRealName = null;
    target.tvSchoolName = null;
    target.tvRealMajorName = null;
    target.tvSex = null;
    target.realAgeLayout = null;
    target.tvBirthday = null;
    target.realStarLayout = null;
    target.tvStar = null;
    target.realBloodLayout = null;
    target.tvBooleadType = null;
  }
}
