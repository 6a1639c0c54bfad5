/*
 * Plays a list of short videos through a single AliyunVodPlayer. Each bindItem releases the
 * previous player and builds a new one wired to that holder, then prepares either a local file or
 * a VID with STS credentials read once from preferences. Static listener classes hold the adapter
 * weakly and forward prepare, first-frame, error, completion and stop events back into it.
 * Progress is pushed to PlayerTaskListener every 150 ms from the first frame until completion or
 * release. The canPrepare flag allows one remote prepare per refresh, and resume reopens it by
 * scheduling a delayed rebind.
 */
package com.dorvodex.aliyunplayertask;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.model.bean.ShareSdkParams;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.AliYunPlayerSecret;
import com.dorvodex.weight.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlayerTaskAdapter extends RecyclerView.Adapter implements Handler.Callback {

  /**
   * The one player instance, replaced on every bind, so it belongs to whichever holder was bound
   * most recently.
   */
  private AliyunVodPlayer player;
  /**
   * Reused across binds: credentials are filled when it is first created, and only the VID changes
   * per position.
   */
  private AliyunVidSts vidSts;
  private WeakReference<Context> contextRef;
  private WeakReference<PlayerTaskListener> listenerRef;

  /**
   * Weak view of player, read at call time by the surface callbacks and the surface click handler;
   * reassigned after each bind.
   */
  WeakReference<AliyunVodPlayer> playerRef;
  /**
   * Gate for remote prepares. It is cleared after one prepareAsync on a VID and set again only by
   * the refresh message when not suspended; local files ignore it.
   */
  private boolean canPrepare = true;
  /**
   * While true, the delayed refresh message does nothing, so no rebind and no new prepare happen.
   */
  private boolean suspended;
  /**
   * Delivers the what=1 messages from scheduleRefresh to handleMessage below.
   */
  private Handler refreshHandler = new Handler(this);
  /**
   * Drives the progress loop: each message calls reportProgress, which schedules the next one.
   */
  private Handler progressHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      reportProgress();
    }
  };

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    return createItemView(viewGroup, type);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((PlayerViewHolder) holder, position);
  }

  private List<VideoPlayerAdapterParams> items = new ArrayList<>();

  public PlayerTaskAdapter(Context context) {
    // Only the application context is kept, and Glide loads, toasts and player creation all use
    // it.
    contextRef = new WeakReference<>(context.getApplicationContext());
  }

  /**
   * A null list leaves the current items untouched. No notify call is made here, so items should
   * be set before the adapter is shown.
   */
  public void setItems(List<VideoPlayerAdapterParams> newItems) {
    if (newItems != null) {
      items.clear();
      items.addAll(newItems);
    }
  }

  public void setListener(PlayerTaskListener listener) {
    listenerRef = new WeakReference<>(listener);
  }

  /**
   * Stops the progress loop first so no report follows the release. The player is stopped only if
   * it is playing, then released, and the field is cleared so later calls do nothing until a bind
   * creates a new player.
   */
  public void release() {
    stopProgressReport();
    if (player != null) {
      if (player.isPlaying()) {
        player.stop();
        player.release();
        player = null;
      } else {
        player.release();
        player = null;
      }
    }
  }

  /**
   * Acts only on an existing player that is not playing. It does not start playback itself; it
   * schedules the delayed refresh, whose rebind creates and prepares a fresh player.
   */
  public void resume() {
    if (player != null && !player.isPlaying()) {
      synchronized (PlayerTaskAdapter.class) {
        scheduleRefresh();
      }
    }
  }

  public void pause() {
    if (player != null && player.isPlaying()) {
      player.pause();
    }
  }

  public void play() {
    if (player != null) {
      player.start();
    }
  }

  public void setSuspended(boolean suspended) {
    this.suspended = suspended;
  }

  /**
   * Handles only what 1 from scheduleRefresh. The rebind from notifyDataSetChanged runs in a later
   * layout pass, so canPrepare is already true when bindItem runs and the item can prepare again.
   * Returning false passes the message on to the Handler's own handleMessage.
   */
  @Override public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        if (!suspended) {
          notifyDataSetChanged();
          canPrepare = true;
        }
        break;

      default:
    }
    return false;
  }

  private void scheduleRefresh() {
    Message message = refreshHandler.obtainMessage();
    message.what = 1;
    // The refresh fires 300 ms after resume.
    refreshHandler.sendMessageDelayed(message, 300);
  }

  /**
   * When a player exists, sends its duration and position to the listener. It then always
   * reschedules itself, so the loop runs until stopProgressReport removes the pending message.
   */
  private void reportProgress() {
    if (player != null) {
      long position = player.getCurrentPosition();
      long duration = player.getDuration();
      if (listenerRef != null) {
        listenerRef.get().onProgressUpdate(duration, position);
      }
    }
    scheduleProgressReport();
  }

  private void scheduleProgressReport() {
    // Removing any pending message first keeps a single loop alive, even though both first frame
    // and completion call reportProgress.
    progressHandler.removeMessages(0);
    progressHandler.sendEmptyMessageDelayed(0, 150);
  }

  /**
   * Sends the fixed pair (30, 0) to the listener, then cancels the pending loop message.
   */
  private void stopProgressReport() {
    if (listenerRef != null) {
      listenerRef.get().onProgressUpdate(30, 0);
    }
    progressHandler.removeMessages(0);
  }

  /**
   * On the last item this shows a toast instead of paging; otherwise it asks the listener to move
   * on, passing the finished position. With 5 items, completing position 4 toasts, while
   * completing position 2 calls onPageChanged(2).
   */
  private void onVideoCompleted(int position) {
    if (position != items.size() - 1) {
      if (listenerRef != null && listenerRef.get() != null) {
        listenerRef.get().onPageChanged(position);
      }
    } else {
      ToastUtils.showToast(contextRef.get(), "暂无更多短视频");
    }
  }

  /**
   * Passes the item's beReplyInteractId and its position once the first frame renders.
   */
  private void onFirstFrameShown(int position) {
    if (listenerRef != null) {
      listenerRef.get().onPlayStarted(items.get(position).getBeReplyInteractId(), position);
    }
  }

  // 页面刷新
  public void bindItem(final PlayerViewHolder holder, final int position) {
    // Restores full opacity because FirstFrameListener fades the cover to 0; without this a
    // recycled holder would keep a transparent cover.
    holder.coverImage.animate().alpha(1.0F).setDuration(200L).start();
    final VideoPlayerAdapterParams params = items.get(position);
    // 封面页
    Glide.with(contextRef.get())
        .asBitmap()
        .load(params.getCoverPageImagerUrl())
        .thumbnail(0.1F)
        .into(holder.coverImage);
    // 头像
    if (isOwnVideo(params)) {
      // Own video: the title lines are hidden and the avatar and name are shown; report and share
      // visibility is not touched in this branch.
      showAvatarInsteadOfTitle(holder);
    } else {
      showAllViews(holder);
    }
    if (StringUtils.isNotEmpty(params.getPhoto())) {
      Glide.with(contextRef.get()).load(params.getPhoto()).into(holder.avatarImage);
    }
    if (StringUtils.isNotEmpty(params.getNickName())) {
      holder.nameText.setText(params.getNickName());
    } else {
      // Clears a name left over from a recycled holder.
      holder.nameText.setText("");
    }
    // 标题
    if (StringUtils.isNotEmpty(params.getTitle()) && !isOwnVideo(params)) {
      // Titles wrap at 15 characters per line; see setTitleText.
      setTitleText(holder, params, 15);
    } else {
      holder.titleText.setText("");
      holder.titleTwoLine.setText("");
    }
    // Must run before the prepare below, because it replaces player and prepareAsync has to target
    // the new instance.
    setupPlayer(holder, position);
    // 播放地址
    vidSts = prepareSts(position);
    // Local files are prepared on every bind regardless of canPrepare, and all overlay views are
    // hidden for them.
    if (params.isLocalVideo()) {
      AliyunLocalSource.AliyunLocalSourceBuilder sourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
      sourceBuilder.setSource(params.getLocalVideoUrl());
      AliyunLocalSource source = sourceBuilder.build();
      player.prepareAsync(source);
      hideAllViews(holder);
    } else if (canPrepare) {
      // Only the first remote bind after a refresh prepares. Later binds get a fresh player that
      // stays unprepared.
      player.prepareAsync(vidSts);
      canPrepare = false;
    }
    // Taken after setupPlayer so the surface callbacks reach the new player.
    playerRef = new WeakReference<>(player);
    // The previous callback on a recycled holder is removed before a new one is added. It routes
    // to the current playerRef.
    if (holder.surfaceCallback != null) {
      holder.surfaceView.getHolder().removeCallback(holder.surfaceCallback);
    }
    holder.surfaceCallback = new SurfaceHolder.Callback() {
      // Reads playerRef when the surface appears, so it attaches whichever player the latest bind
      // created, not necessarily the one set up for this holder.
      @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (contextRef.get() != null) {
          if (playerRef.get() != null) {
            playerRef.get().setDisplay(surfaceHolder);
            return;
          }
        }
      }

      // Tells the current player that the surface changed.
      @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        if (contextRef.get() != null) {
          if (playerRef.get() != null) {
            playerRef.get().surfaceChanged();
            return;
          }
        }
      }

      @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

      }
    };
    holder.surfaceView.getHolder().addCallback(holder.surfaceCallback);
    // 监听事件
    holder.backLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (listenerRef != null && listenerRef.get() != null) {
          listenerRef.get().onPlayClick();
        }
      }
    });

    // Passes the clicked view's id together with the peopleId and id of the item captured at this
    // bind.
    holder.reportButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (listenerRef != null && listenerRef.get() != null) {
          listenerRef.get().onInteractClick(view.getId(), params.getPeopleId(), params.getId());
        }
      }
    });

    // Share params are built from the item captured at this bind.
    holder.shareButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (listenerRef != null && listenerRef.get() != null) {
          listenerRef.get().onShareClick(buildShareParams(params));
        }
      }
    });

    // Reports only while the current player is playing, passing whether its state is anything
    // other than Paused.
    holder.surfaceView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (listenerRef != null && listenerRef.get() != null) {
          if (playerRef.get() != null && playerRef.get().isPlaying()) {
            listenerRef.get()
                .onPlayStateChanged(playerRef.get().getPlayerState() != IAliyunVodPlayer.PlayerState.Paused);
          }
        }
      }
    });
  }

  @Override public int getItemCount() {
    return items.size();
  }

  // 创建ViewHolder。
  public PlayerViewHolder createItemView(ViewGroup viewGroup, int type) {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    View itemView = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.aliyun_player_task_fragment_player_item, viewGroup, false);
    return new PlayerViewHolder(itemView);
  }

  // 准备播放器
  private void setupPlayer(PlayerViewHolder holder, int position) {
    // Stops and releases the previous player before creating the next one, so the adapter holds
    // only one player.
    if (player != null) {
      player.stop();
      player.release();
    }
    player = new AliyunVodPlayer(contextRef.get());
    // Looping is off so that completion fires and the list can advance to the next item.
    player.setCirclePlay(false);
    player.setOnPreparedListener(new PreparedListener(this));
    // The listeners capture this holder and position, so their events refer to the item bound now.
    player.setOnFirstFrameStartListener(new FirstFrameListener(this, holder, position));
    player.setOnErrorListener(new ErrorListener(this));
    player.setOnCompletionListener(new CompletionListener(this, position));
    // When playback stops, this holder's cover image is restored.
    CoverRestoreListener coverListener = new CoverRestoreListener(contextRef.get(), holder);
    coverListener.coverUrl = items.get(position).getCoverPageImagerUrl();
    player.setOnStoppedListner(coverListener);
  }

  /**
   * Stops playback first. For an invalid-input-file error without external storage write
   * permission it shows a toast; other codes only stop the player.
   */
  private void onPlayError(int errorCode, int error, String msg) {
    if (player != null) {
      player.stop();
    }

    if (contextRef.get() != null) {
      if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(contextRef.get(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
          // 没有权限
          Toast.makeText(contextRef.get().getApplicationContext(), "Fail!! Reason:No local storage permission",
              Toast.LENGTH_SHORT).show();
        }
      } else if (msg != null && msg.contains("鉴权过期")) {
      }
    }
  }

  /**
   * Static, with a weak adapter reference, so the player's listener does not keep the adapter
   * alive; events that arrive after the adapter is collected are dropped. The other listener
   * classes follow the same pattern.
   */
  private static class ErrorListener implements IAliyunVodPlayer.OnErrorListener {
    private WeakReference<PlayerTaskAdapter> adapterRef;

    public ErrorListener(PlayerTaskAdapter adapter) {
      adapterRef = new WeakReference<>(adapter);
    }

    @Override public void onError(int errorCode, int errorEvent, String message) {
      PlayerTaskAdapter adapter = adapterRef.get();
      if (adapter != null) {
        adapter.onPlayError(errorCode, errorEvent, message);
      }
    }
  }

  private static class CompletionListener implements IAliyunVodPlayer.OnCompletionListener {
    private int position;
    private WeakReference<PlayerTaskAdapter> adapterRef;

    public CompletionListener(PlayerTaskAdapter adapter, int position) {
      adapterRef = new WeakReference<>(adapter);
      this.position = position;
    }

    /**
     * reportProgress must come first: it sends the final position and schedules another tick,
     * which stopProgressReport then cancels. In the reverse order the loop would restart.
     */
    @Override public void onCompletion() {
      PlayerTaskAdapter adapter = adapterRef.get();
      if (adapter != null) {
        adapter.reportProgress();
        adapter.stopProgressReport();
        adapter.onVideoCompleted(position);
      }
    }
  }

  private static class CoverRestoreListener implements IAliyunVodPlayer.OnStoppedListener {
    private WeakReference<Context> contextRef;
    private WeakReference<PlayerViewHolder> playerViewRef;
    /**
     * Assigned after construction in setupPlayer; onStopped loads whatever it holds at that
     * moment.
     */
    public String coverUrl;

    public CoverRestoreListener(Context context, PlayerViewHolder holder) {
      contextRef = new WeakReference<>(context);
      playerViewRef = new WeakReference<>(holder);
    }

    /**
     * Shows the cover again and makes the surface a translucent media overlay before reloading the
     * cover image.
     */
    @Override public void onStopped() {
      Context context = contextRef.get();
      PlayerViewHolder holder = playerViewRef.get();
      if (context != null && holder != null) {
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.surfaceView.setZOrderMediaOverlay(true);
        holder.surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        Glide.with(context).load(coverUrl).into(holder.coverImage);
      }
    }
  }

  private static class PreparedListener implements IAliyunVodPlayer.OnPreparedListener {
    private WeakReference<PlayerTaskAdapter> adapterRef;

    public PreparedListener(PlayerTaskAdapter adapter) {
      adapterRef = new WeakReference<>(adapter);
    }

    /**
     * Starts playback as soon as preparation finishes.
     */
    @Override public void onPrepared() {
      PlayerTaskAdapter adapter = adapterRef.get();
      if (adapter != null) {
        adapter.startPlayback();
      }
    }
  }

  private void startPlayback() {
    if (player != null) {
      // Fills the surface and crops the video edges that don't fit its aspect ratio.
      player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
      player.start();
    }
  }

  // 准备Sts
  private AliyunVidSts prepareSts(int position) {
    // Credentials are read and parsed only once. If the stored JSON is empty they stay unset and
    // only the VID is filled.
    if (vidSts == null) {
      vidSts = new AliyunVidSts();
      String json = PrefsUtils.getPlayerSecret(contextRef.get());
      if (StringUtils.isNotEmpty(json)) {
        AliYunPlayerSecret info = new Gson().fromJson(json, AliYunPlayerSecret.class);
        vidSts.setAcId(info.getAccessKeyId());
        vidSts.setAkSceret(info.getAccessKeySecret());
        vidSts.setSecurityToken(info.getSecurityToken());
      }
    }
    // Shared instance: each call overwrites the VID, so the returned object reflects the last
    // position asked for.
    vidSts.setVid(items.get(position).getVideoId());
    return vidSts;
  }

  private static class FirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
    private int position;
    private WeakReference<PlayerTaskAdapter> adapterRef;
    private WeakReference<PlayerViewHolder> viewHolderRef;

    public FirstFrameListener(PlayerTaskAdapter adapter, PlayerViewHolder viewHolder, int position) {
      adapterRef = new WeakReference<>(adapter);
      viewHolderRef = new WeakReference<>(viewHolder);
      this.position = position;
    }

    /**
     * Fades the cover out over 300 ms if the holder still exists. It then starts the progress loop
     * and reports the start, even if the holder was collected.
     */
    @Override public void onFirstFrameStart() {
      PlayerTaskAdapter adapter = adapterRef.get();
      PlayerViewHolder viewHolder = viewHolderRef.get();
      if (adapter != null) {
        if (viewHolder != null) {
          viewHolder.coverImage.animate().alpha(0.0F).setDuration(300L).start();
        }
        adapter.reportProgress();
        adapter.onFirstFrameShown(position);
      }
    }
  }

  /**
   * Splits a title into at most two lines of length characters and drops the rest. With length 15:
   * a 10-char title fills line one and hides line two; a 20-char title gives 0–15 and 15–20; a
   * 40-char title gives 0–15 and 15–30, losing the last 10.
   */
  private void setTitleText(PlayerViewHolder holder, VideoPlayerAdapterParams params, int length) {
    int strLen = params.getTitle().length();
    if (strLen <= length) {
      holder.titleText.setText(params.getTitle());
      holder.titleTwoLine.setVisibility(View.GONE);
    } else {
      holder.titleText.setText(params.getTitle().substring(0, length));
      holder.titleTwoLine.setVisibility(View.VISIBLE);
      if (strLen > length && strLen <= length * 2) {
        holder.titleTwoLine.setText(params.getTitle().substring(length));
      } else {
        holder.titleTwoLine.setText(params.getTitle().substring(length, length * 2));
      }
    }
  }

  public class PlayerViewHolder extends RecyclerView.ViewHolder {
    LinearLayout backLayout;
    CircleImageView avatarImage;
    TextView nameText;
    ImageView shareButton, reportButton;
    TextView titleText, titleTwoLine;
    ImageView coverImage;
    SurfaceView surfaceView;
    /**
     * The callback bindItem last added to this holder's surface, kept so a rebind can remove it
     * before adding a new one.
     */
    SurfaceHolder.Callback surfaceCallback;

    public PlayerViewHolder(View itemView) {
      super(itemView);
      surfaceView = (SurfaceView) itemView.findViewById(R.id.aliyun_player_task_player_surfaceView);
      coverImage = (ImageView) itemView.findViewById(R.id.aliyun_player_task_img_cover_page);
      backLayout = (LinearLayout) itemView.findViewById(R.id.back_layout);
      nameText = (TextView) itemView.findViewById(R.id.aliyun_player_task_tv_name);
      avatarImage = (CircleImageView) itemView.findViewById(R.id.aliyun_player_task_img_photo);
      titleText = (TextView) itemView.findViewById(R.id.aliyun_player_tv_title);
      titleTwoLine = (TextView) itemView.findViewById(R.id.aliyun_player_tv_title_two_line);
      shareButton = (ImageView) itemView.findViewById(R.id.aliyun_player_img_share);
      reportButton = (ImageView) itemView.findViewById(R.id.aliyun_player_img_report);
    }
  }

  /**
   * Callbacks the adapter raises. The adapter holds the listener only weakly, so its owner must
   * keep its own reference.
   */
  public interface PlayerTaskListener {
    void onPageChanged(int currentPosition);

    void onProgressUpdate(long duration, long position);

    void onPlayClick();

    void onInteractClick(int id, String peopleId, String objId);

    void onShareClick(ShareSdkParams params);

    void onPlayStarted(String replyInteractId, int currentPosition);

    void onPlayStateChanged(boolean playing);
  }

  // 是否是当前登录用户
  private boolean isOwnVideo(VideoPlayerAdapterParams params) {
    // True only when the logged-in user id is non-empty and equal to the item's peopleId.
    return StringUtils.isNotEmpty(MyApplication.userInfo.getId()) && StringUtils
        .isEqual(MyApplication.userInfo.getId(), params.getPeopleId());
  }

  private void showAvatarInsteadOfTitle(PlayerViewHolder holder) {
    holder.titleText.setVisibility(View.GONE);
    holder.titleTwoLine.setVisibility(View.GONE);
    holder.avatarImage.setVisibility(View.VISIBLE);
    holder.nameText.setVisibility(View.VISIBLE);
  }

  private void hideAllViews(PlayerViewHolder holder) {
    holder.titleText.setVisibility(View.GONE);
    holder.titleTwoLine.setVisibility(View.GONE);
    holder.reportButton.setVisibility(View.GONE);
    holder.shareButton.setVisibility(View.GONE);
    holder.avatarImage.setVisibility(View.GONE);
    holder.nameText.setVisibility(View.GONE);
  }

  private void showAllViews(PlayerViewHolder holder) {
    holder.avatarImage.setVisibility(View.VISIBLE);
    holder.nameText.setVisibility(View.VISIBLE);
    holder.titleText.setVisibility(View.VISIBLE);
    holder.titleTwoLine.setVisibility(View.VISIBLE);
    holder.reportButton.setVisibility(View.VISIBLE);
    holder.shareButton.setVisibility(View.VISIBLE);
  }

  /**
   * The title fills both title and titleNext, the text is the nickname followed by a fixed suffix,
   * and the type is 1.
   */
  private ShareSdkParams buildShareParams(VideoPlayerAdapterParams params) {
    ShareSdkParams sdkParams = new ShareSdkParams();
    sdkParams.setVid(params.getVideoId());
    sdkParams.setInteracterAvatar(params.getPhoto());
    sdkParams.setInteracterName(params.getNickName());
    sdkParams.setTitleNext(params.getTitle());
    sdkParams.setCoverImg(params.getCoverPageImagerUrl());
    sdkParams.setTitle(params.getTitle());
    sdkParams.setText(params.getNickName() + "的呼映征集");
    sdkParams.setType(1);
    return sdkParams;
  }
}
