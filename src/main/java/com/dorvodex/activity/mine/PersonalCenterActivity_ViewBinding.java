/*
 * Binds the personal-centre activity's views and click handlers with ButterKnife and later
 * releases them. The constructor looks up each required view by id under a root view, assigns the
 * plain views to the activity's fields and keeps the five clickable views here, wiring each to the
 * activity's single onClick. unbind reverses that work: it nulls the activity's view fields,
 * removes the five listeners and drops this object's own references. It must follow the
 * constructor and may run only once per binding.
 */
package com.dorvodex.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which treats a null value here as proof that the bindings
   * were already cleared.
   */
  private PersonalCenterActivity target;

  /**
   * The five clickable views are kept so that unbind can detach their listeners; the
   * iv_private_lettle and iv_base_left views are kept only here and never on the activity.
   */
  private View viewIvAttention;

  private View viewIvPiHeader;

  private View viewTvBaseRight;

  private View viewIvPrivateLettle;

  private View viewIvBaseLeft;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set; otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent
    // under source, and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'mIvvAttention' and method 'onClick'");
    target.mIvvAttention = Utils.castView(view, R.id.iv_attention, "field 'mIvvAttention'", ImageView.class);
    viewIvAttention = view;
    // Every listener here calls the same target.onClick, so the activity must tell the views apart
    // by v.getId(); DebouncingOnClickListener ignores repeat clicks that arrive before it
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the typed cast in one call, failing the same way
    // as the two-step form above.
    target.mLlLettle = Utils.findRequiredViewAsType(source, R.id.ll_attention_lettle, "field 'mLlLettle'", LinearLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLlToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pi_header, "field 'mIvHeader' and method 'onClick'");
    // The header is cast to the app's CircleImageView, so a layout that declares another type here
    // fails at bind time.
    target.mIvHeader = Utils.castView(view, R.id.iv_pi_header, "field 'mIvHeader'", CircleImageView.class);
    viewIvPiHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_pi_redvip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_pi_name, "field 'mTvName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_pi_sex, "field 'mIvSex'", ImageView.class);
    target.mTvUniversity = Utils.findRequiredViewAsType(source, R.id.tv_unviersity, "field 'mTvUniversity'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onClick'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    viewTvBaseRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvIdentityDes = Utils.findRequiredViewAsType(source, R.id.tv_Identity_des, "field 'mTvIdentityDes'", TextView.class);
    target.mTvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'mTvBaseMiddle'", TextView.class);
    // Both of these are bound as plain View, so no cast can fail for them.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mVToolbar = Utils.findRequiredView(source, R.id.v_toolbar, "field 'mVToolbar'");
    // The description names only the method because this view gets a listener but no activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_private_lettle, "method 'onClick'");
    viewIvPrivateLettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    viewIvBaseLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second call reaches this line with the field already null, so it throws instead of
    // clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding counts as released even if a later
    // step throws.
    this.target = null;

    // Nulling these fields lets the activity drop its view references, and any later access to
    // them gives a NullPointerException.
    target.mIvvAttention = null;
    target.mLlLettle = null;
    target.mSwipeRefresh = null;
    target.mRlToolbar = null;
    target.mRlHeader = null;
    target.mAppBarLayout = null;
    target.mLlToolbar = null;
    target.mIvBackground = null;
    target.mIvHeaderBg = null;
    target.mIvHeader = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mTvUniversity = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvBaseRight = null;
    target.mTvIdentityDes = null;
    target.mTvBaseMiddle = null;
    target.mView = null;
    target.mVToolbar = null;

    // Each anonymous listener captures the activity, so removing it stops the clickable views from
    // keeping the activity reachable.
    viewIvAttention.setOnClickListener(null);
    viewIvAttention = null;
    viewIvPiHeader.setOnClickListener(null);
    viewIvPiHeader = null;
    viewTvBaseRight.setOnClickListener(null);
    viewTvBaseRight = null;
    viewIvPrivateLettle.setOnClickListener(null);
    viewIvPrivateLettle = null;
    viewIvBaseLeft.setOnClickListener(null);
    viewIvBaseLeft = null;
  }
}
