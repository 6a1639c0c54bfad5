/*
 * Plays one video, taken from the "url" intent extra, looping on a SurfaceView through
 * AliVcMediaPlayer. onCreate reads the extras, registers the surface callback, binds clicks, hides
 * the overlays for the default type and then creates the player. The player starts playing from
 * its prepared listener. The surface callback hands the surface to the player whenever it is
 * created or resized. onPause stops playback and onDestroy releases the player.
 */
package com.dorvodex.activity.playvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.view.CircleImageView;

/**
 * TYPE_DEFAULT (0) is also the fallback when the intent carries no "type"; only that type hides
 * the overlay views.
 */
@SuppressWarnings("Convert2Lambda")
public class ActivityPlayVideo extends AppCompatActivity implements View.OnClickListener {

    public static final int TYPE_ALTERNATE = 1;
    public static final int TYPE_DEFAULT = 0;

    @BindView(R.id.back_layout) LinearLayout backLayout;
    @BindView(R.id.content_layout) LinearLayout bottomLayout;
    @BindView(R.id.img_deal) ImageView imgJiaoyi;
    @BindView(R.id.iv_pi_header) CircleImageView imgPhoto;
    @BindView(R.id.middle_layout) RelativeLayout middleLayout;
    @BindView(R.id.other_layout) LinearLayout otherLayout;
    @BindView(R.id.surfaceView) SurfaceView sfv;
    @BindView(R.id.tv_bottom_content) TextView tvBottomContent;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_name) TextView tvNickName;

    /**
     * Created in startPlayback and set to null in onDestroy; the surface callbacks check it for
     * null.
     */
    AliVcMediaPlayer player;
    int type;
    private String url;

    private void setupSurface() {
        addSurfaceCallback();
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
    }

    private void hideOverlays() {
        // 0 is TYPE_DEFAULT, which readIntentExtras also yields when the extra is absent, so a
        // plain launch shows only the video.
        if (type == 0) {
            otherLayout.setVisibility(View.INVISIBLE);
            middleLayout.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            imgJiaoyi.setVisibility(View.INVISIBLE);
        }
    }

    private void startPlayback() {
        player = new AliVcMediaPlayer(this, sfv);
        // Listeners are attached only when a url was supplied; without them nothing calls play
        // after preparing.
        if ((player != null) && (url != null)) {
            setPlayerListeners();
        }
        // Playback is asynchronous: prepareToPlay starts loading and the prepared listener calls
        // play.
        player.prepareToPlay(url);
        // Loops the video. The scaling mode fills the surface and crops whatever overflows instead
        // of letterboxing.
        player.setCirclePlay(true);
        player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }

    private void addSurfaceCallback() {
        sfv.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The player is null after onDestroy, so surface events that arrive after that are
                // ignored.
                if (ActivityPlayVideo.this.player != null) ActivityPlayVideo.this.player.setSurfaceChanged();
            }

            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the screen awake while the surface exists.
                holder.setKeepScreenOn(true);
                if (ActivityPlayVideo.this.player != null) {
                    ActivityPlayVideo.this.player.setVideoSurface(holder.getSurface());
                }
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    private void setPlayerListeners() {
        player.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            public void onPrepared() {
                ActivityPlayVideo.this.player.play();
            }
        });

        player.setPcmDataListener(new MediaPlayer.MediaPlayerPcmDataListener() {
            public void onPcmData(byte[] data, int size) {

            }
        });

        player.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            public void onFrameInfoListener() {
            }
        });

        player.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            public void onError(int what, String msg) {
                // Any player error stops playback; what and msg are not inspected.
                ActivityPlayVideo.this.player.stop();
            }
        });

        player.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            public void onCompleted() {

            }
        });

        player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            public void onSeekCompleted() {

            }
        });

        player.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
            public void onStopped() {
            }
        });
    }

    private void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
    }

    public void onClick(View view) {
        // Views are compared by identity; clicks on otherLayout have no effect.
        if (view == backLayout) {
            finish();
        }
        else if (view == otherLayout) {

        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnl_activity_play_video);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, R.color.status_bar_color),
            20
        );
        // Extras must be read first because hideOverlays uses type and startPlayback uses url. The
        // surface callback is registered before the player exists and checks it for null.
        readIntentExtras();
        setupSurface();
        bindClickListeners();
        hideOverlays();
        startPlayback();
    }

    protected void onPause() {
        super.onPause();
        if (player != null) player.stop();
    }

    protected void onDestroy() {
        if (player != null) {
            // destroy releases the player, and clearing the field makes the surface callbacks skip
            // it afterwards.
            player.destroy();
            player = null;
        }
        super.onDestroy();
    }
}
