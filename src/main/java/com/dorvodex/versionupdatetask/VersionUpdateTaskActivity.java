/*
 * Downloads and installs an app update whose URL comes from the version info saved as JSON in
 * preferences. On start it reads whether the update is forced. It then either downloads at once
 * or, for network types other than 1, first asks for confirmation in a dialog. Download callbacks
 * are moved onto the UI thread to drive the progress bar and, on success, to launch the package
 * installer. A forced update also takes over the back key, so the user can leave only by quitting
 * the app.
 */
package com.dorvodex.versionupdatetask;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.dialogfragment.FragmentDialogNetWork;
import com.dorvodex.helper.ActivityStack;
import com.dorvodex.helper.VideoManager;
import com.dorvodex.model.entity.VersionUpdate;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.FileDownloader;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.weight.NumberProgressBar;

import java.io.File;

public class VersionUpdateTaskActivity extends BaseImmersionActivity {
    private boolean forceUpdate; // 是否强制性更新
    private NumberProgressBar progressBar;
    /**
     * Starts at 0, so the first back press always comes far more than 2000 ms later and only shows
     * the hint.
     */
    private long lastBackPressTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update_task_activity);

        initViews();
        checkNetwork();
    }

    private void initViews(){
        // 是否强制性更新的标签位
        forceUpdate = getIntent().getIntExtra("version_update_tag", 1) == 0;
        progressBar = (NumberProgressBar) findViewById(R.id.version_upload_progress_bar);
    }

    // 检查网络
    private void checkNetwork() {
        if (AppUtils.getNetworkType(this) != 1) {
            VideoManager.create(this).showNetworkDialog("VersionUpdateTaskActivity", new FragmentDialogNetWork.NetWorkConfirmListener() {
                @Override
                public void onAfterConfirm() {
                    startDownload();
                }
            });
        } else {
            startDownload();
        }
    }

    // （下载）安装
    private void startDownload() {
        String versionUpdateJson = PrefsUtils.getVersionTag(this);
        VersionUpdate versionUpdate = new Gson().fromJson(versionUpdateJson, VersionUpdate.class);
        // With an empty download URL nothing starts and the progress bar stays where it is.
        if (StringUtils.isNotEmpty(versionUpdate.getGetUpdateUrl())) {
            versionUpdate.setGetUpdateUrl(versionUpdate.getGetUpdateUrl());
            // 开始下载
            FileDownloader.getInstance().download(versionUpdate.getGetUpdateUrl(), "download", new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(final File file) {
                    // Listener callbacks are posted to the UI thread before they touch views or
                    // start activities.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(VersionUpdateTaskActivity.this, "下载成功");
                            installApk(file);
                        }
                    });

                }

                @Override
                public void onProgress(final int progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                        }
                    });
                }

                @Override
                public void onFailure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(VersionUpdateTaskActivity.this, "下载失败");
                        }
                    });
                }
            });
        }
    }

    private void installApk(File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The file URI is handed to the system installer through the package-archive MIME type.
        installIntent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * 处理返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 拦截返回键
                // Example: a press at 10000 ms stores that time. Another at 11500 ms is 1500 ms
                // later, within 2000, so every activity is finished. A press after 12000 ms just
                // shows the hint again.
                if (forceUpdate) { // 如果是强制性更新，连按两次退出整个应用
                    if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                        ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        ActivityStack.getInstance().finishAll(); // 结束所有Activity，退出应用
                    }
                    // super is not called, so in forced mode back never closes this screen by
                    // itself.
                    return false;
                } else { // 否则不退出应用
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
