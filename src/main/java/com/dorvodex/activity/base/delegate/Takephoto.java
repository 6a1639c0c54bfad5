/*
 * Runs the pick-or-capture image flow for an activity. toOpenPicker or toOpenCarama starts the
 * system picker or camera, and the activity forwards its onActivityResult to handleData.
 * handleData can send the image through the system crop screen and then hands the Uri to the
 * activity according to its type. The camera and crop output Uris live in this object between
 * steps, so the same instance must receive the result it started. Only ActivityNormalComment and
 * ActivityPersonalInfo receive images; with any other activity the Uri is dropped.
 */
package com.dorvodex.activity.base.delegate;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvodex.activity.detail.ActivityNormalComment;

/**
 * 选图/拍照的代理：打开相册或相机，并把选中的图片交回页面
 */
public class Takephoto {
    /**
     * The three request codes tell handleData which step is returning, so the host must not reuse
     * them for other requests.
     */
    public static final int REQUEST_PICK = 0x301;
    public static final int REQUEST_CAMERA = 0x302;

    public static final int REQUEST_CROP = 0x303;

    private final Activity activity;
    //选图后是否先裁剪
    private boolean cropState;
    /**
     * Where the crop screen writes its output; set in startCrop and read when REQUEST_CROP
     * returns.
     */
    private Uri cropOutput;
    //拍照输出位置
    private Uri cameraOutput;

    public Takephoto(Activity activity) {
        this.activity = activity;
    }

    public void setCropState(boolean cropState) {
        this.cropState = cropState;
    }

    //打开相册
    public void toOpenPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    //打开相机
    public void toOpenCarama() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // An empty new MediaStore row gives the camera a place to write the full-size photo.
            // If insert throws SecurityException, the capture goes ahead with no output Uri.
            cameraOutput = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (SecurityException e) {
            cameraOutput = null;
        }
        if (cameraOutput != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    //处理选图结果：把图片交给评论页
    public void handleData(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK || requestCode == REQUEST_CAMERA) {
            Uri uri = data == null ? null : data.getData();
            // A camera that writes to EXTRA_OUTPUT may return no data Uri, so the saved
            // cameraOutput is used instead.
            if (uri == null && requestCode == REQUEST_CAMERA) {
                uri = cameraOutput;
            }
            // A cancelled or empty result, or an Intent with no Uri, ends the flow with nothing
            // delivered.
            if (uri != null && cropState) {
                startCrop(uri);
            } else if (uri != null) {
                deliver(uri);
            }
        } else if (requestCode == REQUEST_CROP) {
            // A Uri in the crop result takes priority; otherwise the file chosen in startCrop is
            // used.
            Uri uri = data != null && data.getData() != null ? data.getData() : cropOutput;
            if (uri != null) {
                deliver(uri);
            }
        }
    }

    //系统裁剪，输出到缓存目录
    private void startCrop(Uri source) {
        // The timestamp in the file name gives each crop a new cache file, so repeated crops do
        // not overwrite each other.
        cropOutput = Uri.fromFile(new java.io.File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 request a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutput);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    //把图片交给发起选图的页面
    private void deliver(Uri uri) {
        // Delivery is chosen by the activity's runtime type, so a new calling page needs its own
        // branch here.
        if (activity instanceof ActivityNormalComment) {
            ((ActivityNormalComment) activity).addImage(uri);
        } else if (activity instanceof com.dorvodex.activity.personalinfo.ActivityPersonalInfo) {
            ((com.dorvodex.activity.personalinfo.ActivityPersonalInfo) activity).setAvatar(uri);
        }
    }
}
