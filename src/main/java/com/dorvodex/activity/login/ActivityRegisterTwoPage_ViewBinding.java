/*
 * Fills the @BindView fields of ActivityRegisterTwoPage and clears them again. The constructor
 * looks up each required view by id under the given root, which is the window's decor view by
 * default. A missing view or one of the wrong type makes the lookup throw. unbind sets every field
 * back to null and may run only once.
 */
package com.dorvodex.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

public class ActivityRegisterTwoPage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ActivityRegisterTwoPage target;

  @UiThread
  public ActivityRegisterTwoPage_ViewBinding(ActivityRegisterTwoPage target) {
    // Uses the whole window as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRegisterTwoPage_ViewBinding(ActivityRegisterTwoPage target, View source) {
    this.target = target;

    // The field description string appears only in the error raised when a view cannot be found or
    // cast.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.comeBackId, "field 'imgBack'", ImageView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", CircleImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.register_tv_get_code, "field 'tvCommit'", TextView.class);
    target.tvSelSex = Utils.findRequiredViewAsType(source, R.id.text_sel_sex, "field 'tvSelSex'", TextView.class);
    target.etInputNickname = Utils.findRequiredViewAsType(source, R.id.text_input_nick, "field 'etInputNickname'", EditText.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRegisterTwoPage target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.imgBack = null;
    target.imgPhoto = null;
    target.tvCommit = null;
    target.tvSelSex = null;
    target.etInputNickname = null;
    target.backLayout = null;
  }
}
