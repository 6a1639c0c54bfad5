// Stand-in for Aliyun's short-video VOD upload client (not served). It uploads nowhere: on a
// worker thread it reads the cover and then the video, reporting the video's progress chunk by
// chunk, and ends with success (video id = MD5 of the video, image url = the cover's file uri).
// Missing credentials or files fail, an expired STS token reports expiry. pause() holds the
// reading until resume(); release() cancels. Callbacks arrive on the main thread; nothing arrives
// after cancel.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private static final int CHUNK_SIZE = 64 * 1024;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialised;
    private volatile boolean cancelled;
    /** Set while paused: reading waits. */
    private volatile boolean paused;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    /** Initialises the client; an upload before this fails. */
    @Override
    public void init() {
        initialised = true;
        cancelled = false;
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo request, final VODSVideoUploadCallback callback) {
        if (!initialised) {
            postFailure(callback, "NotInitialized", "the upload client was not initialised");
            return;
        }
        if (request == null || TextUtils.isEmpty(request.getAccessKeyId())
                || TextUtils.isEmpty(request.getAccessKeySecret()) || TextUtils.isEmpty(request.getSecurityToken())) {
            postFailure(callback, "InvalidArgument", "missing STS credentials");
            return;
        }
        if (isExpired(request.getExpriedTime())) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSTSTokenExpried();
                }
            });
            return;
        }
        cancelled = false;
        final Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(request, callback);
            }
        }, "vod-upload");
        // Started from the main looper, as a real upload first waits on the network: no report
        // comes before the caller's current work on the main thread is done.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                worker.start();
            }
        });
    }

    /** Cancels the running upload: reading stops and no further callback is delivered. */
    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void release() {
        paused = false;
        cancel();
    }

    private void upload(VodSessionCreateInfo request, final VODSVideoUploadCallback callback) {
        try {
            File image = existingFile(request.getImagePath());
            File video = existingFile(request.getVideoPath());
            if (image == null || video == null) {
                postFailure(callback, "FileNotExist", "file not found: "
                        + (video == null ? request.getVideoPath() : request.getImagePath()));
                return;
            }
            if (video.length() == 0) {
                postFailure(callback, "EmptyFile", "the video file is empty: " + video.getPath());
                return;
            }
            // The cover goes first, without progress.
            read(image, null, null);
            if (cancelled) {
                return;
            }
            final String imageUrl = Uri.fromFile(image).toString();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            read(video, md5, callback);
            if (cancelled) {
                return;
            }
            final String videoId = toHex(md5.digest());
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadSucceed(videoId, imageUrl);
                }
            });
        } catch (IOException e) {
            postFailure(callback, "UploadFailed", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            postFailure(callback, "UploadFailed", e.getMessage());
        }
    }

    /** Reads the whole file; with a callback, reports progress after every chunk. */
    private void read(File file, MessageDigest digest, final VODSVideoUploadCallback callback) throws IOException {
        final long total = file.length();
        long done = 0;
        byte[] buffer = new byte[CHUNK_SIZE];
        InputStream in = new FileInputStream(file);
        try {
            int n;
            while (!cancelled && (n = in.read(buffer)) > 0) {
                while (paused && !cancelled) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                if (digest != null) {
                    digest.update(buffer, 0, n);
                }
                done += n;
                if (callback != null) {
                    final long uploaded = done;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadProgress(uploaded, total);
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
    }

    private void postFailure(final VODSVideoUploadCallback callback, final String code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(code, message);
            }
        });
    }

    /** Delivers on the main thread, unless the upload was cancelled meanwhile. */
    private void post(final Runnable delivery) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    delivery.run();
                }
            }
        });
    }

    private static File existingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    /** STS expiry times look like 2018-01-01T08:00:00Z (UTC); an unreadable time counts as valid. */
    private static boolean isExpired(String expiration) {
        if (TextUtils.isEmpty(expiration)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(expiration);
            return date.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
