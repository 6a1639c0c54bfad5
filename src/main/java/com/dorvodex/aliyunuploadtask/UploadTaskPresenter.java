/*
 * Drives the upload screen. It shows a cover frame, then runs a chained upload: get a player
 * secret, upload the file, save a library entry, then submit or resubmit the task. Each step's
 * callback starts the next, and a failure at any step closes the progress dialog and shows a fail
 * dialog. setVideoParams must be called before perform or onSubmit, because both use videoParams
 * without a check. Upload progress goes through a Handler, so the progress dialog is updated on
 * the thread that built this presenter.
 */
package com.dorvodex.aliyunuploadtask;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.dorvodex.MyApplication;
import com.dorvodex.aliyunrecordertask.MyAliyunRecorderActivity;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.helper.UploadContract;
import com.dorvodex.helper.VideoManager;
import com.dorvodex.dialogfragment.FragmentDialogUploadHint;
import com.dorvodex.dialogfragment.FragmentDialogUploadHintSuccessOrFail;
import com.dorvodex.dialogfragment.FragmentDialogUploadProgress;
import com.dorvodex.model.bean.UpLoadVideoParams;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.AliYunPlayerSecret;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.player.PlayerSecretModel;
import com.dorvodex.model.repository.VideoContract;
import com.dorvodex.model.repository.VideoRepository;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadTaskPresenter
        implements UploadContract.UploadListener, UploadTaskContract.Presenter,
        PlayerSecretModel.PlayerSecretListener,
        VideoContract.ToLibraryCallback,
        VideoContract.UploadVideoCallback {
    private UploadTaskContract.UploadView view;
    VideoManager uploadManager;
    FragmentDialogUploadProgress progressDialog;
    private UpLoadVideoParams videoParams;

    /**
     * Created with the looper of the constructing thread, usually the main thread, so progress
     * callbacks from any thread reach updateProgress on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    int progress = msg.arg1;
                    updateProgress(progress);
                    break;
            }
            return false;
        }
    });

    public UploadTaskPresenter(UploadTaskContract.UploadView uploadView) {
        this.view = uploadView;
        // Attaches itself to the view here, so the presenter is ready as soon as it is built.
        this.view.setPresenter(this);
    }

    public void setVideoParams(UpLoadVideoParams videoParams) {
        if (null == videoParams)
            videoParams = new UpLoadVideoParams();
        this.videoParams = videoParams;
    }

    /**
     * 获取视频封面图片并显示，同时保存到本地
     */
    @Override
    public void perform() {
        Bitmap coverImage = extractVideoFrame(videoParams.getVideoLocalUrl());
        view.showCover(coverImage);
        // The cover is saved only when a frame was taken; if not, the cover path stays null.
        videoParams.setVideoCoverLocalUrl(coverImage != null ? AppUtils.saveBitmap(view.getViewContext(), coverImage) : null);

        // Upload type 1 hides the re-record button; any other value keeps it.
        if (videoParams.getUploadType() == 1) {
            view.hideReRecordButton();
        }
    }

    @Override
    public void onSubmit() {
        String playerSecretJson = PrefsUtils.getPlayerSecret(view.getViewContext());
        // With a cached secret the upload starts at once. With no cached secret, a fetch runs and
        // onSuccess(AliYunPlayerSecret) calls this method again, which reads preferences once more
        // and ignores the fetched argument.
        if (StringUtils.isNotEmpty(playerSecretJson)) {
            AliYunPlayerSecret aliYunPlayerSecret = new Gson()
                    .fromJson(playerSecretJson, AliYunPlayerSecret.class);

            uploadManager = VideoManager.create(view.getViewContext());
            uploadManager.uploadVideo(aliYunPlayerSecret, videoParams, this);
            // Sends progress 0 so the progress dialog opens before the first real progress event.
            onProgress(0);
        } else {
            LoadingHelper.getInstance().show((Activity) view.getViewContext(), "MyAliyunUploadTaskPresenter");
            VideoManager.create(view.getViewContext()).
                    fetchPlayerSecret(null, this);
        }
    }

    @Override
    public void onPreviewVideo() {
        List<VideoPlayerAdapterParams> adapterParams = new ArrayList<>();
        VideoPlayerAdapterParams params = new VideoPlayerAdapterParams();
        params.setPosition(0);
        params.setLocalVideoUrl(videoParams.getVideoLocalUrl());
        params.setLocalVideo(true);
        adapterParams.add(params);
        VideoManager.create(view.getViewContext()).startPlayerActivity(adapterParams, 0);
    }

    @Override
    public void onReRecord() {
        FragmentManager fragmentManager = ((Activity) view.getViewContext()).getFragmentManager();
        FragmentDialogUploadHint hint = new FragmentDialogUploadHint();
        hint.setListener(new FragmentDialogUploadHint.UploadHintListener() {
            @Override
            public void onConfirm() {
                reRecord();
            }
        });
        hint.show(fragmentManager, "MyAliyunUploadTaskPresenter");
    }

    //重新拍摄
    public void reRecord() {
        // Re-recording needs the task id to reopen the recorder; without it a toast is shown and
        // nothing else happens.
        if (null == videoParams || !StringUtils.isNotEmpty(videoParams.getPaidInteractTaskId())) {
            ToastUtils.showToast(view.getViewContext(), "重新拍摄失败，请返回首页或详情页进行拍摄");
            return;
        }

        Intent intent = new Intent(view.getViewContext(), MyAliyunRecorderActivity.class);
        intent.putExtra("intent_task_id", videoParams.getPaidInteractTaskId());
        view.getViewContext().startActivity(intent);
        ((Activity) view.getViewContext()).finish();
    }

    @Override
    public void onSuccess(AliYunPlayerSecret aliYunPlayerSecret) {
        LoadingHelper.getInstance().hide();
        // Restarts submission after a secret fetch, both for a first submit and after
        // onTokenExpired.
        onSubmit();
    }

    @Override
    public void onSecretError(String msg) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getViewContext(), "获取播放权限secret失败");
    }

    @Override
    public void onSuccess(String videoUrl, String imgUrl) {
        if (AppUtils.isNotNull(progressDialog)) {
            progressDialog.showUploadingHint();
        }
        videoParams.setVideoLink(videoUrl);
        videoParams.setImgUrls(imgUrl);

        //添加上传到视频库所需参数
        videoParams.setInteracterId(MyApplication.userInfo.getId());
        videoParams.setInteracterName(MyApplication.userInfo.getNickName());
        videoParams.setInteracterAvatar(MyApplication.userInfo.getAvatarSrc());
        videoParams.setInteractContent(view.getTitle());
        videoParams.setUserId(MyApplication.userInfo.getId());
        videoParams.setImgSrc(imgUrl);
        videoParams.setVideoLink(videoUrl);

        VideoRepository.getInstance().saveToLibrary(videoParams, this);
    }

    @Override
    public void onFailure(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        showResultDialog(FragmentDialogUploadHintSuccessOrFail.TYPE_FAIL);
    }

    @Override
    public void onProgress(long progress) {
        Message msg = Message.obtain();
        msg.what = 1001;
        // The progress is cut to int, and updateProgress passes it on as is.
        msg.arg1 = (int) progress;
        handler.sendMessage(msg);
    }

    private void updateProgress(int progress) {
        // The dialog is created lazily on the first progress message; cancelling clears the field,
        // so the next progress event would open a new dialog.
        if (!AppUtils.isNotNull(progressDialog)) {
            FragmentManager fragmentManager = ((Activity) view.getViewContext()).getFragmentManager();
            progressDialog = new FragmentDialogUploadProgress();
            progressDialog.setListener(new FragmentDialogUploadProgress.ProgressCancelListener() {
                @Override
                public void onCancel() {
                    progressDialog.dismiss();
                    progressDialog = null;
                    if (uploadManager != null) {
                        uploadManager.cancelUpload();
                    }
                }
            });
            progressDialog.show(fragmentManager, "MyAliyunUploadTaskPresenter");
        }
        progressDialog.setProgress(progress);
    }

    @Override
    public void onTokenExpired() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        LoadingHelper.getInstance().show((Activity) view.getViewContext(), "MyAliyunUploadTaskPresenter");
        VideoManager.create(view.getViewContext()).fetchPlayerSecret(null, UploadTaskPresenter.this);
    }

    @Override
    public void onSuccess(String videoLibraryId) {
        videoParams.setBeReplyInteractId(videoLibraryId);
        if (videoParams.getType() == 0) {
            VideoRepository.getInstance().uploadVideo(videoParams, this);
        } else {
            VideoRepository.getInstance().resubmitVideo(videoParams, this);
        }
    }

    @Override
    public void onLibraryError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        showResultDialog(FragmentDialogUploadHintSuccessOrFail.TYPE_FAIL);
    }

    @Override
    public void onSuccess() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        EventBus.getDefault().post(new ApiResult(5, videoParams.getPaidInteractTaskId()));
        //成功后，关闭界面
        ((Activity) view.getViewContext()).finish();
    }

    @Override
    public void onError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        showResultDialog(FragmentDialogUploadHintSuccessOrFail.TYPE_FAIL);
    }

    /**
     * Used for every failure; all callers pass TYPE_FAIL.
     */
    private void showResultDialog(int type) {
        FragmentManager fragmentManager = ((Activity) view.getViewContext()).getFragmentManager();
        FragmentDialogUploadHintSuccessOrFail hintSuccessOrFail =
                new FragmentDialogUploadHintSuccessOrFail();
        hintSuccessOrFail.setType(type);
        hintSuccessOrFail.show(fragmentManager, "MyAliyunUploadTaskPresenter");
    }

    private Bitmap extractVideoFrame(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime() with no time argument lets the retriever choose a representative
            // frame; a bad path or a failed decode leaves the result null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released on every path, including after a failure.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
