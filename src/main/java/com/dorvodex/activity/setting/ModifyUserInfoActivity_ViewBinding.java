/*
 * Looks up three views of ModifyUserInfoActivity by id and assigns them to its @BindView fields,
 * then clears them again on unbind.
 */
package com.dorvodex.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  private ModifyUserInfoActivity target;

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    // With only an activity given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, naming the field in the error.
    target.mTvOrgDes = Utils.findRequiredViewAsType(source, R.id.tv_org_des, "field 'mTvOrgDes'", TextView.class);
    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    target.mLlcollege = Utils.findRequiredViewAsType(source, R.id.ll_unviersity, "field 'mLlcollege'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvOrgDes = null;
    target.mTvOrgName = null;
    target.mLlcollege = null;
  }
}
