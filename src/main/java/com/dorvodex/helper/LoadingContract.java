/*
 * Contract that lets a loading dialog hand its ImageView to a helper.
 */
package com.dorvodex.helper;

import android.widget.ImageView;

public interface LoadingContract {

    public interface LoadingView {
        void attachImageView(ImageView imageView);
    }
}
