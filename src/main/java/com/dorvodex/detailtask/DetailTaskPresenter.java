package com.dorvodex.detailtask;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import com.dorvodex.aliyunrecordertask.MyAliyunRecorderActivity;
import com.dorvodex.aliyunuploadtask.MyAliyunUpLoadTaskActivity;
import com.dorvodex.dialogfragment.FragmentDialogNetWork;
import com.dorvodex.dialogfragment.FragmentDialogShare;
import com.dorvodex.helper.ImagePicker;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.helper.ShareHelper;
import com.dorvodex.helper.VideoManager;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.bean.ShareSdkParams;
import com.dorvodex.model.bean.UpLoadVideoParams;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.AliYunPlayerSecret;
import com.dorvodex.model.entity.DetailVideoCover;
import com.dorvodex.model.player.PlayerSecretModel;
import com.dorvodex.model.repository.VideoContract;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

import java.util.List;

/**
 * Presenter of the task detail screen. It loads the task's video covers, shows and hides the
 * notes panel, shares the task, plays covers, and takes part in the task by recording or picking a
 * video. With an interact id set, the new video replaces that earlier entry of the user's instead
 * (upload type 1).
 */
public class DetailTaskPresenter implements DetailTaskContract.Presenter,
        VideoContract.CoverListCallback, ImagePicker.PickerCallback,
        PlayerSecretModel.PlayerSecretListener {

    private DetailTaskContract.DetailTaskView view;
    private VideoContract model;
    private HomePageNeedToDetailInfo taskInfo;
    private boolean notesVisible;
    /**
     * The user's own entry being replaced; null for a new entry.
     */
    private String interactId;
    private boolean coversShown;
    private List<VideoPlayerAdapterParams> playList;
    private int playPosition;

    public DetailTaskPresenter(DetailTaskContract.DetailTaskView view, VideoContract model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    public void setTaskInfo(HomePageNeedToDetailInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public HomePageNeedToDetailInfo getTaskInfo() {
        return taskInfo;
    }

    /**
     * Loads the covers from the top. Without task info (no intent extra) nothing is loaded.
     */
    @Override
    public void perform() {
        if (taskInfo == null) {
            return;
        }
        LoadingHelper.getInstance().show((Activity) view.getHostContext(), "DetailTaskPresenter");
        RefreshNeededAllParams params = new RefreshNeededAllParams();
        params.setPullType("");
        params.setOrderTime("");
        model.loadCovers(taskInfo.getId(), params, this);
    }

    @Override
    public void onSuccess(List<DetailVideoCover> covers) {
        LoadingHelper.getInstance().hide();
        coversShown = true;
        view.showVideoCovers(taskInfo, covers, true);
    }

    /**
     * The task is still shown, without covers, when the first load fails; a failed reload keeps
     * the covers already shown.
     */
    @Override
    public void onError(String error) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getHostContext(), error);
        if (!coversShown) {
            coversShown = true;
            view.showVideoCovers(taskInfo, null, true);
        }
    }

    /**
     * The user's entry was uploaded; the apply button then shows the task as taken part in.
     */
    public void markSubmitted() {
        if (taskInfo != null) {
            taskInfo.setIsSubmit("1");
        }
    }

    // ------------------------ notes -------------------------

    @Override
    public void setNotesVisible(boolean enabled) {
        notesVisible = enabled;
    }

    /**
     * Shows the notes state in the header, then ends the pull gesture that asked for it: showing
     * the notes ends a load-more, hiding them ends a refresh.
     */
    @Override
    public void refreshNotesView() {
        updateHeaderNotes();
        view.finishPull(!notesVisible);
    }

    @Override
    public void hideNotes() {
        notesVisible = false;
        updateHeaderNotes();
    }

    private void updateHeaderNotes() {
        // The cast requires the view to be a DetailTaskFragment; the header exists once covers
        // were shown.
        DetailTaskTopAdapter header = ((DetailTaskFragment) view).headerAdapter;
        if (header != null) {
            header.setNotesVisible(notesVisible);
        }
    }

    // ------------------------ share -------------------------

    /**
     * The fragment is the share dialog's listener and passes the chosen platform to shareTo.
     */
    @Override
    public void showShareMenu() {
        FragmentManager fragmentManager = ((Activity) view.getHostContext()).getFragmentManager();
        FragmentDialogShare dialog = new FragmentDialogShare();
        dialog.setListener((FragmentDialogShare.ShareListener) view);
        dialog.show(fragmentManager, "DetailTaskPresenter");
    }

    /**
     * Type 0 shares the task's detail page.
     */
    @Override
    public void shareTo(String name) {
        if (taskInfo == null) {
            return;
        }
        ShareSdkParams params = new ShareSdkParams();
        params.setPlatform(name);
        params.setType(0);
        params.setTaskId(taskInfo.getId());
        params.setTitle(taskInfo.getTitle());
        params.setText(taskInfo.getDetail());
        params.setCoverImg(taskInfo.getTitleImgUrl());
        ShareHelper.getInstance().share(view.getHostContext(), params);
    }

    // ------------------------ play -------------------------

    /**
     * The player needs the player secret first. Off Wi-Fi the user confirms a dialog before it is
     * fetched.
     */
    @Override
    public void playVideos(List<VideoPlayerAdapterParams> covers, int position) {
        playList = covers;
        playPosition = position;
        if (AppUtils.getNetworkType(view.getHostContext()) != 1) {
            VideoManager.create(view.getHostContext()).showNetworkDialog("DetailTaskPresenter", new FragmentDialogNetWork.NetWorkConfirmListener() {
                @Override
                public void onAfterConfirm() {
                    VideoManager.create(view.getHostContext()).fetchPlayerSecret(null, DetailTaskPresenter.this);
                }
            });
        } else {
            LoadingHelper.getInstance().show((Activity) view.getHostContext(), "DetailTaskPresenter");
            VideoManager.create(view.getHostContext()).fetchPlayerSecret(null, this);
        }
    }

    @Override
    public void onSuccess(AliYunPlayerSecret secret) {
        LoadingHelper.getInstance().hide();
        VideoManager.create(view.getHostContext()).startPlayerActivity(playList, playPosition);
    }

    @Override
    public void onSecretError(String msg) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getHostContext(), "获取播放权限secret失败");
    }

    // ------------------------ take part -------------------------

    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }

    /**
     * Type 0 records a new entry; any other type re-records the entry in interactId.
     */
    public void onRecordClick(int type) {
        if (type == 0) {
            interactId = null;
            if (isSubmitted()) {
                return;
            }
        }
        Context context = view.getHostContext();
        Intent intent = new Intent(context, MyAliyunRecorderActivity.class);
        intent.putExtra("intent_task_id", taskInfo.getId());
        if (type != 0) {
            intent.putExtra("intent_interact_id", interactId);
        }
        context.startActivity(intent);
    }

    /**
     * Re-records one of the user's entries, once the server allows it to be replaced.
     */
    public void recordForInteract(String interactId) {
        this.interactId = interactId;
        checkReupload(new Runnable() {
            @Override
            public void run() {
                onRecordClick(1);
            }
        });
    }

    /**
     * Picks a video from the album: for the entry in interactId once it may be replaced, or else
     * for a new entry.
     */
    public void chooseVideo() {
        if (StringUtils.isNotEmpty(interactId)) {
            checkReupload(new Runnable() {
                @Override
                public void run() {
                    openVideoPicker();
                }
            });
        } else if (!isSubmitted()) {
            openVideoPicker();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePicker.create((Activity) view.getHostContext(), this).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPicked(String path) {
        // Same limit as on the home list: the duration rounded to whole seconds may not pass 60.
        double seconds = (AppUtils.getVideoDuration(path) + 500.0) / 1000.0;
        if (seconds > 60.0) {
            ToastUtils.showToast(view.getHostContext(), "选择视频不能大于60s");
            return;
        }
        UpLoadVideoParams params = new UpLoadVideoParams();
        params.setDuration((int) seconds);
        params.setVideoLocalUrl(path);
        params.setPaidInteractTaskId(taskInfo.getId());
        // uploadType 1 hides the re-record button, as the video did not come from the recorder.
        params.setUploadType(1);
        if (StringUtils.isNotEmpty(interactId)) {
            params.setType(1);
            params.setInteractId(interactId);
        } else {
            params.setType(0);
        }
        Intent intent = new Intent(view.getHostContext(), MyAliyunUpLoadTaskActivity.class);
        intent.putExtra("intent_params_from_recorder", params);
        view.getHostContext().startActivity(intent);
    }

    @Override
    public void onCancelled() {
        ToastUtils.showToast(view.getHostContext(), "当前手机暂不兼容选取视频功能");
    }

    private void openVideoPicker() {
        ImagePicker.create((Activity) view.getHostContext(), this).openVideoPicker();
    }

    private boolean isSubmitted() {
        if ("1".equals(taskInfo.getIsSubmit())) {
            ToastUtils.showToast(view.getHostContext(), "已参加");
            return true;
        }
        return false;
    }

    private void checkReupload(final Runnable onAllowed) {
        LoadingHelper.getInstance().show((Activity) view.getHostContext(), "DetailTaskPresenter");
        model.checkReupload(taskInfo.getId(), interactId, new VideoContract.ReuploadCallback() {
            @Override
            public void onSuccess() {
                LoadingHelper.getInstance().hide();
                onAllowed.run();
            }

            @Override
            public void onError(String error) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getHostContext(), error);
            }
        });
    }
}
