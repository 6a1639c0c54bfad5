/*
 * Collects a student's real name, ID number, two ID-card photos and school, checks them, and hands
 * the fields to submitAuth. Each photo goes from the camera to the system crop and then to
 * loadImage, which shows, compresses and uploads the cropped file. The camera and crop launches
 * use the host activity's startActivityForResult, so their results come back through handleResult,
 * which TwoAuthActivity calls. Values delivered to onImageSelected fill imageUrls, with the front
 * at 0 and the back at 1, while imagePaths tracks which sides have a cropped local file. submit
 * compares the two to tell a missing photo from one still uploading; university and college are
 * picked in SearUniversityActivity.
 */
package com.dorvodex.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvodex.R;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.College;
import com.dorvodex.bean.University;
import com.dorvodex.util.IdCardUtils;
import com.dorvodex.util.ImageFileUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

public class StudentAuthFragment extends BaseAuthFragment
        implements View.OnClickListener, TwoAuthActivity.FragmentResultListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for activity.startActivityForResult, which handleResult dispatches on; each
     * camera and crop pair maps to side 1 (front) or side 2 (back).
     */
    protected static final int REQUEST_FRONT_CAMERA = 104;
    protected static final int REQUEST_BACK_CAMERA = 105;
    private static final int REQUEST_FRONT_CROP = 106;
    private static final int REQUEST_BACK_CROP = 107;
    private static final int REQUEST_CAMERA_PERMISSION = 109;
    private static final int REQUEST_UNIVERSITY = 1010;
    private static final int REQUEST_COLLEGE = 1011;
    protected Activity activity;
    /**
     * Window width in pixels, set in onCreateView and used by startCrop as the crop output width,
     * so cropping needs the view to have been created first.
     */
    int screenWidth;
    /**
     * Points at cameraFile: openCamera passes it as the camera output, and handleResult rebuilds
     * it from cameraFile before cropping.
     */
    public Uri photoUri;
    private EditText nameEdit;
    private EditText idCardEdit;
    private TextView universityText;
    private TextView collegeText;
    private ImageView backImage;
    private ImageView frontImage;
    private View rootView;
    /**
     * Request fields for submitAuth, created in initSchoolInfo; submit adds to it and never clears
     * it, so entries from earlier attempts remain.
     */
    private TreeMap<String, Object> submitParams;
    /**
     * Values from onImageSelected in side order: index 0 is the front and index 1 the back, with
     * an empty string holding index 0 while only the back is known; submit joins both.
     */
    List<String> imageUrls;
    /**
     * Local cropped file per side, keyed "1" or "2"; cropping the same side again overwrites its
     * key, so the size counts the sides photographed.
     */
    TreeMap<String, String> imagePaths;

    private University university;
    private College college;
    /**
     * Camera output file from the latest openCamera; handleResult crops it, so it must still be
     * set when the camera returns.
     */
    private File cameraFile;
    //返回图片的路径
    private String imagePath;
    /**
     * Output of the latest crop launch, set in startCrop before the crop activity starts and read
     * back by loadImage.
     */
    private Uri cropUri;

    public StudentAuthFragment() {
        imageUrls = new ArrayList<>();
        imagePaths = new TreeMap<>();
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating; at density 2.0, 10.3 dp gives 20.6 + 0.5
     * = 21.1, so 21 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The arguments bundle is empty, and onCreate reads nothing from it.
     */
    public static StudentAuthFragment newInstance() {
        StudentAuthFragment fragment = new StudentAuthFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 1.正面 2.反面
     */
    private void loadImage(int side) {
        // Reads the file the crop just wrote, so it depends on the cropUri set by the startCrop
        // that produced this result; an empty path becomes an empty string.
        imagePath = cropUri.getPath();
        imagePath = TextUtils.isEmpty(imagePath) ? "" : imagePath;
        switch (side) {
            case 1:
                frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(frontImage, imagePath);
                break;
            case 2:
                backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(backImage, imagePath);
                break;
        }

        // The file is compressed in place and the side is recorded before the upload starts, so
        // submit can see a side that is taken but not yet uploaded.
        ImageFileUtils.compressToFile(ImageFileUtils.loadBitmap(imagePath), imagePath);
        imagePaths.put(side + "", imagePath);
        showDialog();
        // The upload gets the compressed file and the side number, 1 for the front or 2 for the
        // back.
        uploadImage(imagePath, side);
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri uri, int side) {
        // A null Uri or a side other than 1 or 2 starts no crop; both sides use the same
        // arguments, and only the request code tells handleResult which side to load.
        if (uri != null) {
            switch (side) {
                case 1:
                    startCrop(uri, 850, 540, REQUEST_FRONT_CROP, true);
                    break;
                case 2:
                    startCrop(uri, 850, 540, REQUEST_BACK_CROP, true);
                    break;
            }
        }
    }

    private void startCrop(Uri sourceImage, int w, int h, int requestCode, boolean zoom) {

        // Each crop writes to a new timestamp-named JPEG under the external storage image folder,
        // which is created on first use.
        File rootDir = Environment.getExternalStorageDirectory();
        String savePath = rootDir.getAbsolutePath() + "/lcmucan/image";
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        File outFile = new File(savePath, fileName);
        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();
        }
        Intent intent;
        // zoom chooses the system crop action; otherwise a content picker is launched with the
        // same extras.
        if (zoom) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        // The output is the screen width by 0.63 of it, and the aspect extras use the same pair,
        // so the crop frame keeps that ratio; a 1080 px screen gives 1080 x 680 (680.4 truncated).
        int outputX = screenWidth;
        int outputY = (int) (screenWidth * 0.63);
        intent.setDataAndType(sourceImage, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        //将文件路径转换为uri
        cropUri = Uri.fromFile(outFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Launched through the host activity, so the result reaches its onActivityResult, which
        // forwards it to handleResult.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera writes its output to cameraFile through EXTRA_OUTPUT; the request code records
     * the side, front for frontImage and back for any other view.
     */
    private void openCamera(ImageView image) {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File rootDir = Environment.getExternalStorageDirectory();
        File tempFile = new File(rootDir.getAbsolutePath(),
                "/lcmucan/cache/");
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        String imageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        cameraFile = new File(tempFile, imageName);
        photoUri = Uri.fromFile(cameraFile);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        if (image == frontImage) {
            activity.startActivityForResult(takePhotoIntent, REQUEST_FRONT_CAMERA);
        } else {
            activity.startActivityForResult(takePhotoIntent, REQUEST_BACK_CAMERA);
        }
    }

    /**
     * Inverse of dp2px with the same rounding; at density 3.0, 46 px gives 15.33 + 0.5, so 15 dp.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Both photo views and both school labels use this fragment's onClick, which branches on the
     * view id.
     */
    private void initViews() {
        backImage = (ImageView) rootView.findViewById(R.id.iv_auth_back);
        frontImage = (ImageView) rootView.findViewById(R.id.iv_auth_front);
        backImage.setOnClickListener(this);
        frontImage.setOnClickListener(this);

        nameEdit = (EditText) rootView.findViewById(R.id.et_auth_name);
        idCardEdit = (EditText) rootView.findViewById(R.id.et_auth_identity_num);
        universityText = (TextView) rootView.findViewById(R.id.tv_ia_university);
        collegeText = (TextView) rootView.findViewById(R.id.tv_ia_department);

        universityText.setOnClickListener(this);
        collegeText.setOnClickListener(this);
    }

    /**
     * Must run after initViews because it writes to the school labels; it also creates
     * submitParams, so submit only works once the view exists. Missing profile values show as a
     * blank after the label.
     */
    private void initSchoolInfo() {

        submitParams = new TreeMap<>();

        String univer = userInfo.getUniversity();
        univer = TextUtils.isEmpty(univer) ? "" : univer;
        String colleger = userInfo.getCollege();
        colleger = TextUtils.isEmpty(colleger) ? "" : colleger;
        universityText.setText("学校: " + univer);
        collegeText.setText("院系: " + colleger);

    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for every request code, leaving the previous
        // photo or selection unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // The camera result carries no image, because the picture is in cameraFile; the Uri is
            // rebuilt from that file and passed to cropping for this side.
            case REQUEST_FRONT_CAMERA:
                photoUri = Uri.fromFile(cameraFile);
                cropImage(photoUri, 1);
                break;
            case REQUEST_BACK_CAMERA:
                photoUri = Uri.fromFile(cameraFile);
                cropImage(photoUri, 2);
                break;
            case REQUEST_FRONT_CROP:
                loadImage(1);
                break;
            case REQUEST_BACK_CROP:
                loadImage(2);
                break;
            // Selections arrive as Serializable extras; an absent or unnamed item leaves the label
            // unchanged, though the field still takes the returned value, which may be null.
            case REQUEST_UNIVERSITY:
                university = (University) data.getSerializableExtra("student_university");
                if (university != null && !TextUtils.isEmpty(university.getName())) {
                    universityText.setText("学校：" + university.getName());
                }
                break;
            case REQUEST_COLLEGE:
                college = (College) data.getSerializableExtra("student_college");
                if (college != null && !TextUtils.isEmpty(college.getName())) {
                    collegeText.setText("院系：" + college.getName());
                }
                break;
        }
    }

    @Override
    public void onAuthResult(final String obj) {
        // The response is parsed as JSON and its errorCode compared as a string; an absent
        // errorCode becomes empty and falls to the generic failure toast, and the dialog is
        // dismissed on every path.
        Map<String, Object> result = JSON.parseObject(obj);
        String status = result.containsKey("errorCode") ? result.get("errorCode").toString() : "";
        dismissDialog();
        if (!TextUtils.isEmpty(status) && "0".equals(status)) {
            showSuccessDialog();
        } else if (!TextUtils.isEmpty(status) && "316".equals(status)) {
            ToastUtils.showShortToast(activity, "机构营业执照号重复");
        } else if (TextUtils.equals("326", status)) {
            ToastUtils.showShortToast(activity, "手机号码格式非法");
        } else {
            ToastUtils.showShortToast(activity, "实名认证信息上传失败");
        }
    }

    /**
     * 提交审核
     */
    public void submit() {
        // Checks run in order: name, ID number present, ID number valid, photos, then school. The
        // first failure shows a toast and returns without submitting, focusing the field where
        // there is one.
        String realName = nameEdit.getText().toString();
        if (StringUtils2.isEmpty(realName)) {
            ToastUtils.showShortToast(activity, "请填写姓名");
            nameEdit.requestFocus();
            return;
        }
        String cardNo = idCardEdit.getText().toString();
        if (StringUtils2.isEmpty(cardNo)) {
            ToastUtils.showShortToast(activity, "请填写身份证号");
            idCardEdit.requestFocus();
            return;
        }

        if (!IdCardUtils.isValid(cardNo)) {
            ToastUtils.showShortToast(activity, "身份证号码有误");
            idCardEdit.requestFocus();
            return;
        }

        // Name and number are stored before the photo checks, so they stay in submitParams even
        // when a later check fails.
        submitParams.put("realName", realName);
        submitParams.put("idCardCode", cardNo);
        // Photo cases: no values means nothing uploaded; one value with two local sides means the
        // back is still uploading; one value with one local side means the back was never taken;
        // two values with an empty first means only the back arrived (see onImageSelected).
        if (imageUrls == null || imageUrls.size() <= 0) {
            ToastUtils.showShortToast(activity, "请上传身份证图片");
            return;
        } else if (!(imageUrls.size() > 0 && imageUrls.size() == 2)) {
            if (imageUrls.size() > 0 && imageUrls.size() == 1 && imagePaths.size() == 2) {
                ToastUtils.showShortToast(activity, "背面图片正在上传中，请稍后");
                return;
            } else if (imageUrls.size() > 0 && imageUrls.size() == 1 && imagePaths.size() == 1) {
                ToastUtils.showShortToast(activity, "请上传身份证背面图片");
                return;
            }
        } else if (TextUtils.isEmpty(imageUrls.get(0))) {
            ToastUtils.showShortToast(activity, "请上传身份证正面图片");
            return;
        }
        //正反面用逗号隔开

        String strUrl = imageUrls.get(0) + "," + imageUrls.get(1);

        // Front and back are joined with a comma, so "f.jpg" and "b.jpg" give "f.jpg,b.jpg", sent
        // together with userAuthType "1".
        submitParams.put("idCardImgUrls", strUrl);
        submitParams.put("userAuthType", "1");

        // A school choice is required only when the stored user profile has no college; otherwise
        // the profile values stand.
        if (TextUtils.isEmpty(userInfo.getCollege())) {
            String universityStr = universityText.getText().toString();
            if (university == null) {
                ToastUtils.showShortToast(activity, "请选择学校");
                return;
            } else if (college == null) {
                ToastUtils.showShortToast(activity, "请选择学院");
                return;
            }

        }

        // collegeId is added only when a college object is set, which happens only through the
        // college picker.
        if (college != null) {
            submitParams.put("collegeId", college.getId());
        }

        submitAuth(submitParams);

    }

    /**
     * Registered in onCreateView and unregistered in onDestroy; String events, including the one
     * posted from showSuccessDialog, arrive here on the main thread and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMessage(String message) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the soft keyboard hidden every time the fragment starts, so it does not open over
        // the form.
        getActivity().getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ImageUtil.hideKeyboard(nameEdit, getActivity());
    }

    @Override
    public void onImageSelected(String path, int side) {
        ImageUtil.busy = true;
        if (imageUrls != null && path != null) {
            // Trace with the back first: [] becomes ["", b], then a front value sets index 0 to
            // give [f, b]. With the front first, [] becomes [f] and a back value appends at 1. A
            // later value for the same side replaces its index.
            switch (side) {
                case 1:
                    //正面
                    if (imageUrls != null && imageUrls.size() == 0) {
                        imageUrls.add(0, path);
                    } else if (imageUrls.size() == 2 || imageUrls.size() == 1) {
                        imageUrls.set(0, path);
                    }

                    break;
                case 2:
                    //反面
                    if (imageUrls != null && imageUrls.size() == 0) {
                        imageUrls.add(0, "");
                        imageUrls.add(1, path);
                    } else if (imageUrls != null && imageUrls.size() == 1) {
                        imageUrls.add(1, path);
                    } else if (imageUrls != null && imageUrls.size() == 2) {
                        imageUrls.set(1, path);
                    }
                    break;
            }
        }
    }

    protected void showSuccessDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_auth_sucess, null);
        builder.setView(dialogView).show();
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the auth status "2" before the delayed close; after 300 ms, only if the
                // activity still exists and is not finishing, it posts a success String over
                // EventBus and finishes the activity.
                userInfo.setAuthStatus("2");
                idCardEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            EventBus.getDefault().post("实名认证成功");
                            getActivity().finish();
                        }
                    }
                }, 300);

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, dialogs and startActivityForResult calls; the cast assumes the host is
        // an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onClick(View view) {
        // One SearUniversityActivity intent serves both pickers: the student_university extra
        // holds a fixed marker for a university search, or the chosen university id for a college
        // search.
        Intent intent = new Intent(activity, SearUniversityActivity.class);
        // Both photo views need storage and camera access; without them a permission request goes
        // out under REQUEST_CAMERA_PERMISSION, and the camera does not open on this tap.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        switch (view.getId()) {
            case R.id.iv_auth_front:
                if (EasyPermissions.hasPermissions(activity,
                        perms)) {
                    openCamera(frontImage);
                } else {
                    EasyPermissions.requestPermissions(activity,
                            "需要申请相机权限，使用相机拍照,需要SD读写权限,保存图片",
                            REQUEST_CAMERA_PERMISSION,
                            perms);
                }

                break;
            case R.id.iv_auth_back:
                if (EasyPermissions.hasPermissions(activity,
                        perms)) {
                    openCamera(backImage);
                } else {
                    EasyPermissions.requestPermissions(activity,
                            "需要申请相机权限，使用相机拍照,需要SD读写权限,保存图片",
                            REQUEST_CAMERA_PERMISSION,
                            perms);
                }

                break;
            case R.id.tv_ia_university:
                // Picking a new university resets the college label and selection.
                collegeText.setText("院系");
                college = null;
                intent.putExtra("student_university", "student_university");
                activity.startActivityForResult(intent, REQUEST_UNIVERSITY);
                break;
            case R.id.tv_ia_department:
                // A college search needs a University object picked in this session; label text
                // that comes only from the stored profile is not enough, hence the second toast.
                if (TextUtils.isEmpty(universityText.getText())) {
                    ToastUtils.showShortToast(activity, "请先填写大学名称");
                } else if (university == null) {
                    ToastUtils.showShortToast(activity, "请重新填写大学名称");
                } else {
                    intent.putExtra("student_university", university.getId() + "");
                    activity.startActivityForResult(intent, REQUEST_COLLEGE);
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: initViews must bind the views before initSchoolInfo fills them.
        // Registration is guarded so that a recreated view does not register twice.
        rootView = inflater.inflate(R.layout.fragment_student_auth, container, false);
        initBitmap();
        initInfo();
        initViews();
        initSchoolInfo();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The width taken here sets startCrop's output size.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode,
                                    List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode,
                                     List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
