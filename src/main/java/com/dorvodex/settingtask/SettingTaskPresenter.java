/*
 * Drives the settings screen. perform shows the installed version name and the total cache size.
 * An update check compares the saved server version code with the installed one and answers
 * through a dialog whose choice returns via onChoose. Logout deletes the user through the model;
 * on onDone it opens home, posts an event and finishes the host, which several calls cast to
 * Activity.
 */
package com.dorvodex.settingtask;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.dorvodex.MyApplication;
import com.dorvodex.dialogfragment.FragmentDialogUpdateVersion;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.model.entity.VersionUpdate;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.CacheUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.versionupdatetask.VersionUpdateTaskActivity;

import org.greenrobot.eventbus.EventBus;

public class SettingTaskPresenter implements FragmentDialogUpdateVersion.UpdateChoiceListener,
        LoginTaskDataModel.LoginTaskDoneCallback,
        SettingTaskContract.Presenter {
    private SettingTaskContract.SettingTaskView view;

    private LoginTaskDataModel model;

    public SettingTaskPresenter(SettingTaskContract.SettingTaskView view, LoginTaskDataModel model) {
        this.view = view;
        this.model = model;
        // Binding happens here, so constructing the presenter is all a caller needs to do to wire
        // it to the view.
        view.setPresenter(this);
    }

    @Override
    public void perform() {

        // 显示版本号
        view.showVersionName(AppUtils.getVersionName(view.getHostContext()));

        // 计算缓存大小
        String cacheSize;
        // An Exception shows a failure label and skips the normal update; any other Throwable
        // sends a blank label, which the view ignores, and is rethrown.
        try {
            cacheSize = CacheUtils.getTotalCacheSize(view.getHostContext());
        } catch (Exception ex) {
            view.showCacheSize("计算失败");
            return;
        } catch (Throwable t) {
            view.showCacheSize("");
            throw t;
        }
        view.showCacheSize(cacheSize);

    }

    // 检查版本更新
    @Override
    public void checkVersionUpdate() {
        // 获取保存的版本信息
        VersionUpdate versionUpdate = AppUtils.getSavedVersionUpdate(view.getHostContext());

        // With no saved update info nothing happens, not even the no-update toast.
        if (AppUtils.isNotNull(versionUpdate)) {

            // 检查更新
            if (Integer.parseInt(versionUpdate.getVersionCode()) > AppUtils.getVersionCode(view.getHostContext())) {
                Activity activity = (Activity) view.getHostContext();
                // 有新版本
                FragmentManager fm = activity.getFragmentManager();
                FragmentDialogUpdateVersion dialog = new FragmentDialogUpdateVersion();
                dialog.setListener(this);
                dialog.show(fm, "HomePagerTaskHomePresenter");
            }else {
                ToastUtils.showToast(view.getHostContext(), "暂无新版本更新");
            }
        }
    }

    // 对话框的点击事件
    @Override
    public void onChoose(int choice) {
        // 0 saves the immediate-update flag, and 1 opens the update screen with tag 1, which
        // VersionUpdateTaskActivity reads as not forced; other values are ignored.
        if (choice == 0) {
            // 保存标志位
            PrefsUtils.saveImmediateUpdateTag(view.getHostContext(), true);
        } else if (choice == 1) {
            // 启动版本更新界面
            Intent intent = new Intent(view.getHostContext(), VersionUpdateTaskActivity.class);
            intent.putExtra("version_update_tag", 1);
            view.getHostContext().startActivity(intent);
        }
    }

    @Override
    public void clearCache() {
        CacheUtils.clearAllCache(view.getHostContext());
        // Shows zero without recomputing the size.
        view.showCacheSize("0K");
    }

    @Override
    public void logout() {
        LoadingHelper.getInstance().show(((Activity) view.getHostContext()), "SettingTaskPresenter");
        // With no user id, deleteUser is never called and onDone never arrives, so the loading
        // indicator is hidden here.
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getId())){
            model.deleteUser(view.getHostContext(), MyApplication.userInfo.getId(), this);
            // The token is cleared as soon as the delete is requested, without waiting for onDone.
            PrefsUtils.saveToken(view.getHostContext(), "");
        } else {
            LoadingHelper.getInstance().hide();
        }
    }

    @Override
    public void onDone() {
        LoadingHelper.getInstance().hide();
        Intent intent = new Intent(view.getHostContext(), HomePagerTaskActivity.class);
        view.getHostContext().startActivity(intent);
        EventBus.getDefault().post(new ApiResult(15));
        ((Activity) view.getHostContext()).finish();
    }
}
