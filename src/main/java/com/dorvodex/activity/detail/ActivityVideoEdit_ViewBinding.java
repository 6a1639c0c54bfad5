/*
 * Connects six views of the video edit layout to ActivityVideoEdit's fields when constructed, and
 * sets them back to null on unbind. No click listeners are attached here. The binder holds the
 * target only between construction and unbind, and unbind may run once.
 */
package com.dorvodex.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.activity.publish.widget.CostomFlowLayout;

/**
 * Binds the views of ActivityVideoEdit by id. Each lookup throws if the id is missing or has the
 * wrong type, naming the field in the message.
 */
public class ActivityVideoEdit_ViewBinding implements Unbinder {
  private ActivityVideoEdit target;

  @UiThread
  public ActivityVideoEdit_ViewBinding(ActivityVideoEdit target) {
    // The one-argument form searches the window's decor view, so it needs setContentView to have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVideoEdit_ViewBinding(ActivityVideoEdit target, View source) {
    this.target = target;

    // Lookups run in order, so the first missing id throws and leaves any earlier fields already
    // set on the activity.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.publsh_flow_layout, "field 'flowLayout'", CostomFlowLayout.class);
    target.topImgLayout = Utils.findRequiredViewAsType(source, R.id.top_img_layout, "field 'topImgLayout'", RelativeLayout.class);
    target.imgVideoPhoto = Utils.findRequiredViewAsType(source, R.id.img_show_video, "field 'imgVideoPhoto'", ImageView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'tvCommit'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVideoEdit target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.topImgLayout = null;
    target.imgVideoPhoto = null;
    target.etTitle = null;
    target.tvCommit = null;
    target.backLayout = null;
  }
}
