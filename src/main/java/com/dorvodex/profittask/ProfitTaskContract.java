/*
 * Defines the two roles of the profit screen: the presenter loads pages and runs withdrawal, and
 * the view shows the list, ends pull gestures and redraws the header.
 */
package com.dorvodex.profittask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;
import com.dorvodex.model.entity.HomePageInfo;

import java.util.List;

public interface ProfitTaskContract {

    interface ProfitTaskView extends ResultCallback<Presenter> {

        Context getViewContext();

        void showProfitList(List<HomePageInfo> list, boolean firstPage);

        void finishPull(boolean isRefresh);

        void refreshTopItem();
    }

    interface Presenter extends Action {

        void setFirstPage(boolean firstPage);

        void loadData();

        void showWithdrawDialog();
    }
}
