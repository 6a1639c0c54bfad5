/*
 * Requests runtime permissions for choosing photos or recording video through EasyPermissions.
 * create stores the type, 0 for photos and 1 for video, in a new instance that also becomes the
 * static one. requestPermissions runs only on API 23 and later. If any permission in the chosen
 * set is missing, it requests the whole set with a rationale. The host must pass its
 * onRequestPermissionsResult arguments here so EasyPermissions can route them to the granted and
 * denied callbacks, which do nothing.
 */
package com.dorvodex.helper;

import android.app.Activity;
import android.os.Build;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * requestType belongs to each instance, so each create call decides the type for its own instance.
 */
public class PermissionRequester implements EasyPermissions.PermissionCallbacks {
    private static PermissionRequester instance;
    private int requestType;
    /**
     * Camera, storage read and write, and phone state, used for type 0.
     */
    private String[] photoPermissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    /**
     * Camera, audio recording, and storage read and write, used for type 1.
     */
    private String[] videoPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private PermissionRequester(int type) {
        requestType = type;
    }

    public static PermissionRequester create(int type) {
        instance = new PermissionRequester(type);
        return instance;
    }

    public void requestPermissions(Activity context) {
        // Below API 23, permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            String tip = "";
            String[] permissions = null;
            // Any type other than 0 or 1 leaves permissions null and the tip empty, and both are
            // passed on to EasyPermissions as they are.
            switch (requestType) {
                case 0:
                    permissions = this.photoPermissions;
                    tip = "选择图片需要权限";
                    break;
                case 1:
                    permissions = this.videoPermissions;
                    tip = "录制视频需要权限";
                    break;
            }
            if (!EasyPermissions.hasPermissions(context, permissions)) {
                // 1020 is the request code that comes back in the result callbacks. The tips say
                // that choosing pictures, or recording video, needs permission.
                EasyPermissions.requestPermissions(context, tip, 1020, permissions);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets EasyPermissions sort the results and call onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
