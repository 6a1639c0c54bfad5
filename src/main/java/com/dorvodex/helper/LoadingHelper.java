/*
 * Singleton that drives one loading dialog and its frame animation. show creates a
 * FragmentDialogAnimLoading once and passes the helper to it with setListener. attachImageView
 * sets the progress animation as the image's background and starts it. hide stops that animation
 * and dismisses the dialog. release clears the fields and drops the singleton, so the next
 * getInstance builds a fresh helper.
 */
package com.dorvodex.helper;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvodex.R;
import com.dorvodex.dialogfragment.FragmentDialogAnimLoading;
import com.dorvodex.util.AppUtils;

public class LoadingHelper implements LoadingContract, LoadingContract.LoadingView {
    private static LoadingHelper instance;
    private AnimationDrawable animation;
    private FragmentDialogAnimLoading dialog;
    private ImageView imageView;

    private LoadingHelper() {
    }

    public static LoadingHelper getInstance() {
        if (instance == null) {
            instance = new LoadingHelper();
        }
        return instance;
    }

    @Override
    public void attachImageView(ImageView imageView) {
        this.imageView = imageView;
        imageView.setBackgroundResource(R.drawable.anim_progress_load);
        // The cast works only if anim_progress_load is a frame-animation drawable. Any other
        // drawable throws ClassCastException.
        this.animation = (AnimationDrawable) imageView.getBackground();
        this.animation.start();
    }

    public void show(Activity context, String tag) {
        FragmentManager manager = context.getFragmentManager();
        if (this.dialog == null) {
            this.dialog = new FragmentDialogAnimLoading();
        }
        this.dialog.setListener(this);
        // A fragment gets its tag when it is shown, so a non-null tag means this dialog was shown
        // before and is not shown again.
        if (this.dialog.getTag() == null) {
            this.dialog.show(manager, tag);
        }
    }

    public void hide() {
        // Stops the animation if attachImageView has run, and dismisses a dialog that has been shown.
        if (AppUtils.isNotNull(this.imageView) && this.animation != null) {
            this.animation.stop();
        }
        if (this.dialog != null && this.dialog.getTag() != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * If the animation is running, it is stopped and the dialog is dismissed, with any exception
     * from dismiss swallowed. If the animation exists but is stopped, only the fields are cleared.
     * If the animation is null, the dialog and imageView fields are kept, but the static instance
     * is still dropped.
     */
    public void release() {
        if (this.animation != null && this.animation.isRunning()) {
            this.animation.stop();
            if (this.dialog != null) {
                try {
                    this.dialog.dismiss();
                } catch (Exception e) {
                }
                this.dialog = null;
            }
            this.animation = null;
            this.imageView = null;
        }
        if (this.animation != null) {
            this.animation = null;
            this.dialog = null;
            this.imageView = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
