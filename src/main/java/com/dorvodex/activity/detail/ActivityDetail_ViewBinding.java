/*
 * Binds the views of ActivityDetail's layout to its fields and clears them again. The constructor
 * looks up each required view by id and casts it to its field's type, and unbind nulls those same
 * fields exactly once.
 */
package com.dorvodex.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.activity.detail.weight.MyXRecycler;

public class ActivityDetail_ViewBinding implements Unbinder {
  private ActivityDetail target;

  @UiThread
  public ActivityDetail_ViewBinding(ActivityDetail target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetail_ViewBinding(ActivityDetail target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.MxView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'MxView'", MyXRecycler.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back, "field 'backLayout'", LinearLayout.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.toshare_layout, "field 'shareLayout'", LinearLayout.class);
    target.inputBottomLayout = Utils.findRequiredViewAsType(source, R.id.detail_bottom_layout, "field 'inputBottomLayout'", LinearLayout.class);
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.detail_img_bottom, "field 'imgBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetail target = this.target;
    // A second unbind call throws instead of passing silently, because the first call clears
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MxView = null;
    target.backLayout = null;
    target.otherLayout = null;
    target.shareLayout = null;
    target.inputBottomLayout = null;
    target.imgBottom = null;
  }
}
