/*
 * Declares the callback that receives the latest version information, or an error message, when
 * checking for an app update.
 */
package com.dorvodex.model.versionupdate;

import com.dorvodex.model.entity.VersionUpdate;

/**
 * 版本升级的model接口
 */
public interface VersionUpdateModel {

    interface VersionUpdateCallback {
        void onVersionUpdate(VersionUpdate versionUpdate);

        void onUpdateError(String message);
    }
}
