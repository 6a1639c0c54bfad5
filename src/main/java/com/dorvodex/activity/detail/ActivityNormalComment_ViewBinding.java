/*
 * Binds the six views that ActivityNormalComment marks with @BindView to those fields, and clears
 * them again. The constructor looks up and casts each view by id, and unbind nulls the same fields
 * exactly once.
 */
package com.dorvodex.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class ActivityNormalComment_ViewBinding implements Unbinder {
  private ActivityNormalComment target;

  @UiThread
  public ActivityNormalComment_ViewBinding(ActivityNormalComment target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run, as
    // it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNormalComment_ViewBinding(ActivityNormalComment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class; the
    // quoted text names the field in that error.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvPicCount'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.commit, "field 'tvComment'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNormalComment target = this.target;
    // A repeated unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.etComment = null;
    target.tvCommentCount = null;
    target.tvPicCount = null;
    target.tvComment = null;
    target.recyclerView = null;
  }
}
