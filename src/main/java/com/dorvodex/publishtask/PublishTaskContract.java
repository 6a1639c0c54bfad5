/*
 * Pairs a publish form view with its presenter. The view supplies the form input, the host context
 * and display hooks. The presenter adds publish and cover picking to what Action declares, and
 * setPresenter comes through ResultCallback.
 */
package com.dorvodex.publishtask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

public interface PublishTaskContract {
    interface PublishTaskView extends ResultCallback<PublishTaskPresenter> {
        Context getHostContext();

        void showCover(String localPath);

        void showBalance(double amount);

        String getTitleText();

        String getContentText();

        double getPrice();

        int getCount();
    }

    interface PublishTaskPresenter extends Action{

        void publish();

        void pickCover();
    }
}
