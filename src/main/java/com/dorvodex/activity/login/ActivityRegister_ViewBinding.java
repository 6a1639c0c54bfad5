/*
 * Fills the nine @BindView fields of ActivityRegister and clears them again. The single-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * Each lookup throws if the id is missing or the view has the wrong type. unbind nulls every field
 * and throws if the bindings were already cleared, so it may run once per binding.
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

public class ActivityRegister_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind checks it to detect a second call.
   */
  private ActivityRegister target;

  @UiThread
  public ActivityRegister_ViewBinding(ActivityRegister target) {
    // Binding from the decor view only works after the layout has been set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRegister_ViewBinding(ActivityRegister target, View source) {
    this.target = target;

    // Fields are package-private in ActivityRegister so this class can assign them directly.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.text_login_phone, "field 'etInputPhone'", EditText.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.text_register_code, "field 'etInputCode'", EditText.class);
    // register_tv_get_code is the next-page button and tv_get_code is the countdown code button,
    // matching how ActivityRegister.onClick treats them.
    target.tvToNest = Utils.findRequiredViewAsType(source, R.id.register_tv_get_code, "field 'tvToNest'", TextView.class);
    target.tvShowCodeTime = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvShowCodeTime'", TextView.class);
    target.etInputPsw = Utils.findRequiredViewAsType(source, R.id.et_input_psw, "field 'etInputPsw'", EditText.class);
    target.eyeLayout = Utils.findRequiredViewAsType(source, R.id.eys_layout, "field 'eyeLayout'", LinearLayout.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.img_eye, "field 'imgEye'", ImageView.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.register_goto_url, "field 'tvXy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRegister target = this.target;
    // The target is cleared before the fields, so an exception later in unbind still leaves the
    // binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in ActivityRegister finds null, including the countdown
    // callbacks if a timer is still running.
    target.backLayout = null;
    target.etInputPhone = null;
    target.etInputCode = null;
    target.tvToNest = null;
    target.tvShowCodeTime = null;
    target.etInputPsw = null;
    target.eyeLayout = null;
    target.imgEye = null;
    target.tvXy = null;
  }
}
