/*
 * Checks a remote config for a newer app version and, if the user agrees, downloads the package
 * and launches its installation. checkUpdate records the installed version code, then
 * UpdateCheckTask fetches and parses the config on a background thread, stores some of its fields
 * in preferences and posts the result to the handler. The handler chooses between the update
 * dialog, an up-to-date tip and a failure dialog. Accepting the update opens a download dialog and
 * starts downloadTask on another thread. That thread reports progress, completion or failure
 * through the same handler, writing shared fields before each message. installApk passes the file
 * to the system installer only when its package name and signatures match the running app.
 */
package com.dorvodex.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.bean.Update;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ActivityUtils;
import com.dorvodex.util.PrefsUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

public class UpdateManager {
    /**
     * Message codes sent by downloadTask; progress messages carry no payload, so the handler reads
     * progressPercent and the size texts written just before the message is sent.
     */
    private static final int MSG_DOWNLOAD_FAILED = 0;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_COMPLETE = 2;
    /**
     * Types passed to showResultDialog to choose its message text.
     */
    private static final int DIALOG_UP_TO_DATE = 0;
    private static final int DIALOG_FETCH_FAILED = 1;
    /**
     * Codes sent by UpdateCheckTask; MSG_UPDATE_INFO carries the parsed Update in msg.obj.
     */
    private static final int MSG_UPDATE_INFO = 200;
    private static final int MSG_FETCH_FAILED = -1;
    boolean forceCheck;
    Activity activity;
    private Context context;
    private String updateLog = "";
    private String downloadUrl = "";
    private String updateDir = "";
    private String apkPath = "";
    private String tmpPath = "";
    private String totalSizeText, downloadedSizeText;

    /**
     * Percentage from 0 to 100, computed on the download thread and read by the handler on
     * MSG_PROGRESS.
     */
    private int progressPercent;
    private static UpdateManager instance;
    private Dialog updateDialog, downloadDialog, resultDialog;
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * 下载文件的线程
     */
    private Thread downloadThread;

    /**
     * 是否需要取消下载
     */
    private boolean cancelled;

    /**
     * 当前版本号
     */
    private int currentVersionCode;

    private Update latestUpdate;

    /**
     * 是否弹出版本最新的提示
     */
    boolean showUpToDateTip;

    /**
     * 与showUpToDateTip同时为true时才弹出版本最新的提示
     */
    boolean showFailureTip;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the singleton; messages from both worker threads are handled there, and that is where the
     * dialogs are shown.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_INFO:
                    latestUpdate = (Update) msg.obj;

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (latestUpdate != null) {
                        // Only a strictly higher server version code opens the update dialog:
                        // installed 10 against server 11 shows it, while 10 against 10 falls to
                        // the up-to-date branch.
                        if (currentVersionCode < latestUpdate.getVersionCode()) {
                            downloadUrl = latestUpdate.getDownloadUrl();
                            updateLog = latestUpdate.getUpdateLog();
                            showUpdateDialog();
                        } else {
                            // The up-to-date tip needs both flags to be true, whereas a failed
                            // fetch reaches the default case and shows its dialog whatever the
                            // flags are.
                            if (showUpToDateTip && showFailureTip) {
                                showResultDialog(DIALOG_UP_TO_DATE);
                            }
                        }
                    }
                    break;
                case MSG_PROGRESS:
                    progressBar.setProgress(progressPercent);
                    progressText.setText(downloadedSizeText + "/" + totalSizeText);
                    break;
                case MSG_DOWNLOAD_COMPLETE:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    downloadDialog.dismiss();
                    Toast.makeText(context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showResultDialog(DIALOG_FETCH_FAILED);
            }
        }
    };

    /**
     * 获取最新的更新信息。
     *
     * @param context
     * @return
     * @throws IOException
     */
    public static Update fetchUpdate(Context context) throws IOException {
        Update update = null;
        InputStream in = null;
        // Any failure while opening or parsing, including the RuntimeException thrown for a
        // non-200 response, is caught and yields null; only an IOException from closing the stream
        // reaches the caller.
        try {
            in = openUrlStream(ApiConfig.GNL_CONFIG_URL);
            update = Update.parse(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return update;
    }

    public static UpdateManager getInstance() {
        // Lazily creates one shared instance. The cancel flag is cleared on every call, so a
        // previously cancelled download does not stop the next one.
        if (instance == null) {
            instance = new UpdateManager();
        }
        instance.cancelled = false;
        return instance;
    }

    /**
     * 打开url
     *
     * @param urlStr
     * @return
     * @throws IOException
     */
    public static InputStream openUrlStream(String urlStr) throws IOException {
        InputStream stream = null;
        URL url = new URL(urlStr);
        HttpURLConnection urlConn = (HttpURLConnection) url
                .openConnection();

        // Only the connect phase has a 6-second limit; no read timeout is set here.
        urlConn.setConnectTimeout(6000);
        // 设置是否向HttpURLConnection输出
        urlConn.setDoOutput(false);
        // 不使用缓存
        urlConn.setUseCaches(false);
        // 设置方式
        urlConn.setRequestMethod("GET");

        // On HTTP 200 the open body stream is returned and the caller must close it; any other
        // status disconnects and throws, so callers never receive a stream for an error response.
        if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            stream = urlConn.getInputStream();
        } else {
            urlConn.disconnect();
            throw new RuntimeException("请求url失败");
        }

        return stream;
    }

    private void showResultDialog(int type) {
        // Closes a result dialog that is still showing, so at most one is on screen at a time.
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("系统提示");
        if (type == DIALOG_UP_TO_DATE) {
            builder.setMessage("您当前已经是最新版本!");
        } else if (type == DIALOG_FETCH_FAILED) {
            builder.setMessage("无法获取版本更新信息!");
        }
        builder.setPositiveButton("确定", null);
        resultDialog = builder.create();
        resultDialog.show();
    }

    private void recordCurrentVersion() {
        try {
            // Stored as text under KEY_LOCAL_VERSION_CODE because showUpdateDialog later compares
            // it numerically with KEY_IS_UPDATE. If the package lookup fails, currentVersionCode
            // keeps its previous value (0 on first use) and nothing is stored.
            currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            String versionCode = String.valueOf(currentVersionCode);
            PrefsUtils.putString(context, PrefsUtils.KEY_LOCAL_VERSION_CODE, versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
    }

    private void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("软件版本更新");
        builder.setMessage(updateLog);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface pdialog, int whichButton) {
                pdialog.dismiss();
                showProgressDialog();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface pdialog, int whichButton) {
                pdialog.dismiss();
                if (PrefsUtils.getString(context, PrefsUtils.KEY_IS_UPDATE) != null) {
                    // The "later" button exits the process when the stored KEY_IS_UPDATE value is
                    // numerically greater than the stored local version code, for example 12
                    // against 10; otherwise it only closes the dialog.
                    if (Integer.valueOf(PrefsUtils.getString(context, PrefsUtils.KEY_IS_UPDATE)) > Integer.valueOf(PrefsUtils.getString(context, PrefsUtils.KEY_LOCAL_VERSION_CODE))) {
                        System.exit(0);
                    }
                }
            }
        });
        updateDialog = builder.create();
        if (PrefsUtils.getString(context, PrefsUtils.KEY_IS_UPDATE) != null) {
            // The same comparison makes the dialog impossible to dismiss by back press or outside
            // touch, so a forced update leaves only "update now" or exiting the app.
            if (Integer.valueOf(PrefsUtils.getString(context, PrefsUtils.KEY_IS_UPDATE)) > Integer.valueOf(PrefsUtils.getString(context, PrefsUtils.KEY_LOCAL_VERSION_CODE))) {

                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);
            }
        }
        updateDialog.show();
    }

    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("正在下载新版本");
        final LayoutInflater inflater = LayoutInflater.from(context);
        View updateView = inflater.inflate(R.layout.update_progress, null);
        progressBar = (ProgressBar) updateView.findViewById(R.id.update_progress);
        progressText = (TextView) updateView.findViewById(R.id.update_progress_text);

        builder.setView(updateView);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only sets the flag; the download thread stops at its next check, and the partial
                // .tmp file is left without being renamed.
                cancelled = true;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                cancelled = true;
            }
        });

        downloadDialog = builder.create();
        downloadDialog.setCanceledOnTouchOutside(false);

        downloadDialog.show();

        // The dialog is shown first because the download thread's progress messages update
        // progressBar and progressText, which were bound from this dialog's view.
        startDownload();

    }

    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {

            FileOutputStream fos = null;
            InputStream is = null;
            try {
                ActivityUtils.beforeDownload(activity);
                URL url;
                int totalSize = 0;
                int downloadedSize = 0;

                // Both file names embed the server's version name, so each version gets its own
                // .apk and .tmp pair in the update directory.
                String apkFileName = "lcmucan" + latestUpdate.getVersionName() + ".apk";
                String tmpFileName = "lcmucan" + latestUpdate.getVersionName() + ".tmp";

                // Paths are set only when external storage is mounted; otherwise apkPath keeps its
                // previous value, which is empty on first use and leads to the failure message.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    updateDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lcmucan/update/";
                    final File updateDirPath = new File(updateDir);

                    // The directory is passed to StringUtils2.clearDir and is created afterwards
                    // if it does not exist.
                    StringUtils2.clearDir(updateDirPath);

                    //保证下载目录存在
                    final File file = new File(updateDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    apkPath = updateDir + apkFileName;
                    tmpPath = updateDir + tmpFileName;
                }

                if (apkPath == null || apkPath == "") {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                } else {
                    File apkFile = new File(apkPath);

                    // If an .apk for this version already exists, the network is skipped and
                    // installation starts directly.
                    if (!apkFile.exists()) {
                        // 下载安装文件
                        File tmpFile = new File(tmpPath);
                        // Data goes to the .tmp file and is renamed to the .apk name only when the
                        // stream ends, so an .apk produced by this loop comes from a stream that
                        // was read to its end.
                        fos = new FileOutputStream(tmpFile);
                        url = new URL(downloadUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        totalSize = conn.getContentLength();
                        is = conn.getInputStream();

                        DecimalFormat df = new DecimalFormat("0.00");
                        // Converts bytes to megabytes with two decimals; for example, 3145728
                        // bytes becomes "3.00MB".
                        totalSizeText = df.format((float) totalSize / 1024F / 1024F) + "MB";
                        byte[] buffer = new byte[1024];
                        int bytes = 0;
                        while (true) {
                            bytes = is.read(buffer);
                            downloadedSize += bytes;
                            downloadedSizeText = df.format((float) downloadedSize / 1024F / 1024F)
                                    + "MB";
                            // Integer percentage of bytes received so far; for example, 786432 of
                            // 3145728 bytes gives 25.
                            progressPercent = (int) ((float) downloadedSize / totalSize * 100);
                            handler.sendEmptyMessage(MSG_PROGRESS);

                            // At end of stream, completion is posted only if the rename succeeds;
                            // a failed rename ends the loop with no message.
                            if (bytes <= 0) {
                                if (tmpFile.renameTo(apkFile)) {
                                    handler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);
                                }
                                break;
                            }
                            fos.write(buffer, 0, bytes);
                            // The flag is checked after the chunk is written, so the last chunk
                            // read before cancelling is still saved to the .tmp file.
                            if (cancelled) {
                                break;
                            }
                        }
                    } else {
                        downloadDialog.dismiss();
                        installApk();
                    }
                }
            } catch (Exception e) {
                // Any exception posts MSG_DOWNLOAD_FAILED, including a failed connection or a null
                // latestUpdate; the finally block closes both streams either way.
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
            }
        }
    };

    /**
     * Closes a stream that may be null and logs any error instead of rethrowing, so a failure
     * closing one stream in finally does not stop the other from being closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void installApk() {
        File apkFileName = new File(apkPath);
        if (apkFileName.exists()) {
            // A package that fails the check is deleted rather than installed, so the next attempt
            // downloads it again instead of reusing it.
            if (!isSignedAsInstalledApp(apkFileName)) {
                apkFileName.delete();
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            // A file Uri with the package-archive MIME type lets the system installer handle the
            // file.
            i.setDataAndType(Uri.fromFile(apkFileName), "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    /**
     * 校验安装包与当前应用的包名及签名是否一致
     */
    private boolean isSignedAsInstalledApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects the archive if it cannot be parsed, carries no signatures, or names a
            // package other than the running app.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two Signature arrays element by element in order, so both
            // the signatures and their order must match; any exception during the lookups counts
            // as a mismatch.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 执行更新
     *
     * @param activity
     * @param showUpToDateTip 是否弹出版本最新的提示
     * @param showFailureTip  与showUpToDateTip同时为true时才弹出版本最新的提示
     * @param forceCheck      保存的标志，当前未使用
     */
    public void checkUpdate(Activity activity, boolean showUpToDateTip, boolean showFailureTip, boolean forceCheck) {
        // The context, the activity and the recorded version code must be set before the check
        // thread starts, because the task and the handler read them.
        this.context = activity;
        this.activity = activity;
        recordCurrentVersion();
        this.forceCheck = forceCheck;
        this.showUpToDateTip = showUpToDateTip;
        this.showFailureTip = showFailureTip;
        Runnable update = new UpdateCheckTask();
        new Thread(update).start();
    }

    public class UpdateCheckTask implements Runnable {

        @Override
        public void run() {
            final Message message = new Message();
            try {
                // A null result from fetchUpdate makes the next line throw, which sends control to
                // the catch branch and its failure message.
                Update update = UpdateManager.fetchUpdate(context.getApplicationContext());
                // The three values are stored before the message is sent, so showUpdateDialog
                // reads this fetch's KEY_IS_UPDATE when it runs.
                PrefsUtils.putString(context, PrefsUtils.KEY_VERSION_DB, update.getVersionDb());
                PrefsUtils.putString(context, PrefsUtils.KEY_SERVER_VERSION_CODE, update.getVersionCode() + "");
                PrefsUtils.putString(context, PrefsUtils.KEY_IS_UPDATE, update.getIsUpdate());

                message.what = MSG_UPDATE_INFO;
                message.obj = update;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                // The handler's default case closes the progress dialog and shows the failure.
                handler.sendEmptyMessage(MSG_FETCH_FAILED);
            }
        }

    }

}
