/*
 * Hosts the task home fragment, gives it a presenter, and routes three kinds of input: event-bus
 * results, back-key presses and the choices made in a reusable video selector dialog. When the
 * fragment asks to apply for a task, showVideoSelector stores the task id and shows the dialog.
 * The dialog's camera or album callback then passes that stored id to the presenter and dismisses
 * the dialog. Results from started activities go to the presenter unchanged, and each bus result
 * either edits one list row in place or makes the presenter perform again.
 */
package com.dorvodex.homepagetask;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.dialogfragment.FragmentDialogSelectorVideo;
import com.dorvodex.helper.ActivityStack;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.home.HomeServiceImpl;
import com.dorvodex.util.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class HomePagerTaskActivity extends BaseImmersionActivity implements FragmentDialogSelectorVideo.SelectorVideoListener, HomePagerTaskHomeFragment.VideoSelectListener {
    HomePagerTaskHomeFragment homeFragment;
    private FragmentDialogSelectorVideo videoSelectorDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long lastBackPressTime = 0;
    private HomePagerTaskHomePresenter presenter;
    private String pendingTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_task_activity);

        // Registered before any result can arrive, and unregistered in onDestroy so the bus drops
        // its reference to this activity.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        FragmentManager fm = getFragmentManager();
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when none is found; either way it gets this activity as its dialog listener.
        homeFragment = (HomePagerTaskHomeFragment) fm.findFragmentById(R.id.home_page_task_fragment);
        if (homeFragment == null) {
            homeFragment = new HomePagerTaskHomeFragment();
            fm.beginTransaction().add(R.id.home_page_task_fragment, homeFragment).commit();
        }
        homeFragment.setDialogListener(this);

        // Created after the fragment is resolved because it takes the fragment as its view.
        presenter = new HomePagerTaskHomePresenter(homeFragment, HomeServiceImpl.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //两秒内再次按返回键退出程序
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    // Example: a press at 10000 ms after one at 9000 ms gives 1000, not over 2000,
                    // so finishAll runs; a press at 12500 ms instead gives 3500 and only shows the
                    // toast again and resets the timer.
                    ToastUtils.showToast(this.getApplicationContext(), "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    ActivityStack.getInstance().finishAll();
                    flag = false;
                }
                break;
            default:
                // Keys other than back keep the default handling.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiResult apiResult) {
        // Results can still arrive while the activity is closing; they are dropped then so the
        // fragment and presenter are not touched.
        if (isFinishing()) {
            return;
        }
        // For codes 5 and 13 the message carries a task id and only the matching row changes;
        // codes 10, 12 and 15 reload through the presenter; any other code is ignored.
        switch (apiResult.code) {
            case 5:
                homeFragment.markSubmitted(apiResult.message);
                break;
            case 10:
                presenter.perform();
                break;
            case 12:
                presenter.perform();
                break;
            case 13:
                homeFragment.increaseBuys(apiResult.message);
                break;
            case 15:
                presenter.perform();
                break;
        }
    }

    @Override
    public void showVideoSelector(String tag, String taskId) {
        FragmentManager manager = getFragmentManager();

        // One dialog instance is reused; the tag passed to show is read back through getTag to
        // choose what its buttons do.
        if (videoSelectorDialog == null) {
            videoSelectorDialog = new FragmentDialogSelectorVideo();
        }
        videoSelectorDialog.show(manager, tag);
        videoSelectorDialog.setListener(this);

        // The task id is kept until the camera or album choice passes it to the presenter.
        pendingTaskId = taskId;
    }

    @Override
    public void onShown() {
        // Only the sel_video_flag tag is handled; any other tag leaves the dialog texts unchanged.
        switch (videoSelectorDialog.getTag()) {
            case "sel_video_flag":
                videoSelectorDialog.setTexts("拍摄视频", "从手机相册上传");
                break;
        }
    }

    @Override
    public void onCameraClick() {
        switch (videoSelectorDialog.getTag()) {
            case "sel_video_flag":
                // Recording needs API level 18 or higher; older systems get a toast instead of
                // starting the recorder.
                if (Build.VERSION.SDK_INT < 18) {
                    ToastUtils.showToast(this, "当前手机系统版本过低，不支持录制功能，最低兼容版本Android 4.3");
                } else {
                    presenter.startRecorder(pendingTaskId);
                }
                break;
        }
        // The dialog is dismissed whatever the tag or API level, once the choice is handled.
        onBottomClick();
    }

    @Override
    public void onAlbumClick() {
        switch (videoSelectorDialog.getTag()) {
            case "sel_video_flag":
                presenter.pickVideo(pendingTaskId);
                break;
        }
        onBottomClick();
    }

    @Override
    public void onBottomClick() {
        if (videoSelectorDialog != null) {
            videoSelectorDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request and result code is forwarded, so the presenter decides which ones it
        // handles.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
