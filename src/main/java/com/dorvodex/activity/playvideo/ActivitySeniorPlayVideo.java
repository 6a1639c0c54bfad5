/*
 * Plays one video from STS credentials passed in the launching intent, with an author header, text
 * and an optional trade button overlaid from the same intent extras. onCreate binds the views,
 * reads the extras, builds the player and the STS source, and then starts asynchronous
 * preparation. Completion of preparation routes through onPrepared to startPlayback. Player
 * callbacks reach the activity through static listener classes that hold only weak references.
 * onStop records the player state and onResume uses it to restore playback; orientation changes
 * resize the surface, and timestamped progress lines build up in logs.
 */
package com.dorvodex.activity.playvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.detail.event.DetailChangeEvent;
import com.dorvodex.activity.detail.helper.DetailHelper;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivitySeniorPlayVideo extends Activity {

    private static final String TAG = ActivitySeniorPlayVideo.class.getSimpleName();
    private SurfaceView surfaceView;
    CircleImageView headerImage;
    TextView nameText;
    TextView contentText;
    TextView bottomContentText;
    ImageView dealImage;
    LinearLayout backLayout;
    RelativeLayout middleLayout;
    LinearLayout contentLayout;
    /**
     * Prefixes every log line with the wall-clock time. "SS" prints milliseconds with at least two
     * digits, so 5 ms prints as 05 and 123 ms as 123.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SS");
    /**
     * 播放器
     */
    private AliyunVodPlayer player;

    /**
     * true： 视频准备完成并且是自动播放
     */
    public boolean autoStartPending = true;
    /**
     * 是否静音
     */
    private boolean muted = false;
    /**
     * 日志列表
     */
    private List<String> logs = new ArrayList<String>();
    /**
     * true: 停止播放并重新开始
     */
    private boolean needRestart = false;

    /**
     * Snapshot written by startPlayback and pausePlayback and read by resumePlayback. It is null
     * until the first snapshot, so the onResume that follows onCreate restores nothing.
     */
    private IAliyunVodPlayer.PlayerState playerState;
    /**
     * true : 画质改变需要更新
     */
    private boolean qualityChanging = false;
    private Handler handler = new Handler();
    /**
     * 是否自动播放
     */
    public static boolean autoPlay = true;

    /**视频ID
     *
     */
    private String vid = null;
    private AliyunPlayAuth playAuth = null;
    /**用vid和密钥来播放
     *
     */
    private AliyunVidSource vidSource = null;
    /**离线视频
     *
     */
    private AliyunLocalSource localSource = null;
    /**
     * STS方式播放
     */

    private AliyunVidSts vidSts = null;

    /**
     * Sends the deal request when the buy image is tapped.
     */
    private DetailHelper helper;
    private String taskId;
    /**
     * 0 shows the author and content overlay; any other value hides it.
     */
    private int type;
    LinearLayout otherLayout;
    String otherId;
    String name;
    String interactId;
    /**
     * Defaults to -1 when the extra is absent and is passed unchanged to the deal request.
     */
    private int position;

    // 画质切换回调
    private static class WeakChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {
        /**
         * Weak, so the player holding this listener does not keep the activity reachable. Each
         * callback checks get() for null and drops the event once the activity is gone; every
         * Weak*Listener class below follows this pattern.
         */
        private WeakReference<ActivitySeniorPlayVideo> videoRef;
        public WeakChangeQualityListener(ActivitySeniorPlayVideo video) {
            videoRef = new WeakReference<ActivitySeniorPlayVideo>(video);
        }
        @Override
        public void onChangeQualityFail(int code, String msg) {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onChangeQualityFail(code,msg);;
            }
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onChangeQualitySuccess(finalQuality);;
            }
        }
    }
    /**
     * Only appends a log line: code and msg go unused and qualityChanging is left as it is.
     */
    private void onChangeQualityFail(int code, String msg) {

        logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_change_quality_fail));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int oriention = getResources().getConfiguration().orientation;
        if (oriention == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait leaves fullscreen and brings back the system bars.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            // Keeps the surface at 16:9 of the screen width; for example, a 1080 px width gives
            // 1080 * 9 / 16 = 607.5, truncated to 607.
            lp.height = (int) (com.aliyun.vodplayerview.utils.ScreenUtils.getWidth(this) * 9.0f / 16);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;


        } else if (oriention == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape sets the window fullscreen flag and hides the status and navigation bars,
            // so the surface can fill both dimensions.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnl_activity_play_video);
        // Tints the status bar with the app colour at alpha 20.
        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        headerImage = (CircleImageView) findViewById(R.id.iv_pi_header);
        nameText = (TextView) findViewById(R.id.tv_name);
        contentText = (TextView) findViewById(R.id.tv_content);
        bottomContentText = (TextView) findViewById(R.id.tv_bottom_content);
        dealImage = (ImageView) findViewById(R.id.img_deal);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        middleLayout = (RelativeLayout) findViewById(R.id.middle_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        otherLayout = (LinearLayout) findViewById(R.id.other_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper = new DetailHelper(this);
        // Must run after the findViewById calls, because it writes into the header views and sets
        // the Boolean tag on dealImage that the click handler below casts.
        readIntentData();
        middleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only when an otherId extra was supplied, then finishes so that Back
                // does not return to this player.
                if (otherId != null && !otherId.isEmpty()) {
                    openPersonalCenter(otherId, name);
                    finish();
                }
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page only when a taskId was passed, then closes this screen.
                if (taskId != null && !taskId.isEmpty()) {
                    openDetail(taskId);
                    finish();
                }
            }
        });
        // The callbacks use player, which is assigned by initPlayer later in this same onCreate.
        // The surface is created only after the view is attached, so player is already set by
        // then.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, "surfaceDestroyed");
            }
        });

        dealImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is always a Boolean because readIntentData sets it to false first. It is
                // true only for the buy-video case, and showTradeStatus resets it to false so that
                // later taps send nothing.
                if (((Boolean) dealImage.getTag())) {
                    reportRequest(position, interactId, taskId);
                }
            }
        });
        /**
         * 初始化播放器
         */
        initPlayer();
        // 获取列表的传入参数
        initVidSts();

        // initPlayer and initVidSts must both have run: prepareAsync needs the player and the
        // vidSts source they build.
        logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_start_get_data));
        player.prepareAsync(vidSts);


    }

    /**
     * Forwards the row position, the interaction id and the task id to the detail helper, which
     * issues the request.
     */
    private void reportRequest(int position, String interactId, String topicId) {
        helper.requestDeal(position, interactId, topicId);
    }

    private void openDetail(String topicId) {
        Intent intent = new Intent(this, ActivityDetail.class);
        intent.putExtra("taskId", topicId);
        // The key names must match what the detail activity reads; fromSearch is always true from
        // here.
        intent.putExtra("fromSearch", true);
        startActivity(intent);

    }

    private void openPersonalCenter(String userId, String otherName) {
        // Without a logged-in user, the login screen opens instead of the personal centre.
        if (App.currentUser != null) {
            Intent intent = new Intent(this, ActivityPersonalCenter.class);
            intent.putExtra("userId", userId);
            intent.putExtra("otherName", otherName);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reads the author, content and trade extras and configures the overlay from them. Missing
     * string extras stay null.
     */
    private void readIntentData() {
        Intent intent = this.getIntent();
        taskId = intent.getStringExtra("taskId");
        otherId = intent.getStringExtra("otherId");
        name = intent.getStringExtra("name");
        String header = intent.getStringExtra("photo");
        String content = intent.getStringExtra("content");
        String bottomContent = intent.getStringExtra("hzContent");
        String state = intent.getStringExtra("jiaoyiState");
        boolean hzMySelf = intent.getBooleanExtra("hzMySelf", false);
        type = intent.getIntExtra("type", 0);
        position = intent.getIntExtra("position", -1);
        interactId = intent.getStringExtra("interactId");
        // Default tag, so the click handler never casts a null.
        dealImage.setTag(false);
        if (type == 0) {
            if (header != null && !header.isEmpty()) {
                Glide.with(this).load(header).into(headerImage);
            }
            // The concatenation keeps null away from setText; a missing extra is shown as the text
            // null.
            nameText.setText("" + name);
            contentText.setText("" + content);
            bottomContentText.setText("" + bottomContent);
            // State "6" shows the trade image without enabling taps and "-1" hides it. Any other
            // state shows the buy image with taps enabled only when hzMySelf is true; otherwise
            // the image is hidden.
            if (("6").equals(state)) {
                dealImage.setVisibility(View.VISIBLE);
                dealImage.setImageResource(R.drawable.img_jiaoyi);
            } else if (("-1").equals(state)) {
                dealImage.setVisibility(View.GONE);
            } else {
                if (hzMySelf) {
                    dealImage.setImageResource(R.drawable.img_buy_video);
                    dealImage.setTag(true);
                } else {
                    dealImage.setVisibility(View.GONE);
                }
            }
        } else {
            // INVISIBLE hides the overlay but keeps its layout space.
            middleLayout.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            dealImage.setVisibility(View.INVISIBLE);
            otherLayout.setVisibility(View.INVISIBLE);
        }


    }

    // 成功改变画质
    private void onChangeQualitySuccess(String finalQuality) {
        qualityChanging = false;
        logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_change_quality_success));
    }

    // 开始播放
    private void startPlayback() {
        // From Idle, Stopped or Completed it prepares again; that preparation's onPrepared calls
        // back into this method, which then finds a prepared state and calls start.
        playerState = player.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Idle || playerState == IAliyunVodPlayer.PlayerState.Stopped ||
                playerState == IAliyunVodPlayer.PlayerState.Completed) {
            player.prepareAsync(vidSts);
            autoStartPending = true;
        } else {
            qualityChanging = false;
            player.start();
        }
        // Mute is applied only when muted is true; otherwise the player's current mute setting is
        // left alone.
        if (muted) {
            player.setMuteMode(muted);
        }
        logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_strart_play));

    }

    private void initPlayer() {
        // 创建新实例
        player = new AliyunVodPlayer(this);
        // 开启缓存
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Caches up to 60 * 60 = 3600 seconds and 300 MB of video under the external storage
        // directory, and loops playback.
        player.setPlayingCache(true, path, 60 * 60 /*时长, s */, 300 /* 大小，MB*/);
        // 开启循环播放
        player.setCirclePlay(true);

        // Each listener wraps this activity weakly, so registering it does not tie the activity's
        // lifetime to the player.
        player.setOnCircleStartListener(new WeakCircleStartListener(this));
        player.setOnPreparedListener(new WeakPreparedListener(this));
        player.setOnFirstFrameStartListener(new WeakFirstFrameListener(this));
        player.setOnErrorListener(new WeakErrorListener(this));
        player.setOnCompletionListener(new WeakCompletionListener(this));
        player.setOnSeekCompleteListener(new WeakSeekCompleteListener(this));
        player.setOnStoppedListner(new WeakStoppedListener(this));
        player.setOnChangeQualityListener(new WeakChangeQualityListener(this));
        player.enableNativeLog();
    }


    /**
     * Loop restarts trigger nothing here.
     */
    private void onCircleStart() {
    }

    private static class WeakCircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {
        private WeakReference<ActivitySeniorPlayVideo> videoRef;

        public WeakCircleStartListener(ActivitySeniorPlayVideo video) {
            videoRef = new WeakReference<ActivitySeniorPlayVideo>(video);
        }

        @Override
        public void onCircleStart() {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onCircleStart();
            }
        }
    }

    private static class WeakPreparedListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<ActivitySeniorPlayVideo> videoRef;

        public WeakPreparedListener(ActivitySeniorPlayVideo video) {
            videoRef = new WeakReference<ActivitySeniorPlayVideo>(video);
        }

        @Override
        public void onPrepared() {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onPrepared();
            }
        }
    }

    /**
     * Runs on prepare success: the video scales to fill the surface, cropping any overflow, and
     * playback starts at once through startPlayback.
     */
    private void onPrepared() {
        // 设置视图模式
        player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_prepare_success));
        // 开始播放一般准备成功后的状态
        startPlayback();

    }

    private static class WeakFirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<ActivitySeniorPlayVideo> videoRef;

        public WeakFirstFrameListener(ActivitySeniorPlayVideo video) {
            videoRef = new WeakReference<ActivitySeniorPlayVideo>(video);
        }

        @Override
        public void onFirstFrameStart() {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onFirstFrameStart();;
            }
        }
    }


    /**
     * Turns the SDK's per-stage timings into log lines. create_player is treated as an absolute
     * time in milliseconds and the later stages as offsets from it. For example, create_player
     * "1000.0" gives createPts 1000, and open-url "35.6" then gives 1000 + 35 = 1035. If
     * create_player is absent, createPts stays 0. A non-numeric value makes parseDouble throw
     * NumberFormatException.
     */
    private void onFirstFrameStart() {
        qualityChanging = false;
        // 这是第一帧渲染出来之后SDK的各个时间消耗。
        Map<String, String> debugInfo = player.getAllDebugInfo();
        long createPts = 0;

        if (debugInfo.get("create_player") != null) {
            // 创建player使用的时间
            String timeStr = debugInfo.get("create_player");
            long time = (long) Double.parseDouble(timeStr);
            createPts = time;
            logs.add(timeFormat.format(new Date(createPts)) + this.getString(R.string.log_player_create_success));
        }
        // 以下各阶段时间均相对于创建player的时间
        if (debugInfo.get("open-url") != null) {
            String timeStr = debugInfo.get("open-url");
            long time = (long) Double.parseDouble(timeStr) + createPts;
            logs.add(timeFormat.format(new Date(time)) + this.getString(R.string.log_open_url_success));
        }
        if (debugInfo.get("find-stream") != null) {
            String timeStr = debugInfo.get("find-stream");
            VcPlayerLog.d(TAG + "lfj0914", "find-Stream time =" + timeStr + " , createpts = " + createPts);
            long time = (long) Double.parseDouble(timeStr) + createPts;
            logs.add(timeFormat.format(new Date(time)) + this.getString(R.string.log_request_stream_success));
        }
        if (debugInfo.get("open-stream") != null) {
            String timeStr = debugInfo.get("open-stream");
            VcPlayerLog.d(TAG + "lfj0914", "open-Stream time =" + timeStr + " , createpts = " + createPts);
            long time = (long) Double.parseDouble(timeStr) + createPts;
            logs.add(timeFormat.format(new Date(time)) + this.getString(R.string.log_start_open_stream));
        }
        logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_first_frame_played));
    }

    private static class WeakErrorListener implements IAliyunVodPlayer.OnErrorListener {
        private WeakReference<ActivitySeniorPlayVideo> videoRef;

        public WeakErrorListener(ActivitySeniorPlayVideo video) {
            videoRef = new WeakReference<ActivitySeniorPlayVideo>(video);
        }

        @Override
        public void onError(int code, int extra, String msg) {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onPlayError(code, extra, msg);
            }
        }
    }

    private static class WeakCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<ActivitySeniorPlayVideo> videoRef;

        public WeakCompletionListener(ActivitySeniorPlayVideo video) {
            videoRef = new WeakReference<ActivitySeniorPlayVideo>(video);
        }

        @Override
        public void onCompletion() {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onCompletion();;
            }
        }
    }

    /**
     * Clears the quality flag and drops any queued what=0 messages.
     */
    private void onCompletion() {
        // 停止改变画质
        qualityChanging = false;
        cancelMessages();
    }

    private static class WeakSeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        private WeakReference<ActivitySeniorPlayVideo> videoRef;

        public WeakSeekCompleteListener(ActivitySeniorPlayVideo video) {
            videoRef = new WeakReference<ActivitySeniorPlayVideo>(video);
        }

        @Override
        public void onSeekComplete() {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onSeekComplete();
            }
        }
    }


    /**
     * A completed seek ends any pending quality change as well.
     */
    private void onSeekComplete() {
        logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_seek_completed));
        // 停止改变画质
        qualityChanging = false;
    }

    private static class WeakStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<ActivitySeniorPlayVideo> videoRef;

        public WeakStoppedListener(ActivitySeniorPlayVideo video) {
            videoRef = new WeakReference<ActivitySeniorPlayVideo>(video);
        }

        @Override
        public void onStopped() {
            ActivitySeniorPlayVideo video = videoRef.get();
            if (null != video) {
                video.onStopped();
            }
        }
    }

    /**
     * When needRestart is set, it prepares again from the first non-null source, in the order
     * vidSource, playAuth, localSource, vidSts, and marks auto-start. Both flags are reset
     * whatever the branch.
     */
    private void onStopped() {
        logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_play_stopped));
        if (needRestart) {
            logs.add(timeFormat.format(new Date()) + this.getString(R.string.log_start_get_data));
            if (null != vidSource) {
                player.prepareAsync(vidSource);
            } else if (null != playAuth) {
                player.prepareAsync(playAuth);
            } else if (null != localSource) {
                player.prepareAsync(localSource);
            } else if (null != vidSts) {
                player.prepareAsync(vidSts);
            }
            autoStartPending = true;
        }
        needRestart = false;
        qualityChanging = false;
    }

    /**
     * Stops the player first, then shows a toast. The specific storage-permission text appears
     * only when the error is an invalid input file and write-storage permission is not granted;
     * otherwise the SDK message is appended.
     */
    private void onPlayError(int code, int extra, final String msg) {
        if (null != player) {
            player.stop();
        }

        // 本地播放时，没有权限
        if (((code == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED))) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.toast_fail_msg) + getString(R.string.toast_no_local_storage_permission),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.toast_fail_msg) + msg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 初始化STS示例 （vidsts方式播放）
    private void initVidSts() {
        // Reads the video id and STS credentials from the intent; missing extras leave nulls in
        // the source. Must run before prepareAsync in onCreate.
        vid = getIntent().getStringExtra("vid");
        String akId = getIntent().getStringExtra("akId");
        String akSecret = getIntent().getStringExtra("akSecret");
        String token = getIntent().getStringExtra("securityToken");
        vidSts = new AliyunVidSts();
        vidSts.setVid(vid);
        vidSts.setAcId(akId);
        vidSts.setAkSceret(akSecret);
        vidSts.setSecurityToken(token);
    }


    /**
     * Removes only messages whose what is 0.
     */
    private void cancelMessages() {
        messageHandler.removeMessages(0);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

    };


    @Override
    protected void onDestroy() {
        // Stops, then releases the player. cancelMessages must run before messageHandler is
        // nulled, because it dereferences that field.
        player.stop();
        player.release();
        cancelMessages();
        messageHandler = null;
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restores playback using the state captured in onStop.
        resumePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
    }

    // 恢复播放
    private void resumePlayback() {
        // A player that was paused before onStop is left paused; one that was playing starts
        // again.
        if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
            player.pause();
        } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            player.start();
        }
    }

    // 暂停播放
    private void pausePlayback() {
        // The state is captured before pausing, so resume can tell whether playback was running.
        playerState = player.getPlayerState();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Switches the button to the trade image and disables further deal taps. It then posts a
     * DetailChangeEvent on the EventBus carrying the position, the taskId and 1, for subscribers
     * elsewhere to pick up.
     */
    public void showTradeStatus(int currentPosition) {
        dealImage.setVisibility(View.VISIBLE);
        dealImage.setTag(false);
        dealImage.setImageResource(R.drawable.img_jiaoyi);
        de.greenrobot.event.EventBus.getDefault().post(new DetailChangeEvent(currentPosition, taskId, 1));
    }
}
