/*
 * Binds the views of a FragmentMine layout to the fragment's fields, and later clears them. The
 * constructor finds each view by id inside source, casts it to the field's type and assigns it.
 * unbind sets every one of those fields back to null and drops the stored fragment. Each instance
 * binds once and can be unbound once.
 */
package com.dorvodex.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null here marks a binding that is
   * already cleared.
   */
  private FragmentMine target;

  /**
   * Every lookup is required, so the layout passed as source must contain all 25 ids. If an id is
   * missing, or its view has another type, the lookup fails with an exception that quotes the
   * field description given beside it.
   */
  @UiThread
  public FragmentMine_ViewBinding(FragmentMine target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.rigthLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rigthLayout'", LinearLayout.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvNoLogin = Utils.findRequiredViewAsType(source, R.id.no_login, "field 'tvNoLogin'", TextView.class);
    target.activeCount = Utils.findRequiredViewAsType(source, R.id.active_count, "field 'activeCount'", TextView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fansCount'", TextView.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", RelativeLayout.class);
    target.rePublish = Utils.findRequiredViewAsType(source, R.id.re_publish, "field 'rePublish'", RelativeLayout.class);
    target.reCanyu = Utils.findRequiredViewAsType(source, R.id.re_canyu, "field 'reCanyu'", RelativeLayout.class);
    target.reCollection = Utils.findRequiredViewAsType(source, R.id.re_collection, "field 'reCollection'", RelativeLayout.class);
    target.reLiaoka = Utils.findRequiredViewAsType(source, R.id.re_liaoka, "field 'reLiaoka'", RelativeLayout.class);
    target.reMoney = Utils.findRequiredViewAsType(source, R.id.re_money, "field 'reMoney'", RelativeLayout.class);
    target.money_yue = Utils.findRequiredViewAsType(source, R.id.re_money_yue, "field 'money_yue'", RelativeLayout.class);
    target.reMessage = Utils.findRequiredViewAsType(source, R.id.re_message, "field 'reMessage'", RelativeLayout.class);
    target.reBlackFriend = Utils.findRequiredViewAsType(source, R.id.re_black, "field 'reBlackFriend'", RelativeLayout.class);
    target.reSetting = Utils.findRequiredViewAsType(source, R.id.re_set, "field 'reSetting'", RelativeLayout.class);
    target.activeLayout = Utils.findRequiredViewAsType(source, R.id.active_layout, "field 'activeLayout'", RelativeLayout.class);
    target.fansLayout = Utils.findRequiredViewAsType(source, R.id.fans_layout, "field 'fansLayout'", RelativeLayout.class);
    target.realnameLayout = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realnameLayout'", LinearLayout.class);
    target.tvBianji = Utils.findRequiredViewAsType(source, R.id.tv_bianji, "field 'tvBianji'", TextView.class);
    // Fetched as a plain View with no cast, so any view type under view_top is accepted.
    target.topView = Utils.findRequiredView(source, R.id.view_top, "field 'topView'");
    target.fansAddCount = Utils.findRequiredViewAsType(source, R.id.fan_add_count, "field 'fansAddCount'", TextView.class);
    target.fansAddLi = Utils.findRequiredViewAsType(source, R.id.fan_add_li, "field 'fansAddLi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is copied into a local before the field is cleared. The nulling below still
    // reaches it, while any later unbind sees null.
    this.target = null;

    // Nulling each field drops the fragment's references to its views so they can be collected
    // once the hierarchy is gone. Code that reads these fields after unbind gets null.
    target.tvTitle = null;
    target.rigthLayout = null;
    target.imgPhoto = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvNoLogin = null;
    target.activeCount = null;
    target.fansCount = null;
    target.reHeader = null;
    target.rePublish = null;
    target.reCanyu = null;
    target.reCollection = null;
    target.reLiaoka = null;
    target.reMoney = null;
    target.money_yue = null;
    target.reMessage = null;
    target.reBlackFriend = null;
    target.reSetting = null;
    target.activeLayout = null;
    target.fansLayout = null;
    target.realnameLayout = null;
    target.tvBianji = null;
    target.topView = null;
    target.fansAddCount = null;
    target.fansAddLi = null;
  }
}
