/*
 * Drives the home task screen. It loads the task list and banners through HomeService, checks
 * whether a task may be applied for, checks for a version update and turns a picked video into an
 * upload request. refreshFromTop is shared state: perform and setRefreshing set it,
 * buildRefreshParams reads it to choose a top refresh or a load-more page, and every list callback
 * passes it back to the view. The video flow runs pickVideo, which stores pendingTaskId, then
 * onActivityResult, then onPicked, then uploadVideo.
 */
package com.dorvodex.homepagetask;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.dorvodex.helper.ImagePicker;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.aliyunrecordertask.MyAliyunRecorderActivity;
import com.dorvodex.aliyunuploadtask.MyAliyunUpLoadTaskActivity;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.detailtask.DetailTaskActivity;
import com.dorvodex.dialogfragment.FragmentDialogDetailNotesOnFistClick;
import com.dorvodex.dialogfragment.FragmentDialogUpdateVersion;
import com.dorvodex.model.bean.BannerParams;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.bean.UpLoadVideoParams;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.model.entity.VersionUpdate;
import com.dorvodex.model.home.HomeService;
import com.dorvodex.versionupdatetask.VersionUpdateTaskActivity;

import java.util.List;

public class HomePagerTaskHomePresenter implements ImagePicker.PickerCallback, FragmentDialogUpdateVersion.UpdateChoiceListener, HomePagerTaskContract.HomePagerTaskPresenter, HomeService.HomeListCallback {

    private HomePagerTaskContract.HomePagerTaskView view;
    private HomeService model;
    /**
     * The fragment's task list section, handed over once the fragment builds it; load-more pages
     * on from its last row.
     */
    HomePagerTaskListAdapter taskListAdapter;
    /**
     * True for a pull from the top, false for load-more. It must stay unchanged between loadData
     * and its callback, or finishPull and appendItems get the other mode.
     */
    private boolean refreshFromTop = true;
    /**
     * Task id saved by pickVideo, so the later picker result knows which task the video belongs
     * to.
     */
    private String pendingTaskId;

    public HomePagerTaskHomePresenter(HomePagerTaskContract.HomePagerTaskView view, HomeService model) {
        this.view = view;
        this.model = model;
        // Registers itself with the view, so building the presenter is all the wiring it needs.
        this.view.setPresenter(this);
    }

    @Override
    public void perform() {
        refreshFromTop = true;
        loadData();
        loadBanners();
        // Only the list callbacks hide this overlay. The banner callbacks leave it alone.
        LoadingHelper.getInstance().show((Activity) view.getHostContext(),"HomePageTaskHomeFragment");
        checkVersionUpdate();
    }

    @Override
    public void setRefreshing(boolean refresh) {
        this.refreshFromTop = refresh;
    }

    @Override
    public void loadData() {
        RefreshNeededAllParams params = buildRefreshParams(refreshFromTop);
        if (AppUtils.isNotNull(params)) model.loadHomeList(params, this);
    }

    @Override
    public void onServerError(String msg) {
        // Every list outcome ends the pull indicator for the current mode and hides the overlay,
        // so no result leaves either running.
        view.finishPull(refreshFromTop);
        LoadingHelper.getInstance().hide();
    }

    @Override
    public void onSuccess(List<HomePageInfo> items) {
        view.finishPull(refreshFromTop);
        LoadingHelper.getInstance().hide();
        // A null or empty page adds nothing. refreshFromTop goes along so the view knows which
        // kind of load produced these rows.
        if (AppUtils.isListNotEmpty(items)) {
            view.appendItems(items, refreshFromTop);
        }
    }

    @Override
    public void onEmpty() {
        view.finishPull(refreshFromTop);
        LoadingHelper.getInstance().hide();
    }

    @Override
    public void onError(String error) {
        view.finishPull(refreshFromTop);
        LoadingHelper.getInstance().hide();
    }

    public void loadBanners() {
        model.loadBanners(new HomeService.BannerCallback() {
            @Override
            public void onSuccess(List<BannerParams> data) {
                view.showBanners(data);
            }

            @Override
            public void onEmpty() {
                // An empty result still calls showBanners, with null, so the view can drop the
                // banners it already shows.
                view.showBanners(null);
            }

            @Override
            public void onError(String error) {
                // An error only shows a toast. The view is not told to change its banners.
                ToastUtils.showToast(view.getHostContext(),error);
            }
        });
    }

    public void startRecorder(String taskId) {
        Intent intent = new Intent(view.getHostContext(), MyAliyunRecorderActivity.class);
        intent.putExtra("intent_task_id", taskId);
        view.getHostContext().startActivity(intent);
    }

    @Override
    public boolean canApply(HomePageNeedToDetailInfo taskInfo) {
        // The notes dialog appears each time until the stored notes flag is true, and applying is
        // refused whenever it appears.
        if (!PrefsUtils.getNotesState(view.getHostContext())){
            FragmentManager fragmentManager = ((Activity)view.getHostContext()).getFragmentManager();
            FragmentDialogDetailNotesOnFistClick dialog = new FragmentDialogDetailNotesOnFistClick();
            dialog.show(fragmentManager,"HomePagerTaskHomePresenter");
            return false;
        }
        // getIsSubmit must not be null here, or equals throws. A value of "1" refuses the apply
        // and shows a toast instead.
        if (taskInfo.getIsSubmit().equals("1")){
            ToastUtils.showToast(view.getHostContext(), "已参加");
            return false;
        }
        return true;
    }

    @Override
    public void openDetail(HomePageNeedToDetailInfo taskInfo) {
        Intent intent = new Intent(view.getHostContext(), DetailTaskActivity.class);
        intent.putExtra("home_info_intent_tag", taskInfo);
        view.getHostContext().startActivity(intent);
    }

    @Override
    public void onChoose(int choice) {
        // Choice 0 stores the flag that makes checkVersionUpdate skip the optional dialog from
        // then on. Choice 1 opens the update screen with tag 1. Any other value does nothing.
        if (choice == 0){
            PrefsUtils.saveImmediateUpdateTag(view.getHostContext(),true);
            ToastUtils.showToast(view.getHostContext(), "如需体验最新版本，可以前往app设置界面更新哦");
        }else if (choice == 1){
            Intent intent = new Intent(view.getHostContext(), VersionUpdateTaskActivity.class);
            intent.putExtra("version_update_tag",1);
            view.getHostContext().startActivity(intent);
        }
    }
    private void checkVersionUpdate(){
        VersionUpdate versionUpdate = AppUtils.getSavedVersionUpdate(view.getHostContext());
        // With no saved version info there is no check at all.
        if (AppUtils.isNotNull(versionUpdate)){
            // Android state "1" opens the update screen with tag 0 right away, ignoring the saved
            // postpone flag and the version code.
            if ("1".equals(versionUpdate.getAndroidState())){
                Intent intent = new Intent(view.getHostContext(), VersionUpdateTaskActivity.class);
                intent.putExtra("version_update_tag",0);
                view.getHostContext().startActivity(intent);

            }
            else if (!PrefsUtils.isImmediateUpdateTag(view.getHostContext()) && Integer.parseInt(versionUpdate.getVersionCode()) > AppUtils.getVersionCode(view.getHostContext())){
                // Reached only when the user has not postponed and the saved code is higher, e.g.
                // saved "12" against installed 11. parseInt throws on a code that is not numeric.
                FragmentManager fragmentManager = ((Activity)view.getHostContext()).getFragmentManager();
                FragmentDialogUpdateVersion dialog = new FragmentDialogUpdateVersion();
                // The presenter listens to the dialog, so the user's answer comes back through
                // onChoose.
                dialog.setListener(this);
                dialog.show(fragmentManager,"HomePagerTaskHomePresenter");

            }
        }
    }

    //选择视频

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A new picker is created on each call with this presenter as callback, so the result
        // reaches onPicked or onCancelled.
        ImagePicker.create((Activity) view.getHostContext(), this).handleActivityResult(requestCode, resultCode, data);
    }
    public void pickVideo(String taskId) {
        this.pendingTaskId = taskId;
        // The chosen video comes back through onActivityResult above.
        ImagePicker.create((Activity) view.getHostContext(), this).setCropEnabled(true).openVideoPicker();
    }

    @Override
    public void onPicked(String path) {
        // Without a stored task id the picked path is dropped.
        if (StringUtils.isNotEmpty(pendingTaskId)) {
            uploadVideo(path, pendingTaskId);
        }
    }

    @Override
    public void onCancelled() {
        ToastUtils.showToast(view.getHostContext(), "当前手机暂不兼容选取视频功能");
    }

    private void uploadVideo(String path,String taskId){
        // Adding 500 ms before dividing makes the int cast round to the nearest second. 59,400 ms
        // gives 59.9 and a duration of 59. 59,500 ms gives exactly 60.0, which still passes.
        // 59,600 ms gives 60.1, which is over the limit and rejected.
        double duration = AppUtils.getVideoDuration(path) + 500.0;
        double seconds = duration / 1000.0;
        if (seconds > 60.0){
            ToastUtils.showToast(view.getHostContext(), "选择视频不能大于60s");
        }
        else {
            UpLoadVideoParams params = new UpLoadVideoParams();
            params.setDuration((int) seconds);
            params.setVideoLocalUrl(path);
            if (StringUtils.isNotEmpty(taskId)){
                params.setPaidInteractTaskId(taskId);
                // The task id, upload type 1 and type 0 travel together in the params that go to
                // the upload screen.
                params.setUploadType(1);
                params.setType(0);
                Intent intent = new Intent(view.getHostContext(), MyAliyunUpLoadTaskActivity.class);
                intent.putExtra("intent_params_from_recorder",params);
                view.getHostContext().startActivity(intent);
            }else {
                ToastUtils.showToast(view.getHostContext(), "数据异常,退出请重试");
            }
        }
    }
    /**
     * Type "7" and status "3|4" are fixed filters on every request. A pull from the top clears
     * pull type and order time. Loading more sends "up" plus the last item's order time as the
     * paging anchor. Without taskListAdapter no order time is set.
     */
    private RefreshNeededAllParams buildRefreshParams(boolean isRefresh) {
        RefreshNeededAllParams params = new RefreshNeededAllParams();

        params.setType("7");
        params.setStatus("3|4");
        params.setRequestUserId("");

        if (isRefresh) {
            // 下拉刷新
            params.setPullType("");
            params.setOrderTime("");
        } else {
            // 上拉刷新
            params.setPullType("up");
            if (AppUtils.isNotNull(taskListAdapter)) {
                params.setOrderTime(taskListAdapter.getLastOrderTime());
            }
        }
        return params;
    }
}
