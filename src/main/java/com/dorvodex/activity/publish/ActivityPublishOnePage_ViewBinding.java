/*
 * Connects the view fields of ActivityPublishOnePage to the views in its layout and clears them
 * again. The one-argument constructor uses the window's decor view as the root. The two-argument
 * one looks up each id under that root with findRequiredViewAsType, which checks that the view
 * exists and has the stated type, and assigns it to the matching field. unbind nulls the stored
 * target and every bound field, and throws IllegalStateException if called a second time.
 */
package com.dorvodex.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class ActivityPublishOnePage_ViewBinding implements Unbinder {
  private ActivityPublishOnePage target;

  @UiThread
  public ActivityPublishOnePage_ViewBinding(ActivityPublishOnePage target) {
    // The decor view holds the views only after setContentView, which is why onCreate binds right
    // after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPublishOnePage_ViewBinding(ActivityPublishOnePage target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the id is missing or has a
    // different view type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.nest = Utils.findRequiredViewAsType(source, R.id.nest, "field 'nest'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", LinearLayout.class);
    target.imgAddPic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'imgAddPic'", ImageView.class);
    target.imgAddLink = Utils.findRequiredViewAsType(source, R.id.add_link, "field 'imgAddLink'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.imgPlayVideo = Utils.findRequiredViewAsType(source, R.id.img_play_video_icon, "field 'imgPlayVideo'", ImageView.class);
    target.imgShowVideoPic = Utils.findRequiredViewAsType(source, R.id.img_play_video, "field 'imgShowVideoPic'", ImageView.class);
    target.showVideoLayout = Utils.findRequiredViewAsType(source, R.id.play_video_layout, "field 'showVideoLayout'", RelativeLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.publsh_flow_layout, "field 'flowLayout'", CostomFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPublishOnePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.nest = null;
    target.tvBack = null;
    target.imgAddPic = null;
    target.imgAddLink = null;
    target.recyclerView = null;
    target.imgPlayVideo = null;
    target.imgShowVideoPic = null;
    target.showVideoLayout = null;
    target.flowLayout = null;
  }
}
