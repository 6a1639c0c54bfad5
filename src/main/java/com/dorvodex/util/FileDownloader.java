/*
 * Downloads a URL into a folder on external storage through one shared OkHttpClient and reports
 * percent progress, success or failure to a listener. download only enqueues the request, so the
 * callback and every listener call run on an OkHttp worker thread, not the main thread. The file
 * name is the URL's last path segment, and the folder is created under the external storage root.
 */
package com.dorvodex.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private final OkHttpClient client;

    private static FileDownloader instance = null;

    /**
     * Creates the instance on the first call, and every later call returns it, so all downloads
     * share one client.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public interface DownloadListener {
        void onSuccess(File file);
        void onFailure();
        void onProgress(int progress);
    }

    private FileDownloader() {
        client = new OkHttpClient();
    }

    public void download(String url, String savePath, DownloadListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure and any exception while writing both end in onFailure.
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                long total = 0;
                byte[] bytes = new byte[2048];
                int len = 0;
                try {
                    inputStream = response.body().byteStream();
                    // A non-2xx status is turned into an IOException so it takes the same
                    // onFailure path as a write error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String saveDir = createSaveDirectory(savePath);
                    long fileSize = response.body().contentLength();
                    // getFileName keeps everything after the last slash, so .../files/app.apk is
                    // saved as app.apk, and any query string stays in the name.
                    File file = new File(saveDir, getFileName(url));
                    fileOutputStream = new FileOutputStream(file);

                    while (true) {
                        len = inputStream.read(bytes);
                        if (len == -1) {
                            break;
                        }
                        fileOutputStream.write(bytes, 0, len);
                        total += len;
                        // 计算任务进度.
                        if (fileSize > 0) {
                            // Progress is a percent of Content-Length, so 1024 of 4096 bytes gives
                            // 25. It is sent after each chunk of up to 2048 bytes, can repeat a
                            // value, and is skipped when the length is unknown (-1).
                            int progress = (int) (total * 1.0f / fileSize * 100);
                            listener.onProgress(progress);
                        }
                    }
                    fileOutputStream.flush();
                    // onSuccess runs inside the try, so an exception it throws also triggers
                    // onFailure.
                    listener.onSuccess(file);
                } catch (Exception e) {
                    listener.onFailure();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    private String createSaveDirectory(String dirPath) throws IOException {
        String savePath = null;
        // 判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // 设置保存路径
            File file = new File(Environment.getExternalStorageDirectory(), dirPath);
            // When the folder already exists, mkdirs returns false. createNewFile then finds the
            // path taken and also returns false, so nothing changes.
            if (!file.mkdirs()) {
                file.createNewFile(); // 目录未新建时尝试创建同名文件
            }
            savePath = file.getAbsolutePath();
            Log.e("savePath", savePath);
        }
        // Returns null when external storage is not mounted.
        return savePath;
    }

    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
