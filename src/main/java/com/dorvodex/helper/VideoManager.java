/*
 * Handles video playback and upload. It fetches playback credentials through
 * PlayerSecretRepository and opens the player activity with a list of items. It uploads a video
 * with its cover image using the Alibaba Cloud VOD short-video upload client. The context is held
 * weakly, and each create replaces the static instance. uploadVideo builds an upload session from
 * an STS credential bean and local file paths. startUpload then creates a new client and forwards
 * its callbacks to UploadListener. cancelUpload cancels and drops the current client.
 */
package com.dorvodex.helper;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.dorvodex.aliyunplayertask.MyAliyunPlayerTaskActivity;
import com.dorvodex.dialogfragment.FragmentDialogNetWork;
import com.dorvodex.model.bean.UpLoadVideoParams;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.bean.VideoPlayerParams;
import com.dorvodex.model.entity.AliYunPlayerSecret;
import com.dorvodex.model.player.PlayerSecretModel;
import com.dorvodex.model.player.PlayerSecretRepository;
import com.dorvodex.util.LogUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class VideoManager implements UploadContract {
    private static VideoManager instance;
    /**
     * Weak, so a stored manager does not keep an activity alive. Each method reads it with get()
     * and does not check for null.
     */
    private WeakReference<Context> contextRef;
    private VODSVideoUploadClient uploader;

    private VideoManager(Context context) {
        this.contextRef = new WeakReference(context);
    }

    public static VideoManager create(Context context) {
        instance = new VideoManager(context);
        return instance;
    }

    public void fetchPlayerSecret(VideoPlayerParams params, PlayerSecretModel.PlayerSecretListener listener) {
        // Passes the context and listener straight to the repository singleton, which delivers the
        // result.
        PlayerSecretRepository.getInstance().fetchPlayerSecret(this.contextRef.get(), params, listener);
    }

    public void startPlayerActivity(List<VideoPlayerAdapterParams> videoPlayerAdapterPramsList, int currentPosition) {
        Intent intent = new Intent(this.contextRef.get(), MyAliyunPlayerTaskActivity.class);
        // The list is cast to Serializable, so its runtime class must implement it, as ArrayList
        // does. These extra keys must match the ones the player activity reads.
        intent.putExtra("from_detail_source_tag", (Serializable) videoPlayerAdapterPramsList);
        intent.putExtra("from_detail_current_position", currentPosition);
        this.contextRef.get().startActivity(intent);
    }

    public void uploadVideo(AliYunPlayerSecret secretBean, UpLoadVideoParams params, final UploadListener listener) {
        // Allows up to 2 retries, with 15-second connect and socket timeouts.
        com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig httpConfig = new com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig.Builder().setMaxRetryCount(2).setConnectionTimeout(15000).setSocketTimeout(15000).build();
        com.alibaba.sdk.android.vod.upload.model.SvideoInfo videoInfo = new com.alibaba.sdk.android.vod.upload.model.SvideoInfo();
        // Every upload is sent with this fixed title, the description "Android client upload" and
        // category 1.
        videoInfo.setTitle("示例应用");
        videoInfo.setDesc("android客户端上传");
        videoInfo.setCateId(Integer.valueOf(1));
        // The access key, secret, security token and expiration all come from the credential bean.
        // Transcoding is requested.
        startUpload(new com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo.Builder().setImagePath(params.getVideoCoverLocalUrl()).setVideoPath(params.getVideoLocalUrl()).setAccessKeyId(secretBean.getAccessKeyId()).setAccessKeySecret(secretBean.getAccessKeySecret()).setSecurityToken(secretBean.getSecurityToken()).setExpriedTime(secretBean.getExpiration()).setIsTranscode(Boolean.valueOf(true)).setSvideoInfo(videoInfo).setVodHttpClientConfig(httpConfig).build(), listener);
    }

    private void startUpload(com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo request, final UploadListener listener) {
        // Builds a new client on every call and replaces the stored uploader without cancelling
        // it. It uses the application context, so the client is not tied to an activity.
        this.uploader = new VODSVideoUploadClientImpl(this.contextRef.get().getApplicationContext());
        this.uploader.init();
        this.uploader.uploadWithVideoAndImg(request, new com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                listener.onSuccess(videoId, imageUrl);
                LogUtils.logInfo("videoId:" + videoId + ",imageUrl:" + imageUrl);
            }

            @Override
            public void onUploadFailed(String errorCode, String errorMessage) {
                listener.onFailure(errorMessage);
            }

            @Override
            public void onUploadProgress(long currentUploadSize, long totalSize) {
                // Percent is computed in long arithmetic: 512 of 2048 bytes gives 25. A totalSize
                // of 0 would throw ArithmeticException.
                listener.onProgress((currentUploadSize * 100) / totalSize);
                LogUtils.logInfo("onUploadProgress:" + ((currentUploadSize * 100) / totalSize));
            }

            @Override
            public void onSTSTokenExpried() {
                LogUtils.logInfoWithTag("Tag123", "onSTSTokenExpried");
                // Only reported to the listener. New credentials are not fetched here.
                listener.onTokenExpired();
            }

            @Override
            public void onUploadRetry(String code, String message) {
                // Retries are only logged, and the listener is not told about them.
                LogUtils.logInfo("onUploadRetrycode" + code + "message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                LogUtils.logInfo("onUploadRetryResume");
            }
        });
    }

    public void cancelUpload() {
        // Clearing the field makes a second cancel, or a cancel before any upload, do nothing.
        if (this.uploader != null) {
            this.uploader.cancel();
            this.uploader = null;
        }
    }

    public void showNetworkDialog(String tag, FragmentDialogNetWork.NetWorkConfirmListener listener) {
        // The context must be an Activity, or the cast throws ClassCastException. Each call
        // creates and shows a new dialog.
        FragmentManager manager = ((Activity) this.contextRef.get()).getFragmentManager();
        FragmentDialogNetWork dialog = new FragmentDialogNetWork();
        dialog.setConfirmListener(listener);
        dialog.show(manager, tag);
    }
}
