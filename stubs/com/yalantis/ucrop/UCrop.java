// Stand-in for yalantis uCrop (not served): builds a crop request for the system's crop action (source
// image, output Uri, aspect ratio, largest result size, toolbar options), starts it with request code 69,
// and reads the cropped image's Uri from the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_OUTPUT_URI = "ucrop.output_uri";
    private static final String CROP_ACTION = "com.android.camera.action.CROP";

    private final Intent cropIntent = new Intent(CROP_ACTION);
    private final Bundle cropOptions = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropOptions.putString("crop", "true");
        cropOptions.putParcelable("output", destination);
        cropOptions.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropOptions.putInt("aspectX", Math.round(x));
        cropOptions.putInt("aspectY", Math.round(y));
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropOptions.putInt("outputX", width);
        cropOptions.putInt("outputY", height);
        return this;
    }

    public UCrop withOptions(Options options) {
        cropOptions.putAll(options.getOptionBundle());
        return this;
    }

    private Intent buildIntent() {
        Intent intent = new Intent(cropIntent);
        intent.putExtras(cropOptions);
        return intent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(buildIntent(), REQUEST_CROP);
    }

    /** The cropped image: the output Uri the crop screen answered with, else the result's data Uri. */
    public static Uri getOutput(Intent result) {
        if (result == null) {
            return null;
        }
        Uri output = result.getParcelableExtra(EXTRA_OUTPUT_URI);
        return output != null ? output : result.getData();
    }

    /** Look of the crop screen. */
    public static class Options {
        private final Bundle optionBundle = new Bundle();

        Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean("ucrop.hide_bottom_controls", hide);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt("ucrop.toolbar_color", color);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt("ucrop.status_bar_color", color);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean("ucrop.free_style_crop", enabled);
        }
    }
}
