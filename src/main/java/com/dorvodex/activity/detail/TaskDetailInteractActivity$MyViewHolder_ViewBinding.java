/*
 * Fills the twenty view fields of one list-item holder from the item's root view, and clears them
 * on unbind. A holder has no window, so unlike the activity binders there is only the two-argument
 * constructor, which takes the item view as its source. Several fields come in pairs, such as
 * ivPraise and ivPraiseExt or tvTopicTitle and tvTopicTitleExt. Each field has its own id, so the
 * item layout must contain both members of every pair. No listeners are set here.
 */
package com.dorvodex.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

/**
 * Binds the views of one TaskDetailInteractActivity list item (item_task_detail_interact) by id.
 */
public class TaskDetailInteractActivity$MyViewHolder_ViewBinding implements Unbinder {
  private TaskDetailInteractActivity.MyViewHolder target;

  @UiThread
  public TaskDetailInteractActivity$MyViewHolder_ViewBinding(TaskDetailInteractActivity.MyViewHolder target, View source) {
    // target is stored before the lookups. If one of them throws, the holder is left with only
    // some fields filled.
    this.target = target;

    target.blueVip = Utils.findRequiredViewAsType(source, R.id.blueVip, "field 'blueVip'", ImageView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.ivPraiseExt = Utils.findRequiredViewAsType(source, R.id.iv_praise_ext, "field 'ivPraiseExt'", ImageView.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
    target.ivReportExt = Utils.findRequiredViewAsType(source, R.id.iv_report_ext, "field 'ivReportExt'", ImageView.class);
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    target.ivRewardExt = Utils.findRequiredViewAsType(source, R.id.iv_reward_ext, "field 'ivRewardExt'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    // The view at this id must be a CircleImageView; any other type throws with a message naming
    // mIvAvatar.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.id_user_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.tvMissionUsername = Utils.findRequiredViewAsType(source, R.id.tv_mission_username, "field 'tvMissionUsername'", TextView.class);
    target.tvNameExt = Utils.findRequiredViewAsType(source, R.id.tv_name_ext, "field 'tvNameExt'", TextView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    target.tvPraiseNumExt = Utils.findRequiredViewAsType(source, R.id.tv_praise_num_ext, "field 'tvPraiseNumExt'", TextView.class);
    target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tvReplyNum'", TextView.class);
    // The id is spelled tv_rewared_num and must match the layout exactly, or the lookup throws.
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_rewared_num, "field 'tvRewardNum'", TextView.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    target.tvTopicTitleExt = Utils.findRequiredViewAsType(source, R.id.tv_topic_title_ext, "field 'tvTopicTitleExt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailInteractActivity.MyViewHolder target = this.target;
    // unbind is allowed once per binder; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the item's views.
    target.blueVip = null;
    target.ivPraise = null;
    target.ivPraiseExt = null;
    target.ivReport = null;
    target.ivReportExt = null;
    target.ivReward = null;
    target.ivRewardExt = null;
    target.llContent = null;
    target.llReply = null;
    target.llTask = null;
    target.mIvAvatar = null;
    target.tvMissionUsername = null;
    target.tvNameExt = null;
    target.tvPraiseNum = null;
    target.tvPraiseNumExt = null;
    target.tvReplyNum = null;
    target.tvRewardNum = null;
    target.tvTaskTime = null;
    target.tvTopicTitle = null;
    target.tvTopicTitleExt = null;
  }
}
