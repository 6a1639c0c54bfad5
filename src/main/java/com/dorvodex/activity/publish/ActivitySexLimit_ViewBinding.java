/*
 * ButterKnife binding for ActivitySexLimit. The constructor finds the back row and the three
 * option rows under a root view and writes them into the activity's package-private fields, and
 * unbind clears those fields again. The one-argument constructor searches from the activity
 * window's decor view.
 */
package com.dorvodex.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class ActivitySexLimit_ViewBinding implements Unbinder {
  private ActivitySexLimit target;

  @UiThread
  public ActivitySexLimit_ViewBinding(ActivitySexLimit target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySexLimit_ViewBinding(ActivitySexLimit target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given class, so a field
    // is never left silently null.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.wuLayout = Utils.findRequiredViewAsType(source, R.id.wu_layout, "field 'wuLayout'", RelativeLayout.class);
    target.girlLayout = Utils.findRequiredViewAsType(source, R.id.girl_layout, "field 'girlLayout'", RelativeLayout.class);
    target.boyLayout = Utils.findRequiredViewAsType(source, R.id.boy_layout, "field 'boyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySexLimit target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.wuLayout = null;
    target.girlLayout = null;
    target.boyLayout = null;
  }
}
