/*
 * Presents the video player screen. It keeps an item list and a start position, builds a
 * PlayerTaskAdapter in initPlayer and hands it to the view, then forwards pause, resume, start,
 * suspend and release calls to that adapter. Reporting and sharing open dialogs whose callbacks
 * call VideoRepository or ShareHelper, and a successful play count is broadcast on EventBus.
 * setItems must come before initPlayer, because the adapter copies the list when it is created.
 */
package com.dorvodex.aliyunplayertask;

import android.app.Activity;
import android.app.FragmentManager;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvodex.R;
import com.dorvodex.helper.ShareHelper;
import com.dorvodex.dialogfragment.FragmentDialogReport;
import com.dorvodex.dialogfragment.FragmentDialogShare;
import com.dorvodex.model.bean.ReportParams;
import com.dorvodex.model.bean.ShareSdkParams;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.repository.VideoContract;
import com.dorvodex.model.repository.VideoRepository;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayerTaskPresenter implements PlayerTaskContract.Presenter, FragmentDialogReport.ReportListener {

  private List<VideoPlayerAdapterParams> items = new ArrayList<>();
  private PlayerTaskAdapter adapter;
  private int position;
  private PlayerTaskContract.PlayerTaskView view;
  private String reportUserId;
  private String reportObjId;

  public PlayerTaskPresenter(PlayerTaskContract.PlayerTaskView view) {
    this.view = view;
    // Registers itself with the view during construction, so the view has a presenter before any
    // other call.
    this.view.setPresenter(this);
  }

  /**
   * A null list keeps the old items but still updates the position.
   */
  public void setItems(List<VideoPlayerAdapterParams> newItems, int position) {
    if (newItems != null) {
      items.clear();
      items.addAll(newItems);
    }
    this.position = position;
  }

  @Override public void perform() {

  }

  /**
   * Creates a new adapter on each call; the lifecycle methods below do nothing until this has run.
   */
  @Override public void initPlayer() {
    adapter = new PlayerTaskAdapter(view.getContext());
    adapter.setItems(items);
    view.showAdapter(adapter, position);
  }

  @Override public void resumePlayer() {
    if (AppUtils.isNotNull(adapter)) {
      adapter.resume();
    }
  }

  @Override public void releasePlayer() {
    if (AppUtils.isNotNull(adapter)) {
      adapter.release();
    }
  }

  @Override public void pausePlayer() {
    if (AppUtils.isNotNull(adapter)) {
      adapter.pause();
    }
  }

  @Override public void startPlayer() {
    if (AppUtils.isNotNull(adapter)) {
      adapter.play();
    }
  }

  @Override public void setPaused(boolean paused) {
    if (AppUtils.isNotNull(adapter)) {
      adapter.setSuspended(paused);
    }
  }

  /**
   * Stores the ids for onReportClicked, which runs when the dialog confirms. The view's context
   * must be an Activity for the cast to succeed.
   */
  @Override public void reportVideo(String userId, String objId) {
    this.reportUserId = userId;
    this.reportObjId = objId;
    FragmentManager fragmentManager = ((Activity) view.getContext()).getFragmentManager();
    FragmentDialogReport report = new FragmentDialogReport();
    report.setListener(this);
    report.show(fragmentManager, "MyAliyunPlayerTaskPresenter");
  }

  /**
   * Sends the stored ids with report type "40" and toasts either success or the error message.
   */
  @Override public void onReportClicked() {
    ReportParams params = new ReportParams();
    params.setUserId(this.reportUserId);
    params.setType("40");
    params.setObjId(this.reportObjId);
    VideoRepository.getInstance().reportVideo(params, new VideoContract.ReportCallback() {
      @Override public void onSuccess() {
        ToastUtils.showToast(view.getContext(), "举报成功");
      }

      @Override public void onError(String msg) {
        ToastUtils.showToast(view.getContext(), msg);
      }
    });
  }

  @Override public void shareVideo(final ShareSdkParams params) {
    FragmentManager fragmentManager = ((Activity) view.getContext()).getFragmentManager();
    FragmentDialogShare share = new FragmentDialogShare();
    share.setListener(new FragmentDialogShare.ShareListener() {
      // Pauses playback before handing off to the chosen share target.
      @Override public void onShareItemClick(int id) {
        if (params != null) {
          pausePlayer();
          params.setPlatform(platformNameFor(id));
          ShareHelper.getInstance().share(view.getContext(), params);
        }
      }
    });
    share.show(fragmentManager, "MyAliyunPlayerTaskPresenter");
  }

  @Override public void addPlayCount(final String id) {
    VideoRepository.getInstance().addPlayCount(id, new VideoContract.PlayCallback() {
      @Override public void onSuccess() {
        // On success, broadcasts an ApiResult with code 16 and the video id; failures are ignored.
        EventBus.getDefault().post(new ApiResult(16, id));
      }

      @Override public void onError(String msg) {

      }
    });
  }

  /**
   * Maps a share dialog item id to a ShareSDK platform name; an unknown id yields an empty name.
   */
  private String platformNameFor(int viewId) {
    String name = "";
    switch (viewId) {
      case R.id.dialog_fragment_share_li_wechat:
        name = Wechat.NAME;
        break;
      case R.id.dialog_fragment_share_li_wechat_space:
        name = WechatMoments.NAME;
        break;
      case R.id.dialog_fragment_share_li_weibo:
        name = SinaWeibo.NAME;
        break;
      case R.id.dialog_fragment_share_li_qq:
        name = QQ.NAME;
        break;
      case R.id.dialog_fragment_share_li_qq_space:
        name = QZone.NAME;
    }
    return name;
  }
}
