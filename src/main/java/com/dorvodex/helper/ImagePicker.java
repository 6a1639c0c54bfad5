/*
 * Picks one image or video with Matisse, can crop an image with uCrop, and returns the chosen file
 * path through PickerCallback. create replaces the static instance with one that holds weak
 * references to the activity and the callback. The open methods start Matisse with requestCode,
 * and the host activity must pass its onActivityResult arguments to handleActivityResult. That
 * method either calls onPicked at once or, when cropping is on, starts uCrop and reports when the
 * REQUEST_CROP result arrives. cropEnabled is static, so its value carries over into the next
 * picker that is created.
 */
package com.dorvodex.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.dorvodex.R;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.weight.GlideImageLoader;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ImagePicker {
    /**
     * Static, so it is shared by every instance. openVideoPicker forces it to false.
     */
    private static boolean cropEnabled = false;
    public static ImagePicker instance;
    /**
     * Request code for Matisse results. handleActivityResult compares incoming codes against this
     * same static value.
     */
    public static int requestCode = 4;
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * Weak references keep a stored picker from holding the activity or callback alive. get()
     * returns null once either has been collected.
     */
    private WeakReference<Activity> activityRef;
    private Uri cropUri;
    private WeakReference<PickerCallback> callbackRef;
    private List<String> selectedPaths;
    private List<Uri> selectedUris;

    public interface PickerCallback {
        void onCancelled();

        void onPicked(String path);
    }

    private ImagePicker(Activity context, PickerCallback callback) {
        this.activityRef = new WeakReference(context);
        this.callbackRef = new WeakReference(callback);
    }

    public static ImagePicker create(Activity context, PickerCallback callback) {
        instance = new ImagePicker(context, callback);
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Returns the static instance, which is the picker most recently created, not necessarily the
     * object this was called on.
     */
    public ImagePicker setCropEnabled(boolean isCropEnabled) {
        cropEnabled = isCropEnabled;
        return instance;
    }

    /**
     * Allows one image, with camera capture through the named FileProvider authority. The 120dp
     * grid cell size is converted to pixels.
     */
    public void openImagePicker() {
        Matisse.from(this.activityRef.get()).choose(MimeType.ofImage()).showSingleMediaType(true).countable(true).capture(true).captureStrategy(new CaptureStrategy(true, "com.dorvodex.fileprovider")).theme(R.style.Matisse_Zhihu).maxSelectable(1).gridExpectedSize(AppUtils.dpToPx(this.activityRef.get(), 120.0f)).restrictOrientation(-1).thumbnailScale(0.85f).imageEngine(new GlideImageLoader()).forResult(requestCode);
    }

    /**
     * Turns cropping off so a picked video is reported directly. Camera capture is disabled here.
     */
    public void openVideoPicker() {
        cropEnabled = false;
        Matisse.from(this.activityRef.get()).choose(MimeType.ofVideo()).showSingleMediaType(true).countable(true).capture(false).captureStrategy(new CaptureStrategy(true, "com.dorvodex.fileprovider")).theme(R.style.Matisse_Zhihu).maxSelectable(1).gridExpectedSize(AppUtils.dpToPx(this.activityRef.get(), 120.0f)).restrictOrientation(-1).thumbnailScale(0.85f).imageEngine(new GlideImageLoader()).forResult(requestCode);
    }

    /**
     * When called from handleActivityResult, uri and cropUri are the same file URI, so uCrop gets
     * the same source and destination. The default frame is 1:1, but free-style cropping lets the
     * user change it.
     */
    public void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this.activityRef.get(), R.color.crop_topbar));
        options.setStatusBarColor(ActivityCompat.getColor(this.activityRef.get(), R.color.crop_topbar_dark));
        options.setFreeStyleCropEnabled(true);
        UCrop.of(uri, this.cropUri).withAspectRatio(this.aspectX, this.aspectY).withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight).withOptions(options).start(this.activityRef.get());
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ImagePicker.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    this.selectedUris = Matisse.obtainResult(data);
                    this.selectedPaths = Matisse.obtainPathResult(data);
                    // Exactly one path is required. A picker result that is OK but has no data or
                    // a different count returns without any callback.
                    if (this.selectedPaths != null && this.selectedPaths.size() == 1) {
                        if (cropEnabled) {
                            // The crop source is built from the picked file path as a file URI.
                            this.cropUri = Uri.fromFile(new File(this.selectedPaths.get(0)));
                            startCrop(this.cropUri);
                            return;
                        } else if (this.callbackRef.get() != null) {
                            this.callbackRef.get().onPicked(this.selectedPaths.get(0));
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                return;
            }
        }
        // A picker result that is not OK does not return above and reaches these checks.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(data);
            String outputText = output + "";
            if (this.callbackRef.get() != null) {
                if (outputText.contains("file://")) {
                    this.callbackRef.get().onPicked(output.getPath());
                } else {
                    // Shows a toast saying this phone does not support cropping and that the
                    // original image will be uploaded, then reports the path that was first
                    // picked.
                    ToastUtils.showToast(this.activityRef.get(), "您当前手机型号暂不兼容裁剪功能，现提供直接上传原图功能");
                    this.callbackRef.get().onPicked(this.selectedPaths.get(0));
                }
            }
            return;
        }
        // Reached for picker results other than RESULT_OK and for other request codes. onCancelled
        // fires only when resultCode is not RESULT_CANCELED.
        if (resultCode != Activity.RESULT_CANCELED && this.callbackRef.get() != null) {
            this.callbackRef.get().onCancelled();
        }
    }
}
