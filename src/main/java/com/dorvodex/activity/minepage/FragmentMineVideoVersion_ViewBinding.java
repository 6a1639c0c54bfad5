/*
 * Binds FragmentMineVideoVersion's annotated fields to views by id. ButterKnife.bind creates this
 * object with the inflated layout, the constructor looks up each id and assigns the matching
 * field, and unbind sets those fields back to null.
 */
package com.dorvodex.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

public class FragmentMineVideoVersion_ViewBinding implements Unbinder {
  private FragmentMineVideoVersion target;

  @UiThread
  public FragmentMineVideoVersion_ViewBinding(FragmentMineVideoVersion target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'", ViewPager.class);
    target.middleHuLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'middleHuLayout'", RelativeLayout.class);
    target.tvMiddleHu = Utils.findRequiredViewAsType(source, R.id.txt_mine_hu, "field 'tvMiddleHu'", TextView.class);
    target.tvMiddleHuLine = Utils.findRequiredViewAsType(source, R.id.tex_mine_hu_line, "field 'tvMiddleHuLine'", TextView.class);
    target.middleVideoLayout = Utils.findRequiredViewAsType(source, R.id.left_middle_layout, "field 'middleVideoLayout'", RelativeLayout.class);
    target.tvMiddleVideo = Utils.findRequiredViewAsType(source, R.id.txt_mine_video, "field 'tvMiddleVideo'", TextView.class);
    target.tvMiddleVideoLine = Utils.findRequiredViewAsType(source, R.id.txt_mine_video_line, "field 'tvMiddleVideoLine'", TextView.class);
    target.middleYingLayout = Utils.findRequiredViewAsType(source, R.id.right_middle_layout, "field 'middleYingLayout'", RelativeLayout.class);
    target.tvMiddleYing = Utils.findRequiredViewAsType(source, R.id.txt_mine_ying, "field 'tvMiddleYing'", TextView.class);
    target.tvMiddleYingLine = Utils.findRequiredViewAsType(source, R.id.txt_mine_ying_line, "field 'tvMiddleYingLine'", TextView.class);
    target.imgCirclePhoto = Utils.findRequiredViewAsType(source, R.id.iv_pi_header, "field 'imgCirclePhoto'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.main_head_tv_name, "field 'tvNickName'", TextView.class);
    target.imgHeadSex = Utils.findRequiredViewAsType(source, R.id.main_head_img_sex, "field 'imgHeadSex'", ImageView.class);
    target.tvPayMoneyCount = Utils.findRequiredViewAsType(source, R.id.main_head_tv_paymoney, "field 'tvPayMoneyCount'", TextView.class);
    target.tvGetMoneyCount = Utils.findRequiredViewAsType(source, R.id.main_head_tv_getmoney, "field 'tvGetMoneyCount'", TextView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.mes_layout, "field 'msgLayout'", LinearLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields are, so a second unbind finds null and throws
    // IllegalStateException instead of running twice.
    FragmentMineVideoVersion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are all null, so code must not touch them until a new
    // binding is made.
    target.mViewPager = null;
    target.middleHuLayout = null;
    target.tvMiddleHu = null;
    target.tvMiddleHuLine = null;
    target.middleVideoLayout = null;
    target.tvMiddleVideo = null;
    target.tvMiddleVideoLine = null;
    target.middleYingLayout = null;
    target.tvMiddleYing = null;
    target.tvMiddleYingLine = null;
    target.imgCirclePhoto = null;
    target.tvNickName = null;
    target.imgHeadSex = null;
    target.tvPayMoneyCount = null;
    target.tvGetMoneyCount = null;
    target.msgLayout = null;
    target.settingLayout = null;
  }
}
