/*
 * Hosts the task detail screen: it reuses or adds a DetailTaskFragment, builds a
 * DetailTaskPresenter with that fragment as its view and the task info from the launching intent,
 * and then listens on EventBus. When the fragment asks for a video selector, the activity shows
 * one shared dialog and remembers the interact id. The camera and album callbacks later pass that
 * id to the presenter, choosing between a reply to an existing interact and a new submission.
 * Activity results also go to the presenter, so it can handle the recorded or picked video.
 */
package com.dorvodex.detailtask;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.dialogfragment.FragmentDialogSelectorVideo;
import com.dorvodex.helper.PermissionRequester;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.repository.VideoRepository;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DetailTaskActivity extends BaseImmersionActivity implements
        DetailTaskFragment.VideoSelectCallback,
        FragmentDialogSelectorVideo.SelectorVideoListener{

    private DetailTaskFragment fragment;
    private DetailTaskPresenter presenter;
    private FragmentDialogSelectorVideo selectorDialog;
    private String selectedInteractId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_task_activity);
        PermissionRequester.create(1).requestPermissions(this);
        FragmentManager fragmentManager = getFragmentManager();
        // After a recreation the FragmentManager may already hold the fragment, so a new one is
        // added only when none is found.
        fragment = (DetailTaskFragment) fragmentManager.findFragmentById(R.id.detail_task_fragment);
        if (fragment == null) {
            fragment = new DetailTaskFragment();
            fragmentManager.beginTransaction().add(R.id.detail_task_fragment, fragment).commit();
        }
        // The fragment calls showVideoSelector on this listener without a null check, so it must
        // be set before any click can reach it.
        fragment.setListener(this);
        // This is null when the intent carries no such extra, and the presenter receives it as is.
        HomePageNeedToDetailInfo detailInfo = (HomePageNeedToDetailInfo) getIntent().getSerializableExtra("home_info_intent_tag");
        presenter = new DetailTaskPresenter(fragment, VideoRepository.getInstance());
        presenter.setTaskInfo(detailInfo);
        // Registration is paired with the unregister in onDestroy; dropping either half would leak
        // the activity or miss events.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiResult event){
        // Events arriving while the activity is finishing are ignored, so nothing is done to a
        // screen that is going away.
        if(!isFinishing()) {
            switch (event.code){
                case 5:
                    // For code 5 the presenter is marked as submitted first, and then perform runs
                    // the load again.
                    presenter.markSubmitted();
                    presenter.perform();
                    break;
                case 16:
                    // For code 16, event.message is the id that the adapter matches against each
                    // cover's beReplyInteractId to raise its play count.
                    fragment.notifyVideoPlayed(event.message);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void showVideoSelector(String tag, String interactId) {
        FragmentManager fragmentManager = getFragmentManager();
        // One dialog instance is reused across calls; its tag is replaced on each show and read
        // back in the click callbacks.
        if (selectorDialog == null) {
            selectorDialog = new FragmentDialogSelectorVideo();
        }
        selectorDialog.show(fragmentManager, tag);
        selectorDialog.setListener(this);
        // Null when the dialog is opened from the apply button, and a cover's id when it is opened
        // from that cover's reply icon.
        selectedInteractId = interactId;
    }

    @Override
    public void onShown() {
        // Only the "sel_video_flag" tag is handled; any other tag leaves the dialog texts
        // unchanged.
        switch (selectorDialog.getTag()) {
            case "sel_video_flag":
                selectorDialog.setTexts("拍摄视频", "从手机相册上传");
                break;
        }
    }

    @Override
    public void onCameraClick() {
        switch (selectorDialog.getTag()) {
            case "sel_video_flag":
                // Recording needs API 18 (JELLY_BEAN_MR2) or newer; older systems get a toast, and
                // the dialog is still dismissed below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    ToastUtils.showToast(this, "当前手机系统版本过低，不支持录制功能，最低兼容版本Android 4.3");
                    break;
                }
                // With a remembered id the recording is made as a reply to that interact;
                // otherwise onRecordClick(0) starts a new one.
                if(StringUtils.isNotEmpty(selectedInteractId)) {
                    presenter.recordForInteract(selectedInteractId);
                }else{
                    presenter.onRecordClick(0);
                }
                break;
        }

        // The dialog is dismissed after every camera choice, whether or not recording started.
        onBottomClick();
    }

    @Override
    public void onAlbumClick() {
        switch (selectorDialog.getTag()) {
            case "sel_video_flag":
                // Both branches pick from the album; a reply only adds the interact id to the
                // presenter first.
                if(StringUtils.isNotEmpty(selectedInteractId)) {
                    presenter.setInteractId(selectedInteractId);
                    presenter.chooseVideo();
                } else {
                    presenter.chooseVideo();
                }
                break;
        }

        onBottomClick();
    }

    @Override
    public void onBottomClick() {
        if (selectorDialog != null) {
            selectorDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every result, so it can handle the video returned by the camera
        // or the gallery.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }
}
