/*
 * Declares the two sides of the upload screen: the presenter's user actions and the view's display
 * hooks. Presenter inherits perform() from Action, and UploadView inherits setPresenter from
 * ResultCallback, which links the pair.
 */
package com.dorvodex.aliyunuploadtask;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

public interface UploadTaskContract {
    interface Presenter extends Action {
        void onPreviewVideo();

        void onReRecord();

        void onSubmit();
    }

    interface UploadView extends ResultCallback<Presenter> {
        void showCover(Bitmap bitmap);

        void hideReRecordButton();

        String getTitle();

        Context getViewContext();
    }

}
