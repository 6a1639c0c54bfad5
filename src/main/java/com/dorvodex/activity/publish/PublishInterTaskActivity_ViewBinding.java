/*
 * ButterKnife binding for PublishInterTaskActivity. The constructor looks up ten views by id and
 * assigns them to the activity's fields. It also attaches debounced click listeners to four views,
 * all of which forward to target.onClick, where the clicked view's id tells them apart. unbind
 * clears the fields and listeners again and works only once. A required id missing from the
 * layout, or of the wrong type, makes the lookup throw with the quoted field or method name.
 */
package com.dorvodex.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvodex.R;

public class PublishInterTaskActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PublishInterTaskActivity target;

  /**
   * This and the next three fields keep the clickable views so unbind can remove their listeners.
   */
  private View viewBaseLeft;

  private View viewSubmit;

  private View viewInteract;

  private View viewMoreContact;

  @UiThread
  public PublishInterTaskActivity_ViewBinding(PublishInterTaskActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run for
    // the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishInterTaskActivity_ViewBinding(final PublishInterTaskActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the view is missing or has
    // the wrong type.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'tvIntroduce'", TextView.class);
    target.tvNewPeopleKnow = Utils.findRequiredViewAsType(source, R.id.new_people_know, "field 'tvNewPeopleKnow'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'tvPay'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_pt_task_des, "field 'mEtTitle'", EditText.class);
    target.mEtAllMoney = Utils.findRequiredViewAsType(source, R.id.et_all_money, "field 'mEtAllMoney'", EditText.class);
    target.mEtEachMoney = Utils.findRequiredViewAsType(source, R.id.et_each_money, "field 'mEtEachMoney'", EditText.class);
    target.mTvImageNum = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'mTvImageNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pt_image, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    viewBaseLeft = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the current one has
    // been handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_publish_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interact, "method 'onClick'");
    viewInteract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_contact, "method 'onClick'");
    viewMoreContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    PublishInterTaskActivity target = this.target;
    // A second call throws instead of dereferencing the already-cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvBaseMiddle = null;
    target.tvIntroduce = null;
    target.tvNewPeopleKnow = null;
    target.tvPay = null;
    target.mEtTitle = null;
    target.mEtAllMoney = null;
    target.mEtEachMoney = null;
    target.mTvImageNum = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    viewBaseLeft.setOnClickListener(null);
    viewBaseLeft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewInteract.setOnClickListener(null);
    viewInteract = null;
    viewMoreContact.setOnClickListener(null);
    viewMoreContact = null;
  }
}
