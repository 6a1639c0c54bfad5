/*
 * Connects BaseListActivity2's three view fields to views found by id and clears them again on
 * unbind. A missing view or a wrong type makes the constructor throw, with the field named in the
 * message. Calling unbind a second time throws IllegalStateException, because the target has
 * already been set to null.
 */
package com.dorvodex.activity.listfunction2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;

public class BaseListActivity2_ViewBinding implements Unbinder {
  private BaseListActivity2 target;

  @UiThread
  public BaseListActivity2_ViewBinding(BaseListActivity2 target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseListActivity2_ViewBinding(BaseListActivity2 target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_base_left, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_home_pull_refresh_list, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.listView = null;
  }
}
