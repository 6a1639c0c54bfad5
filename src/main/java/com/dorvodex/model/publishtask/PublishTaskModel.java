/*
 * Declares only the callbacks that report a task publish's success or failure message.
 */
package com.dorvodex.model.publishtask;

public interface PublishTaskModel {

    interface PublishTaskCallback {
        void onPublishSuccess(String message);

        void onPublishError(String message);
    }
}
