/*
 * Declares the two video operations the repository must implement: loading a page of covers for a
 * task, and checking whether a submitted video may be uploaded again. It also declares the
 * callback interfaces that results arrive through, each pairing a success method with an error
 * method that takes a message string.
 */
package com.dorvodex.model.repository;

import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.entity.DetailVideoCover;

import java.util.List;

public interface VideoContract {
    void loadCovers(String taskId, RefreshNeededAllParams params, CoverListCallback callback);

    void checkReupload(String taskId, String interactVideoId, ReuploadCallback callback);

    interface CoverListCallback {
        /**
         * The list may be null when the server reports success but returns no data.
         */
        void onSuccess(List<DetailVideoCover> success);

        void onError(String error);
    }

    interface ReuploadCallback {
        void onSuccess();

        void onError(String error);
    }

    interface ToLibraryCallback {
        void onSuccess(String id);

        /**
         * The error method is onLibraryError, not onError.
         */
        void onLibraryError(String error);
    }

    interface UploadVideoCallback {
        void onError(String error);

        void onSuccess();
    }

    interface ReportCallback {
        void onSuccess();

        void onError(String error);
    }

    interface PlayCallback {
        void onSuccess();

        void onError(String error);
    }
}
