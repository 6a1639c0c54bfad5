/*
 * Binds ActivityToOneLimit's list, back button and title fields from its view tree and clears them
 * on unbind; a second unbind throws.
 */
package com.dorvodex.activity.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class ActivityToOneLimit_ViewBinding implements Unbinder {
  private ActivityToOneLimit target;

  @UiThread
  public ActivityToOneLimit_ViewBinding(ActivityToOneLimit target) {
    // Searches from the decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityToOneLimit_ViewBinding(ActivityToOneLimit target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, and the message names the field.
    target.ageList = Utils.findRequiredViewAsType(source, R.id.age_limit_listview, "field 'ageList'", ListView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityToOneLimit target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ageList = null;
    target.backLayout = null;
    target.tvTitle = null;
  }
}
