/*
 * Binds TaskDetailInteractActivity's refresh frame, recycler list, reply bar, toolbar and card
 * views to its fields. It also routes clicks on the back arrow, the send button and the add-text
 * field to the activity's onClick(View). The three click views are kept in binder fields so unbind
 * can detach the listener; unbind runs once and nulls every field it set. Construction throws at
 * the first missing id or mismatched type.
 */
package com.dorvodex.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dorvodex.R;

/**
 * Binds the views of TaskDetailInteractActivity by id, and its @OnClick views (back, send, the
 * add-text field; ids pinned in public.xml) to onClick.
 */
public class TaskDetailInteractActivity_ViewBinding implements Unbinder {
  private TaskDetailInteractActivity target;
  private View clickBack;
  private View clickSend;
  private View clickAddText;

  @UiThread
  public TaskDetailInteractActivity_ViewBinding(TaskDetailInteractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailInteractActivity_ViewBinding(final TaskDetailInteractActivity target, View source) {
    this.target = target;

    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.countSizeText = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'countSizeText'", TextView.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'replyLayout'", LinearLayout.class);
    // tv_send is both a field and a click target, so it is found once, cast for the field, and
    // kept as clickSend for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    clickSend = view;
    target.etRyply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etRyply'", EditText.class);
    target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'mTvMiddle'", TextView.class);
    target.mRlToolerOut = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_out, "field 'mRlToolerOut'", RelativeLayout.class);
    target.mRlTooler = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlTooler'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.cardViewUp = Utils.findRequiredViewAsType(source, R.id.cvup, "field 'cardViewUp'", CardView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cardView'", CardView.class);
    // The back and add-text views are click targets only; no activity field holds them.
    clickBack = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    clickAddText = Utils.findRequiredView(source, R.id.et_add_text, "method 'onClick'");

    // One listener instance serves all three views, so the activity's onClick must tell them apart
    // by the view it receives.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    clickBack.setOnClickListener(listener);
    clickSend.setOnClickListener(listener);
    clickAddText.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailInteractActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrameLayout = null;
    target.mRecyclerView = null;
    target.countSizeText = null;
    target.replyLayout = null;
    target.tvSend = null;
    target.etRyply = null;
    target.mTvMiddle = null;
    target.mRlToolerOut = null;
    target.mRlTooler = null;
    target.contentLayout = null;
    target.cardViewUp = null;
    target.cardView = null;

    // The binder's own click fields still hold the views after the target's fields are cleared,
    // which is what lets the listeners be removed here.
    clickBack.setOnClickListener(null);
    clickBack = null;
    clickSend.setOnClickListener(null);
    clickSend = null;
    clickAddText.setOnClickListener(null);
    clickAddText = null;
  }
}
