/*
 * Defines the two sides of the mine-task screen: the view receives its presenter through
 * setPresenter and reports pull results and context, while the presenter starts work from perform
 * and serves refresh, load-more, playback and user-info requests.
 */
package com.dorvodex.homepageminetask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.MineCommitVideoData;

import java.util.List;

public interface HomePagerMineTaskContract {

    interface Presenter extends Action {

        void setRefresh(boolean isRefresh);

        void requestData();

        void playVideo(List<VideoPlayerAdapterParams> datas, int index);

        void loadUserInfo();
    }

    interface HomePagerMineTaskView extends ResultCallback<Presenter> {

        void showVideos(List<MineCommitVideoData> data, boolean isRefresh);

        void finishPull(boolean isRefresh);

        void notifyAdapterChanged();

        Context getViewContext();
    }
}
