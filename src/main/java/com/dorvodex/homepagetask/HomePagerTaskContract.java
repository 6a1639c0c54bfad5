/*
 * Pairs the home task presenter with its view: the presenter loads data in refresh or load-more
 * mode, checks whether a task can be applied for and opens details, while the view receives
 * banners and list pages, ends pull gestures and supplies a Context.
 */
package com.dorvodex.homepagetask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;
import com.dorvodex.model.bean.BannerParams;
import com.dorvodex.model.bean.HomePageNeedToDetailInfo;
import com.dorvodex.model.entity.HomePageInfo;

import java.util.List;

public interface HomePagerTaskContract {

    interface HomePagerTaskPresenter extends Action {

        void setRefreshing(boolean flag);

        boolean canApply(HomePageNeedToDetailInfo info);

        void loadData();

        void openDetail(HomePageNeedToDetailInfo info);
    }

    interface HomePagerTaskView extends ResultCallback<HomePagerTaskPresenter> {
        void showBanners(List<BannerParams> list);

        void appendItems(List<HomePageInfo> list, boolean reset);

        void finishPull(boolean isRefresh);

        Context getHostContext();
    }
}
