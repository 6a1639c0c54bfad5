// Stand-in for the old Alivc player (not served): it decodes and shows nothing, but follows the
// player's states: prepareToPlay -> prepared (an error for an empty url), play, stop; listeners
// are called on the main thread.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * Stores the surface, scaling mode and circle-play flag but never reads them, unlike the Alivc
 * player, which draws into that surface, scales to that mode and loops when asked.
 */
public class AliVcMediaPlayer implements MediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private Surface surface;
    private String url;
    private boolean circlePlay;
    private boolean playing;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerPcmDataListener pcmDataListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerStoppedListener stoppedListener;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void prepareToPlay(final String url) {
        this.url = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (url == null || url.isEmpty()) {
                    if (errorListener != null) {
                        errorListener.onError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode(), "url is empty");
                    }
                } else if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        playing = true;
        if (frameInfoListener != null) {
            frameInfoListener.onFrameInfoListener();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void destroy() {
        stop();
        handler.removeCallbacksAndMessages(null);
        surface = null;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        this.scalingMode = mode;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceChanged() {
        // Nothing is drawn, so there is no surface size to follow.
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setPcmDataListener(MediaPlayerPcmDataListener listener) {
        pcmDataListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    /**
     * The completed and seek-complete listeners are kept but never called, since nothing here ends
     * or seeks; the Alivc player calls them when those happen.
     */
    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }
}
