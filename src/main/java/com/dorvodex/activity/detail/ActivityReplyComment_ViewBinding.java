/*
 * Binds the ten view fields of ActivityReplyComment to their layout ids, and sets them back to
 * null on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class
 * fails at bind time and names the field in the message. The one-argument constructor searches
 * from the activity window's decor view. unbind clears the target reference before the fields, so
 * a second unbind throws IllegalStateException.
 */
package com.dorvodex.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;
import com.dorvodex.view.MyGradeView;

public class ActivityReplyComment_ViewBinding implements Unbinder {
  private ActivityReplyComment target;

  @UiThread
  public ActivityReplyComment_ViewBinding(ActivityReplyComment target) {
    // The window's decor view is the root of the whole content, so every id in the activity layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityReplyComment_ViewBinding(ActivityReplyComment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.id_user_avatar, "field 'imgPhoto'", CircleImageView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.blue_vip, "field 'imgVip'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", PullToRefreshListView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'tvSend'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.commentGrade = Utils.findRequiredViewAsType(source, R.id.comment_gradeview, "field 'commentGrade'", MyGradeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityReplyComment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.imgPhoto = null;
    target.imgVip = null;
    target.listView = null;
    target.tvSend = null;
    target.etComment = null;
    target.backLayout = null;
    target.commentGrade = null;
  }
}
