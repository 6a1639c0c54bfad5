/*
 * Callbacks for one video upload: progress, success IDs, failure message and token expiry.
 */
package com.dorvodex.helper;

public interface UploadContract {

    interface UploadListener {
        void onFailure(String message);

        void onProgress(long progress);

        void onSuccess(String videoId, String imageUrl);

        void onTokenExpired();
    }
}
