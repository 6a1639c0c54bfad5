/*
 * Wires the views of the mine screen layout to MineFragment. The constructor finds each view by id
 * in the inflated root and stores eighteen of them in the fragment's fields. It routes clicks from
 * seventeen of them to the fragment's single onClick(View) handler, which tells them apart by the
 * view it is given. Views that carry a click listener are also kept in this object's own fields so
 * unbind can remove the listeners later. The constructor runs first, on the UI thread, and unbind
 * may run only once after it, because a second call throws.
 */
package com.dorvodex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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

/**
 * Implements ButterKnife's Unbinder so the fragment can release every binding made here with one
 * unbind call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released,
   * and unbind uses that to reject a second call.
   */
  private MineFragment target;

  /**
   * Each of these seventeen fields keeps a view that got a click listener, including the four with
   * no matching fragment field, so unbind can still reach them to remove the listener.
   */
  private View viewMineUserHeader;

  private View viewMnLogin;

  private View viewAuth;

  private View viewTakePart;

  private View viewPulishTask;

  private View viewMyWallet;

  private View viewMyIntegral;

  private View viewIntegralMall;

  private View viewRank;

  private View viewMyCollect;

  private View viewMyFocus;

  private View viewInvite;

  private View viewMyLinepay;

  private View viewBase;

  private View viewHeadSetting;

  private View viewHeadHelp;

  private View viewMyUdou;

  /**
   * The ButterKnife lookup helpers throw if an id is absent from source or the view found has the
   * wrong class, and the message quotes the field or method name, so the layout must contain every
   * id listed here with the type cast to.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field assignment and the listener; castView only checks the
    // view's class and casts it to CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_mine_user_header, "field 'mIvHeader' and method 'onClick'");
    target.mIvHeader = Utils.castView(view, R.id.iv_mine_user_header, "field 'mIvHeader'", CircleImageView.class);
    viewMineUserHeader = view;
    // Clicks on any debounced view are ignored until the main thread runs the re-enable step
    // posted after the first click, so a quick double tap reaches target.onClick once, with the
    // tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rL_mn_login, "field 'mRlLogin' and method 'onClick'");
    target.mRlLogin = Utils.castView(view, R.id.rL_mn_login, "field 'mRlLogin'", RelativeLayout.class);
    viewMnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These five views are display-only: they are bound to fields with no listener, so unbind only
    // nulls their fields and this object keeps no other reference to them.
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_mine_redvip, "field 'mIvVip'", ImageView.class);
    target.tvMoName = Utils.findRequiredViewAsType(source, R.id.tv_mo_name, "field 'tvMoName'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_mu_info, "field 'mLlInfo'", LinearLayout.class);
    target.tvMuName = Utils.findRequiredViewAsType(source, R.id.tv_mu_name, "field 'tvMuName'", TextView.class);
    target.tvMuSex = Utils.findRequiredViewAsType(source, R.id.tv_mu_sex, "field 'tvMuSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_auth, "field 'mCvAuth' and method 'onClick'");
    target.mCvAuth = Utils.castView(view, R.id.cv_auth, "field 'mCvAuth'", CardView.class);
    viewAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_take_part, "field 'mRlTakePart' and method 'onClick'");
    target.mRlTakePart = Utils.castView(view, R.id.rl_take_part, "field 'mRlTakePart'", RelativeLayout.class);
    viewTakePart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pulish_task, "field 'mRlPulishTask' and method 'onClick'");
    target.mRlPulishTask = Utils.castView(view, R.id.rl_pulish_task, "field 'mRlPulishTask'", RelativeLayout.class);
    viewPulishTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "field 'mRlMyWallet' and method 'onClick'");
    target.mRlMyWallet = Utils.castView(view, R.id.rl_my_wallet, "field 'mRlMyWallet'", RelativeLayout.class);
    viewMyWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_integral, "field 'mRlMyIntegral' and method 'onClick'");
    target.mRlMyIntegral = Utils.castView(view, R.id.rl_my_integral, "field 'mRlMyIntegral'", RelativeLayout.class);
    viewMyIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integral_mall, "field 'mRlIntegralMall' and method 'onClick'");
    target.mRlIntegralMall = Utils.castView(view, R.id.rl_integral_mall, "field 'mRlIntegralMall'", RelativeLayout.class);
    viewIntegralMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rank, "field 'mRlRank' and method 'onClick'");
    target.mRlRank = Utils.castView(view, R.id.rl_rank, "field 'mRlRank'", RelativeLayout.class);
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collect, "field 'mRlMyCollect' and method 'onClick'");
    target.mRlMyCollect = Utils.castView(view, R.id.rl_my_collect, "field 'mRlMyCollect'", RelativeLayout.class);
    viewMyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_focus, "field 'mRlMyFocus' and method 'onClick'");
    target.mRlMyFocus = Utils.castView(view, R.id.rl_my_focus, "field 'mRlMyFocus'", RelativeLayout.class);
    viewMyFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'mRlInvite' and method 'onClick'");
    target.mRlInvite = Utils.castView(view, R.id.rl_invite, "field 'mRlInvite'", RelativeLayout.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_linepay, "field 'myLinepay' and method 'onClick'");
    target.myLinepay = Utils.castView(view, R.id.rl_my_linepay, "field 'myLinepay'", RelativeLayout.class);
    viewMyLinepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are bound only for clicks; the fragment has no field for them, so the
    // field here is the binding's only way to reach them in unbind.
    view = Utils.findRequiredView(source, R.id.rl_base, "method 'onClick'");
    viewBase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_setting, "method 'onClick'");
    viewHeadSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_help, "method 'onClick'");
    viewHeadHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_udou, "method 'onClick'");
    viewMyUdou = view;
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
    MineFragment target = this.target;
    // A second unbind fails here with IllegalStateException instead of failing later on the
    // already-nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above catches any later call.
    this.target = null;

    // Dropping the fragment's view fields means it no longer holds the view hierarchy through
    // them, and any later use of these fields fails with a NullPointerException instead of
    // touching views that were released.
    target.mIvHeader = null;
    target.mRlLogin = null;
    target.mIvVip = null;
    target.tvMoName = null;
    target.mLlInfo = null;
    target.tvMuName = null;
    target.tvMuSex = null;
    target.mCvAuth = null;
    target.mRlTakePart = null;
    target.mRlPulishTask = null;
    target.mRlMyWallet = null;
    target.mRlMyIntegral = null;
    target.mRlIntegralMall = null;
    target.mRlRank = null;
    target.mRlMyCollect = null;
    target.mRlMyFocus = null;
    target.mRlInvite = null;
    target.myLinepay = null;

    // Each anonymous listener captured target, so removing it keeps a view that outlives this
    // binding from holding the fragment; the field is then nulled as well.
    viewMineUserHeader.setOnClickListener(null);
    viewMineUserHeader = null;
    viewMnLogin.setOnClickListener(null);
    viewMnLogin = null;
    viewAuth.setOnClickListener(null);
    viewAuth = null;
    viewTakePart.setOnClickListener(null);
    viewTakePart = null;
    viewPulishTask.setOnClickListener(null);
    viewPulishTask = null;
    viewMyWallet.setOnClickListener(null);
    viewMyWallet = null;
    viewMyIntegral.setOnClickListener(null);
    viewMyIntegral = null;
    viewIntegralMall.setOnClickListener(null);
    viewIntegralMall = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewMyCollect.setOnClickListener(null);
    viewMyCollect = null;
    viewMyFocus.setOnClickListener(null);
    viewMyFocus = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewMyLinepay.setOnClickListener(null);
    viewMyLinepay = null;
    viewBase.setOnClickListener(null);
    viewBase = null;
    viewHeadSetting.setOnClickListener(null);
    viewHeadSetting = null;
    viewHeadHelp.setOnClickListener(null);
    viewHeadHelp = null;
    viewMyUdou.setOnClickListener(null);
    viewMyUdou = null;
  }
}
