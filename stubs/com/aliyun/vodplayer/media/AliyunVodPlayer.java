// Stand-in for the Aliyun VOD player (not served): it decodes and shows nothing, but follows the
// player's states and reports them to the listeners on the main thread: prepareAsync -> prepared
// (or an error for a missing file / empty vid), start -> playing (first frame once), pause, stop,
// and completion once the duration has been played (or when a test calls complete()).
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the display, scaling mode, mute, cache and native-log settings without ever reading them,
 * unlike the Aliyun VOD player, which applies them to drawing, sound, caching and logging; the
 * seek-complete and quality-change listeners are likewise never called.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static volatile AliyunVodPlayer lastCreated;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PlayerState state = PlayerState.Idle;
    /** Bumped by every prepare, stop and release, so callbacks posted before it are dropped. */
    private int generation;
    private String dataSource;
    private boolean firstFrameShown;
    private boolean circlePlay;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private SurfaceHolder display;
    private long duration;
    private long positionBase;
    private long startedAt;

    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameStartListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnStoppedListener stoppedListener;
    private OnCircleStartListener circleStartListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnChangeQualityListener changeQualityListener;
    private boolean muted;
    private boolean playingCache;
    private String cacheDir;
    private boolean nativeLog;

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    public AliyunVodPlayer(Context context) {
        this.context = context;
        lastCreated = this;
    }

    /** For tests: the player built last. */
    public static AliyunVodPlayer getLastCreated() {
        return lastCreated;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        circleStartListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        changeQualityListener = listener;
    }

    public void setMuteMode(boolean muted) {
        this.muted = muted;
    }

    /** Caching is only remembered: nothing is downloaded. */
    public void setPlayingCache(boolean enable, String dir, int maxSeconds, int maxSizeMb) {
        this.playingCache = enable;
        this.cacheDir = dir;
    }

    public void enableNativeLog() {
        nativeLog = true;
    }

    /** The player's debug values; this stand-in reports its state and source. */
    public Map<String, String> getAllDebugInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("state", String.valueOf(state));
        info.put("source", String.valueOf(dataSource));
        return info;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void surfaceChanged() {
        // Nothing is drawn, so there is no surface size to follow.
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void prepareAsync(AliyunLocalSource source) {
        resetForPrepare(source == null ? null : source.getSource());
        String path = dataSource;
        if (path != null && path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        if (path == null || !new File(path).isFile()) {
            postError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE, "file not found: " + dataSource);
            return;
        }
        duration = readDuration(path);
        postPrepared();
    }

    public void prepareAsync(AliyunVidSource vidSource) {
        prepareVid(vidSource == null ? null : vidSource.getVid());
    }

    public void prepareAsync(AliyunPlayAuth playAuth) {
        prepareVid(playAuth == null ? null : playAuth.getVid());
    }

    public void prepareAsync(AliyunVidSts vidSts) {
        prepareVid(vidSts == null ? null : vidSts.getVid());
    }

    /**
     * Play-auth and STS sources are reduced to their vid, so their credentials are ignored and any
     * non-empty vid is prepared without a network request; the Aliyun VOD player first fetches the
     * play info from the VOD service and reports an error if that fails.
     */
    private void prepareVid(String vid) {
        resetForPrepare(vid);
        if (dataSource == null || dataSource.isEmpty()) {
            postError(AliyunErrorCode.ALIVC_ERR_INVALID_PARAM, "vid is empty");
            return;
        }
        postPrepared();
    }

    public void start() {
        if (state == PlayerState.Completed) {
            positionBase = 0;
        } else if (state != PlayerState.Prepared && state != PlayerState.Paused) {
            return;
        }
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        if (!firstFrameShown) {
            firstFrameShown = true;
            final int gen = generation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && firstFrameStartListener != null) {
                        firstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
        scheduleCompletion();
    }

    public void pause() {
        if (state == PlayerState.Started) {
            positionBase = getCurrentPosition();
            state = PlayerState.Paused;
            handler.removeCallbacks(completionTask);
        }
    }

    public void stop() {
        if (state == PlayerState.Stopped || state == PlayerState.Released) {
            return;
        }
        generation++;
        handler.removeCallbacks(completionTask);
        state = PlayerState.Stopped;
        positionBase = 0;
        firstFrameShown = false;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void release() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Released;
        display = null;
        preparedListener = null;
        firstFrameStartListener = null;
        errorListener = null;
        completionListener = null;
        stoppedListener = null;
        circleStartListener = null;
        seekCompleteListener = null;
        changeQualityListener = null;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return positionBase;
        }
        long position = positionBase + (SystemClock.uptimeMillis() - startedAt);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return duration;
    }

    /** For tests: what was prepared, the local path or the vid. */
    public String getDataSource() {
        return dataSource;
    }

    /** For tests: sets the length of the video (a vid source has none known here). */
    public void setDuration(long duration) {
        this.duration = duration;
        if (state == PlayerState.Started) {
            scheduleCompletion();
        }
    }

    /**
     * Ends playback as if the last frame was shown: with circle play it starts over, otherwise
     * the state becomes Completion and the completion listener is called. Tests may call it.
     */
    public void complete() {
        if (state != PlayerState.Started && state != PlayerState.Paused) {
            return;
        }
        handler.removeCallbacks(completionTask);
        if (circlePlay) {
            positionBase = 0;
            startedAt = SystemClock.uptimeMillis();
            state = PlayerState.Started;
            scheduleCompletion();
            if (circleStartListener != null) {
                circleStartListener.onCircleStart();
            }
            return;
        }
        positionBase = duration;
        state = PlayerState.Completed;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    private void resetForPrepare(String source) {
        generation++;
        handler.removeCallbacksAndMessages(null);
        dataSource = source;
        state = PlayerState.Idle;
        firstFrameShown = false;
        duration = 0;
        positionBase = 0;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        // A vid source keeps duration 0 unless setDuration is called, so no completion is
        // scheduled and it plays on with no end, unlike the Aliyun VOD player, which completes at
        // the end of the stream.
        if (duration > 0) {
            handler.postDelayed(completionTask, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void postPrepared() {
        final int gen = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                state = PlayerState.Prepared;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    private void postError(final AliyunErrorCode code, final String msg) {
        final int gen = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                state = PlayerState.Error;
                if (errorListener != null) {
                    errorListener.onError(code.getCode(), 0, msg);
                }
            }
        });
    }

    /** The file's length in ms as its metadata says, or 0 when it can't be read. */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing was opened that needs closing.
            }
        }
    }
}
