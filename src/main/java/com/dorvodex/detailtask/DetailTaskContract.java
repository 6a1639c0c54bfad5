/*
 * Pairs the task detail view with its presenter: the view is handed its presenter through the
 * ResultCallback contract, and the presenter drives loading through Action and answers user
 * actions from the view.
 */
package com.dorvodex.detailtask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.bean.VideoPlayerAdapterParams;
import com.dorvodex.model.entity.DetailVideoCover;

import java.util.List;

public interface DetailTaskContract {

    interface DetailTaskView extends ResultCallback<Presenter> {

        /**
         * When isRefresh is true the fragment rebuilds the whole list from covers; when it is
         * false the covers are appended.
         */
        void showVideoCovers(HomePageNeedToDetailInfo taskDetailInfo, List<DetailVideoCover> covers,
                             boolean isRefresh);

        void updateInteractStatus(String interactStatus);

        /**
         * Ends the refresh indicator when isRefresh is true, and otherwise the load-more
         * indicator.
         */
        void finishPull(boolean isRefresh);

        Context getHostContext();
    }

    interface Presenter extends Action {

        void shareTo(String name);

        void showShareMenu();

        void refreshNotesView();

        /**
         * The fragment passes true before a load-more and false before a refresh.
         */
        void setNotesVisible(boolean enabled);

        void playVideos(List<VideoPlayerAdapterParams> covers, int position);

        void hideNotes();
    }
}
