// Stand-in for android-image-cropper's CropImageView (not served): only the guidelines option
// that the callers pass to CropImage's builder.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
