/*
 * Finds ActivityMessage's two header layouts, its list and its back layout by id and stores them
 * in its fields; unbind sets them back to null. The one-argument constructor searches the window's
 * decor view, so setContentView must already have run.
 */
package com.dorvodex.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;

public class ActivityMessage_ViewBinding implements Unbinder {
  private ActivityMessage target;

  @UiThread
  public ActivityMessage_ViewBinding(ActivityMessage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMessage_ViewBinding(ActivityMessage target, View source) {
    this.target = target;

    // A missing id or a view of another type makes each lookup throw, and the field name appears
    // in the message.
    target.heaperLayout = Utils.findRequiredViewAsType(source, R.id.heaper_layoyut, "field 'heaperLayout'", RelativeLayout.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", RelativeLayout.class);
    target.msgLisview = Utils.findRequiredViewAsType(source, R.id.msg_listview, "field 'msgLisview'", PullToRefreshListView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMessage target = this.target;
    // target is cleared first, so a repeated unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heaperLayout = null;
    target.msgLayout = null;
    target.msgLisview = null;
    target.backLayout = null;
  }
}
