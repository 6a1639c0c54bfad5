/*
 * Defines the two sides of the settings screen. The view shows version and cache-size text and
 * supplies its host Context, while the presenter handles update checks, cache clearing and logout.
 */
package com.dorvodex.settingtask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

public interface SettingTaskContract {

    interface SettingTaskView extends ResultCallback<Presenter> { // View接口

        Context getHostContext();

        void showVersionName(String versionName);

        void showCacheSize(String sizeText);

    }

    interface Presenter extends Action { // Presenter接口

        void checkVersionUpdate();

        void clearCache();

        void logout();

    }
}
