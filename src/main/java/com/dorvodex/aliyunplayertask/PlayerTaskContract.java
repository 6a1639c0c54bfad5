/*
 * Pairs a view that displays a PlayerTaskAdapter from a start position with a presenter that
 * forwards player lifecycle, report, share and play-count requests.
 */
package com.dorvodex.aliyunplayertask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;
import com.dorvodex.model.bean.ShareSdkParams;

/**
 * The view receives the presenter through setPresenter and shows the adapter at a start position.
 */
public interface PlayerTaskContract {
  interface PlayerTaskView extends ResultCallback<Presenter> {
    void showAdapter(PlayerTaskAdapter adapter, int position);

    Context getContext();
  }

  interface Presenter extends Action {
    void initPlayer();

    void resumePlayer();

    void releasePlayer();

    void pausePlayer();

    void startPlayer();

    /**
     * Passing true suspends the delayed refresh that rebinds and re-prepares the player.
     */
    void setPaused(boolean suspended);

    void reportVideo(String accountId, String videoId);

    void shareVideo(ShareSdkParams params);

    void addPlayCount(String videoId);
  }
}
