/*
 * Drives the mine screen: it fetches pages of the user's videos from the video service, refreshes
 * the stored user info, and starts playback after obtaining a player secret. The fragment sets the
 * isRefresh flag before each request. The flag is read both when the request is built and when the
 * reply arrives, and it decides whether the page replaces the list or is appended to it. playVideo
 * stores the chosen list and index so the secret callback can open the player with them. Both
 * video callbacks hide the loading indicator that perform shows.
 */
package com.dorvodex.homepageminetask;

import android.app.Activity;

import com.dorvodex.MyApplication;
import com.dorvodex.dialogfragment.FragmentDialogNetWork;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.helper.VideoManager;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.AliYunPlayerSecret;
import com.dorvodex.model.entity.MineCommitVideoData;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.model.logintaskdata.LoginTaskDataRepository;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.logintaskdata.remote.LoginTaskRemoteImpl;
import com.dorvodex.model.mine.MineVideoService;
import com.dorvodex.model.player.PlayerSecretModel;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserConverter;

import java.util.List;

public class HomePagerMineTaskPresenter implements HomePagerMineTaskContract.Presenter,
        PlayerSecretModel.PlayerSecretListener, MineVideoService.MineVideoCallback,
        LoginTaskDataModel.UserInfoCallback {

    HomePagerMineTaskContract.HomePagerMineTaskView view;
    MineVideoService model;
    private boolean isRefresh = true;

    List<VideoPlayerAdapterParams> videoList;
    int videoIndex;

    public HomePagerMineTaskPresenter(HomePagerMineTaskContract.HomePagerMineTaskView view, MineVideoService model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override
    public void perform() {
        requestData();
        loadUserInfo();
        LoadingHelper.getInstance().show((Activity) view.getViewContext(), "HomePagerMineTaskPresenter");
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void refreshAdapter() {
        view.notifyAdapterChanged();
    }

    @Override
    public void requestData() {
        RefreshNeededAllParams params = buildParams(isRefresh);

        if (AppUtils.isNotNull(params)) {
            model.loadMineVideos(params, this);
        }
    }

    @Override
    public void onSuccess(List<MineCommitVideoData> datas) {
        LoadingHelper.getInstance().hide();
        view.finishPull(isRefresh);
        view.showVideos(datas, isRefresh);
    }

    @Override
    public void onVideosError(String msg) {
        LoadingHelper.getInstance().hide();
        // On failure the pull indicator stops, but the list already shown is left as it is.
        view.finishPull(isRefresh);
    }

    @Override
    public void playVideo(List<VideoPlayerAdapterParams> datas, int index) {
        videoList = datas;
        videoIndex = index;

        // For any network type other than 1, a confirmation dialog comes first and the secret is
        // fetched only in onAfterConfirm; that path shows no loading indicator.
        if (AppUtils.getNetworkType(view.getViewContext()) != 1) {
            VideoManager.create(view.getViewContext()).showNetworkDialog("HomePagerMineTaskPresenter", new FragmentDialogNetWork.NetWorkConfirmListener() {
                @Override
                public void onAfterConfirm() {
                    VideoManager.create(view.getViewContext()).fetchPlayerSecret(null, HomePagerMineTaskPresenter.this);
                }
            });
        } else {
            //get videoSecret
            LoadingHelper.getInstance().show((Activity) view.getViewContext(), "HomePagerMineTaskPresenter");
            VideoManager.create(view.getViewContext()).fetchPlayerSecret(null, this);
        }
    }

    @Override
    public void onSuccess(AliYunPlayerSecret secret) {
        LoadingHelper.getInstance().hide();
        // The secret itself is not used here; its arrival only triggers opening the player with
        // the list and index kept by playVideo.
        VideoManager.create(view.getViewContext()).startPlayerActivity(videoList, videoIndex);
    }

    @Override
    public void onSecretError(String msg) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getViewContext(), "获取播放权限secret失败");
    }

    @Override
    public void loadUserInfo() {
        LoginTaskDataRepository.getInstance(LocalUserRepository.getInstance(), LoginTaskRemoteImpl.getInstance())
                .obtainUserTask(view.getViewContext(), null, this);
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        // Copies the result into the global user info that TopItemAdapter reads, then redraws the
        // header row.
        UserConverter.copyUserInfo(userInfo, MyApplication.userInfo);
        refreshAdapter();
    }

    /**
     * Not-logged-in and error results for user info leave the header unchanged.
     */
    @Override
    public void onNotLogin() {

    }

    @Override
    public void onError(String msg) {

    }

    private RefreshNeededAllParams buildParams(boolean isRefresh) {
        RefreshNeededAllParams params = new RefreshNeededAllParams();

        // A refresh sends an empty pull type and order time. A load-more sends "up" with the last
        // cover's order time; for example, with twenty covers shown it sends the twentieth cover's
        // order time. The cast requires the view to be a HomePagerMineTaskFragment.
        if (isRefresh) {
            params.setPullType("");
            params.setOrderTime("");
        } else {
            params.setPullType("up");
            params.setOrderTime(((HomePagerMineTaskFragment) view).getLastOrderTime());
        }

        // Adds the request user id only when one is stored.
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getId())) {
            params.setRequestUserId(MyApplication.userInfo.getId());
        }

        return params;
    }

}
