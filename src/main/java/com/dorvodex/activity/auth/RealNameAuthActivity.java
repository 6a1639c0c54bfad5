/*
 * Collects a real name, an ID number and photos of the front and back of an ID card, then submits
 * them for real-name authentication. Each photo comes from the camera or the gallery, goes through
 * the system crop screen into a timestamped file, is compressed in place and uploaded on its own,
 * and the URL the server returns is stored in imageUrls at index 0 for the front and 1 for the
 * back. Type 1 means front and type 2 means back in every helper. Submitting checks the fields and
 * uploads, posts them as JSON with the two URLs joined by a comma, and on errorCode "0" sets the
 * local auth status to "2" and closes the screen.
 */
package com.dorvodex.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.util.FilePathUtils;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ImageFileUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description 实名认证
 *
 */

public class RealNameAuthActivity extends HttpActivity implements View.OnClickListener {
    private TextView tipView, hintView, statusView;
    private ImageView backImage, frontImage;
    private EditText nameInput, idNumberInput;
    //图片采集
    private String currentPath;//照片存储地址
    /**
     * Built once when the activity is created, so every camera shot taken in this instance writes
     * to the same file, named by the minute the screen opened, e.g. student202401011230.jpg under
     * /sampleapp.
     */
    private File captureFile = new File(Environment.getExternalStorageDirectory(), "/sampleapp/student" + new SimpleDateFormat("yyyyMMddHHmm")
            .format(new Date()) + ".jpg");//拍照的路径
    public static final String IMAGE_URI_KEY = "iamge_uri";
    public static final String CROP_IMAGE_URI_KEY = "crop_image_uri";

    public static final String CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
    /**
     * 图片选择请求码
     */
    protected static final int REQUEST_PICK_FRONT = 100;//sd卡图片
    /**
     * Request codes 100-103 come back from the gallery, 104-105 from the camera and 106-107 from
     * the crop screen, and onActivityResult routes each one by front or back.
     */
    protected static final int REQUEST_CHOOSE_FRONT = 101;//选择器图片
    protected static final int REQUEST_PICK_BACK = 102;//sd卡图片
    protected static final int REQUEST_CHOOSE_BACK = 103;//选择器图片
    protected static final int REQUEST_CAPTURE_FRONT = 104;//相机返回
    protected static final int REQUEST_CAPTURE_BACK = 105;//相机返回


    /**
     * 权限申请CODE
     */
    private static final int REQUEST_CAMERA_PERMISSION = 102;//相机
    /**
     * Permission request codes passed to EasyPermissions; the results go only to
     * super.onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 103;//SD卡
    private static final int REQUEST_CROP_FRONT = 106;
    private static final int REQUEST_CROP_BACK = 107;

    /**
     * Set in startCrop just before the crop screen opens and read in setPhotoAndUpload when it
     * returns; it is saved in onSaveInstanceState so a recreated activity can still find the
     * cropped file.
     */
    private Uri cropOutputUri;

    int imageSize = 600;

    //拍摄出来的图像存储路径
    public Uri imageUri, tempImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/sampleapp/image", new SimpleDateFormat("yyyyMMdd-HHmmss")
            .format(new Date()) + "_0.jpg"));

    /**
     * API 19 and above use the PICK request codes and resolve the returned Uri to a file path;
     * older versions use a chooser and the CHOOSE codes, which crop the returned Uri directly.
     */
    boolean isKitKat = Build.VERSION.SDK_INT >= 19;
    /**
     * Server URLs of the uploaded photos: index 0 is the front and index 1 the back; index 0 holds
     * "" when the back finished uploading before the front.
     */
    List<String> imageUrls = new ArrayList<String>();
    /**
     * Keyed "1" or "2" by photo type, holding the local file path; an entry is added before its
     * upload starts and removed when the upload fails, so checkAndSubmit can compare its size with
     * imageUrls to tell that an upload is still running.
     */
    TreeMap<String, String> uploadedPaths = new TreeMap<String, String>();//已选择图片的本地地址
    /**
     * Filled in checkAndSubmit with realName, idCardCode and idCardImgUrls, then serialised whole
     * as the request content.
     */
    private Map<String, Object> submitParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the crop output path when the activity is recreated while the crop screen is
        // open.
        if (savedInstanceState != null) {
            cropOutputUri = savedInstanceState.getParcelable(CROP_IMAGE_URI_KEY);
        }
        setContentView(R.layout.activity_real_name_auth);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
        // initViews must run first because initData writes to the title-bar views it looks up.
        initViews();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CROP_IMAGE_URI_KEY, cropOutputUri);
    }

    private void initViews() {
        // The title-bar fields are not declared in this class; they are inherited from the base
        // activity.
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.iv_auth_back);
        frontImage = (ImageView) findViewById(R.id.iv_auth_front);
        backImage.setOnClickListener(this);
        frontImage.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.et_auth_name);
        idNumberInput = (EditText) findViewById(R.id.et_auth_identity_num);
    }


    private void initData() {
        submitParams = new TreeMap<String, Object>();
        mTvMiddle.setText("实名认证");
        mTvRight.setText("提交");
    }

    @Override
    public void onClick(View view) {
        // Storage permission is needed before either photo can be chosen; when it is missing, only
        // the request is made and the user must tap the image again to open the dialog.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        switch (view.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right://提交信息
                checkAndSubmit();
                break;
            case R.id.iv_auth_front:
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    showPhotoDialog(frontImage);
                } else {
                    EasyPermissions.requestPermissions(this, "需要SD读写权限,保存图片", REQUEST_STORAGE_PERMISSION, permissions);
                }
                break;
            case R.id.iv_auth_back:
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    showPhotoDialog(backImage);
                } else {
                    EasyPermissions.requestPermissions(this, "需要SD读写权限,保存图片", REQUEST_STORAGE_PERMISSION, permissions);
                }
                break;

        }
    }

    /**
     * Stops at the first failed check, shows a toast and focuses the bad field, and submits only
     * when the name, ID number and both photo URLs are present.
     */
    private void checkAndSubmit() {
        //首先校验填写的身份信息是否正确
        String name = nameInput.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            ToastUtils.showShortToast(context, "请填写姓名");
            nameInput.requestFocus();
        } else {
            String idNumber = idNumberInput.getText().toString();
            if (StringUtils2.isEmpty(idNumber)) {
                ToastUtils.showShortToast(context, "请填写身份证号");
                idNumberInput.requestFocus();
            } else {
                // Only the length is checked: an 18-character number such as 11010519491231002X
                // passes, as does anything longer, while 17 characters are rejected.
                if (idNumber.length() < 18) {
                    ToastUtils.showShortToast(context, "请填写正确的身份证号码");
                    idNumberInput.requestFocus();
                } else {
                    submitParams.put("realName", name);
                    submitParams.put("idCardCode", idNumber);
                    //校验图片信息
                    if (imageUrls != null && imageUrls.size() > 0) {
                        // Two URLs can still lack the front, because a back uploaded first leaves
                        // "" at index 0.
                        if (imageUrls.size() > 0 && imageUrls.size() == 2) {
                            //值设置了身份证正面或者反面或者都设置了,需要检测是否都设置了
                            if (TextUtils.isEmpty(imageUrls.get(0))) {
                                ToastUtils.showShortToast(context, "请上传身份证正面图片");
                                return;
                            }
                        } else if (imageUrls.size() > 0 && imageUrls.size() == 1 && uploadedPaths.size() == 2) {
                            //已选择的图片路径为2，代表正在上传
                            ToastUtils.showShortToast(context, "背面图片正在上传中，请稍后");
                            return;
                        } else if (imageUrls.size() > 0 && imageUrls.size() == 1 && uploadedPaths.size() == 1) {
                            ToastUtils.showShortToast(context, "请上传身份证背面图片");
                            return;
                        }

                        // Joined front first, e.g. "f.jpg" and "b.jpg" give "f.jpg,b.jpg".
                        String iamgeUrlsJoined = imageUrls.get(0) + "," + imageUrls.get(1);
                        submitParams.put("idCardImgUrls", iamgeUrlsJoined);
                        submitAuth();
                    } else {
                        ToastUtils.showShortToast(context, "请上传身份证图片");
                    }
                }
            }
        }
    }

    //提交实名制认证信息到网络
    private void submitAuth() {
        // The JSON body goes out as the "content" condition, with source, userId and token as
        // parameters; the base class delivers the reply to processHttpResponse or
        // processOnFailure.
        String content = JSON.toJSONString(submitParams);
        HttpRequestBean http = new HttpRequestBean();
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("source", "android");
        paramMap.put("userId", userInfo.getId());
        paramMap.put("token", userInfo.getToken());
        http.setConditionName("content");
        http.setCondition(content);
        http.setParamMap(paramMap);
        http.setLogin(true);
        http.setHttpUrl(ApiConfig.REAL_NAME_AUTH_URL);
        showDialog();
        httpRequest(http, null);
    }

    @Override
    protected void processHttpResponse(String arg0, String arg1) {
        // The first argument is the response body, parsed as JSON by handleAuthResult.
        handleAuthResult(arg0);
    }

    @Override
    protected void processOnFailure(String arg0) {
        dismissDialog();
        ToastUtils.showShortToast(this, "身份证信息上传失败");
    }

    //处理实名认证返回结果
    private void handleAuthResult(String arg0) {
        // A missing errorCode leaves it as "", which counts as failure; only the string "0" counts
        // as success.
        Map map = (Map) JSON.parseObject(arg0);
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        dismissDialog();
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {//上传成功
            ToastUtils.showShortToast(this, "身份证信息上传成功");
            userInfo.setAuthStatus("2");//更新本地认证状态
            // finish is posted 300 ms later through the view's handler instead of being called at
            // once.
            idNumberInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);

        } else {
            ToastUtils.showShortToast(this, "身份证信息上传失败");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled camera, gallery or crop screen changes
        // nothing.
        if (resultCode == 0) {//返回代表图片没有任何修改
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE_FRONT://相机返回  设置前图
                    // The camera wrote to captureFile through EXTRA_OUTPUT, so the result intent
                    // is not read.
                    imageUri = Uri.fromFile(captureFile);
                    cropByType(imageUri, 1);
                    break;
                case REQUEST_CAPTURE_BACK://相机返回  设置后图
                    imageUri = Uri.fromFile(captureFile);
                    cropByType(imageUri, 2);
                    break;
                case REQUEST_CHOOSE_FRONT://选择器返回  前图
                    imageUri = null;
                    // The chooser path crops the returned content Uri as it is, without resolving
                    // it to a file path.
                    imageUri = data.getData();
                    if (imageUri != null) {
                        cropByType(imageUri, 1);
                    }
                    break;
                case REQUEST_CHOOSE_BACK://选择器返回  后图
                    imageUri = null;
                    imageUri = data.getData();
                    if (imageUri != null) {
                        cropByType(imageUri, 2);
                    }
                    break;
                case REQUEST_CROP_FRONT://裁剪返回前图
                    setPhotoAndUpload(1);
                    break;
                case REQUEST_CROP_BACK://裁剪返回后图
                    setPhotoAndUpload(2);
                    break;
                case REQUEST_PICK_FRONT://SD卡返回 获取path设置前图
                    handleGalleryResult(data, 1);
                    break;
                case REQUEST_PICK_BACK://SD卡返回 获取path设置后图
                    handleGalleryResult(data, 2);
                    break;
            }

        }
    }

    /**
     * Shows the cropped file in the matching ImageView, compresses it back over the same path,
     * records it in uploadedPaths and starts its upload; it depends on cropOutputUri set by the
     * startCrop call that opened this crop.
     */
    private void setPhotoAndUpload(int type) {
        currentPath = cropOutputUri.getPath();
        currentPath = TextUtils.isEmpty(currentPath) ? "" : currentPath;
        switch (type) {
            case 1://前面
                frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(frontImage, currentPath);
                break;
            case 2://后面
                backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(backImage, currentPath);
                break;
        }
        //处理图片后写回原路径
        ImageFileUtils.compressToFile(ImageFileUtils.loadBitmap(currentPath), currentPath);
        uploadedPaths.put(type + "", currentPath);
        uploadImage(currentPath, type);
    }


    //通过文件路径设置图像
    private void handleGalleryResult(Intent data, int type) {
        // Resolves the picked Uri to a file path; if it cannot be resolved, the pick is dropped
        // without a message.
        String imagePath = FilePathUtils.getPath(getApplicationContext(), data.getData(), isKitKat);
        if (imagePath == null) {
            return;
        }
        imageUri = Uri.fromFile(new File(imagePath));
        if (imageUri != null) {
            cropByType(imageUri, type);
        }
    }

    //裁切图片
    private void cropByType(Uri source, int type) {
        // Both sides are cropped to an 850 x 540 output; any type other than 1 or 2 does nothing.
        if (source != null) {
            switch (type) {
                case 1://前面
                    startCrop(source, 850, 540, REQUEST_CROP_FRONT, true);
                    break;
                case 2://后面
                    startCrop(source, 850, 540, REQUEST_CROP_BACK, true);
                    break;
            }
        }
    }

    private void startCrop(Uri source, int width, int height, int requestCode, boolean intentAction) {
        Intent intent = null;
        // Every caller in this class passes true, so the system crop action is used.
        if (intentAction) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 7);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 关闭人脸识别
        // A new file named by the current second is used for each crop, and the Uri is kept in the
        // field because onActivityResult reads it from there.
        cropOutputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/sampleapp/image", new SimpleDateFormat("yyyyMMdd-HHmmss")
                .format(new Date()) + "userimage.jpg"));
        intent.putExtra("output", cropOutputUri);
        // Writes the "outputFormat" key a second time; the later put replaces the earlier value.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result only to the base class; no photo dialog is opened after a grant here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //图片选择，展示图片
    private void showPhotoDialog(final ImageView view) {
        // Full-width dialog pinned to the bottom of the screen; the inflated view set next
        // replaces the layout set just before it, and all click listeners are bound on that
        // inflated view.
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen).create();
        dlg.show();
        dlg.getWindow().setContentView(R.layout.dialog_auth_photo);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_auth_photo, null);
        dlg.getWindow().setContentView(viewDialog);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.getWindow().setWindowAnimations(R.style.AnimBottom);// 添加动画
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = display.getWidth();
        dlg.getWindow().setAttributes(lp);
        //设置点击事件
        viewDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
        viewDialog.findViewById(R.id.tv_dialog_loacl_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 启动本地相册 ACTION_GET_CONTENT
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                //   指定它将使用的类别
                getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                //   筛选出可能用作返回数据的结果数据类型
                //以图像媒体文件数据类型
                getAlbum.setType("image/jpeg");
                // Which ImageView opened the dialog decides whether front or back request codes
                // are used.
                if (view == frontImage) {//前图
                    if (isKitKat) {
                        //KitKat 及以上 获得SD图片
                        startActivityForResult(getAlbum, REQUEST_PICK_FRONT);
                    } else {//KitKat 以下使用选择器
                        startActivityForResult(Intent.createChooser(getAlbum, "选择照片"), REQUEST_CHOOSE_FRONT);
                    }
                } else {//相同后图
                    if (isKitKat) {
                        //KitKat 及以上
                        startActivityForResult(getAlbum, REQUEST_PICK_BACK);
                    } else {
                        //KitKat 以下使用选择器
                        startActivityForResult(Intent.createChooser(getAlbum, "选择照片"), REQUEST_CHOOSE_BACK);
                    }
                }
                dlg.dismiss();
            }
        });
        viewDialog.findViewById(R.id.tv_dialog_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Camera permission is checked only when the user taps to take a photo; the dialog
                // closes whether or not the camera opens.
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(RealNameAuthActivity.this, permissions)) {
                    takePhoto(view);
                } else {
                    EasyPermissions.requestPermissions(RealNameAuthActivity.this, "需要申请相机权限，使用相机拍照", REQUEST_CAMERA_PERMISSION, permissions);
                }
                dlg.dismiss();
            }
        });
        viewDialog.findViewById(R.id.rl_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });

    }

    //拍照功能
    private void takePhoto(ImageView view) {
        // Points the camera at captureFile and starts it with the front or back code according to
        // the ImageView passed in.
        Intent filePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = Uri.fromFile(captureFile);//设置imageUri
        //相机启动返回路径
        filePic.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (view == frontImage) {
            startActivityForResult(filePic, REQUEST_CAPTURE_FRONT);
        } else {
            startActivityForResult(filePic, REQUEST_CAPTURE_BACK);
        }
    }

    /**
     * Sends one photo as multipart field codeImg1 or codeImg2 with a 30 s timeout, adding the
     * token only when logged in; a reply with errorCode "0" and non-empty data passes that data as
     * the photo's URL to processUploadImg.
     */
    private void uploadImage(String imagePath, final int indexImage) {
        try {

            RequestParams params = new RequestParams();
            params.addBodyParameter("codeImg" + indexImage, new File(imagePath));
            params.addQueryStringParameter("method", "publishTaskImg");
            HttpUtils httpUtils = new HttpUtils(30000);
            httpUtils.configTimeout(30000);
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            showDialog();
            params.addBodyParameter("ver", "2.3.0");

            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.IMAGE_UPLOAD_URL + "codeImg", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            dismissDialog();
                            // Dropping the local path puts the counts back to "not picked", so
                            // submit asks for this photo again.
                            uploadedPaths.remove(indexImage + "");
                            ToastUtils.showShortToast(context, "图片上传失败");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            dismissDialog();
                            Map map = (Map) JSON.parseObject(arg0.result);
                            String errorCode = "";
                            if (map.containsKey("errorCode")) {
                                errorCode = map.get("errorCode").toString();
                            }
                            // Error "403" shows the forbidden-access text, 1000 starts an
                            // automatic re-login with empty params, and any other code shows the
                            // generic error; in all these cases the uploadedPaths entry is kept.
                            if (StringUtils2.isEmpty(errorCode) || !errorCode.equals("0")) {
                                if (errorCode.equals("403")) {
                                    //禁止访问
                                    toastForTip(getResources().getString(R.string.code403));
                                } else if (1000 == StringUtils2.toInt(errorCode)) {
                                    HashMap<String, Object> params = new HashMap<String, Object>();
                                    autoLoginForCheckSession(params);
                                } else {
                                    toastForTip(getResources().getString(R.string.code500));
                                }
                                return;
                            } else {
                                String data = "";
                                if (map.containsKey("data")) {
                                    data = map.get("data").toString();
                                }
                                if (!StringUtils2.isEmpty(data)) {
                                    //处理图片后的地址
                                    processUploadImg(data, indexImage);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers failures raised while building or sending the request, with the same cleanup
            // as onFailure.
            dismissDialog();
            uploadedPaths.remove(indexImage + "");
            toastForTip(getResources().getString(R.string.code500));
        }
    }

    @Override
    public void processUploadImg(String imagePath, int index) {
        ImageUtil.busy = true;
        if (imageUrls == null) {
        } else if (imagePath == null) {
        } else {
            switch (index) {
                case 1://前面
                    if (imageUrls != null && imageUrls.size() == 0) {
                        //默认设置为图片正面
                        imageUrls.add(0, imagePath);
                    } else if (imageUrls.size() == 2 || imageUrls.size() == 1) {
                        imageUrls.set(0, imagePath);
                    }
                    break;
                case 2://后面
                    if (imageUrls != null && imageUrls.size() == 0) {
                        //正面设置默认为空,后面再设置结果
                        imageUrls.add(0, "");
                        imageUrls.add(1, imagePath);
                    } else if (imageUrls != null && imageUrls.size() == 1) {
                        imageUrls.add(1, imagePath);
                    } else if (imageUrls != null && imageUrls.size() == 2) {
                        imageUrls.set(1, imagePath);
                    }

                    break;
            }
        }
    }


}
