/*
 * Lets a user apply for identity verification either as a student (type 1, which needs a
 * university, a college and a student number) or as a general person (type 2, which needs a
 * description), backed by one or two pictures. Pictures come from the gallery or the camera
 * through onActivityResult. addPickedImage compresses each one and starts uploadImage, and
 * refreshImageViews shows it. The name the server returns for a picture is stored in
 * uploadedImageNames at the same index as its local path in selectedImagePaths. submit checks the
 * form and needs at least one uploaded name before sendAuthRequest posts everything. The reply
 * arrives through processHttpResponse, and on success the handler closes the screen half a second
 * later.
 */
package com.dorvodex.activity.auth;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.util.FilePathUtils;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.College;
import com.dorvodex.bean.University;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.FileUtils;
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

public class IdentityAuthActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult dispatches on. CAMERA_REQUEST is also the permission
     * request code that onPermissionsGranted answers by opening the camera.
     */
    public static final int PICK_IMAGE_REQUEST = 201;
    public static final int CAMERA_REQUEST = 203;

    public static final int RESERVED_REQUEST_CODE = 102;
    protected static final int PICK_IMAGE_KITKAT_REQUEST = 407;
    /**
     * Message id that handler turns into finish(). handleAuthResponse posts it with a delay after
     * a successful submit.
     */
    private static final int FINISH_WHAT = 103;
    private static final int SELECT_UNIVERSITY_REQUEST = 105;
    private static final int SELECT_COLLEGE_REQUEST = 0;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 103;
    /**
     * Tags passed to httpRequest so the response callbacks can tell the auth submission apart from
     * an image delete.
     */
    private static final String IDENTITY_AUTH_TAG = "identity_auth";
    private static final String DELETE_IMAGE_TAG = "delete_image";
    /**
     * Set by the two type rows in onClick. submit sends it as userAuthType and also uses it to
     * choose which fields to validate.
     */
    private int authType = 1;//认证类型：目前只有大学生和民间侠客
    private LinearLayout studentLayout;
    private EditText descriptionEdit;
    private TextView hintText;
    private EditText studentNumberEdit;
    private ImageView addImageButton;
    private ImageView imageOne;
    private ImageView deleteOneButton;
    private ImageView imageTwo;
    private TextView picCountText;
    private ImageView deleteTwoButton;
    private TextView universityText;
    private TextView collegeText;
    private EditText nameEdit;
    private ImageView studentCheckIcon;
    private ImageView personCheckIcon;
    private University selectedUniversity;
    private College selectedCollege;
    private Intent searchIntent;
    private AlertDialog photoDialog;
    public Uri cameraImageUri;
    /**
     * Index 0 and index 1 hold the server names for the first and second entries of
     * selectedImagePaths. processUploadImg writes them and the delete buttons remove them, so both
     * lists must be changed together.
     */
    List<String> uploadedImageNames = new ArrayList<>();//保存已上传的图片保存名称
    private TreeMap<String, Object> requestParams;
    private FileUtils helper;
    /**
     * The path is fixed when the activity is constructed, so every camera shot in one session is
     * written to, and read back from, this same file.
     */
    private File tempImageFile = new File(Environment.getExternalStorageDirectory(), "lcmucan/cache/" +
            new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + "taskImage.jpg");//拍照临时文件
    /**
     * Decides which gallery request code is used and is passed to FilePathUtils.getPath to resolve
     * the picked Uri.
     */
    boolean isKitKat = Build.VERSION.SDK_INT >= 19;
    private String currentImagePath = "";

    /**
     * Local paths of the compressed pictures, at most two. Its size drives refreshImageViews, the
     * limit on the add button and the slot number given to uploadImage.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();

    /**
     * Runs on the thread that creates the activity. It is used only to delay finish() after a
     * successful submit.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINISH_WHAT:
                    finish();
                    break;
            }
        }
    };

    private void initViews() {
        // Keeps an existing FileUtils if there is one; addPickedImage passes it on to the image
        // compressor.
        helper = null != helper ? helper : new FileUtils(this);
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        //auth
        findViewById(R.id.ll_auth_student_image).setOnClickListener(this);
        findViewById(R.id.ll_auth_person_image).setOnClickListener(this);
        studentCheckIcon = (ImageView) findViewById(R.id.iv_auth_student_right);
        personCheckIcon = (ImageView) findViewById(R.id.iv_auth_person_right);
        studentLayout = (LinearLayout) findViewById(R.id.ll_auth_student);
        //图片说明
        descriptionEdit = (EditText) findViewById(R.id.et_ia_des);
        picCountText = (TextView) findViewById(R.id.tv_ia_pic_count);
        addImageButton = (ImageView) findViewById(R.id.iv_ia_add_image);
        imageOne = (ImageView) findViewById(R.id.iv_ia_image_one);
        deleteOneButton = (ImageView) findViewById(R.id.iv_ia_delete_one);
        imageTwo = (ImageView) findViewById(R.id.iv_ia_image_two);
        deleteTwoButton = (ImageView) findViewById(R.id.iv_ia_delete_two);
        //认证信息
        universityText = (TextView) findViewById(R.id.tv_ia_university);
        collegeText = (TextView) findViewById(R.id.tv_ia_department);
        studentNumberEdit = (EditText) findViewById(R.id.et_ia_number);

        universityText.setOnClickListener(this);
        collegeText.setOnClickListener(this);
        deleteOneButton.setOnClickListener(this);
        deleteTwoButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
    }


    /**
     * 压缩图片后上传服务器，并保存本地路径，删除图片时用到
     *
     * @param contentURI
     */
    private void addPickedImage(Uri contentURI) {
        if (contentURI != null) {
            // The slot is taken from the list size before the path is added. The first picture
            // therefore uploads as slot 1 (field codeImg1) and the second as slot 2. The path is
            // added right away, before the upload reply arrives.
            currentImagePath = ImageUtil.compressImageFile(contentURI, this, helper, System.currentTimeMillis() + ".png", "/img");
            uploadImage(currentImagePath, selectedImagePaths.size() + 1);
            selectedImagePaths.add(currentImagePath);
        }
        // Runs even when the Uri is null, so the thumbnails always match selectedImagePaths.
        refreshImageViews();
    }

    /**
     * 删除服务器上的图片
     */
    private void deleteImageOnServer(String imgName) {
        // Sent with DELETE_IMAGE_TAG. processHttpResponse only dismisses the dialog for that tag
        // and does not inspect the reply.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        Map<String, String> parameterMap = new TreeMap<>();
        parameterMap.put("path", imgName);
        httpRequestBean.setParamMap(parameterMap);
        httpRequestBean.setHttpUrl("http://upload.example:7002/uploadweb/imgUpload/delImgByPath");
        httpRequest(httpRequestBean, DELETE_IMAGE_TAG);
    }

    private void uploadImage(String imagePath, int count) {
        try {
            RequestParams params = new RequestParams();
            // 多图片上传
            File pic = new File(imagePath);
            // The field name carries the slot number; for example, count 2 gives codeImg2.
            params.addBodyParameter("codeImg" + count, pic);
            params.addQueryStringParameter("method", "publishTaskImg");
            HttpUtils http = new HttpUtils(30 * 1000);
            http.configTimeout(30 * 1000);
            // The token is added only for a logged-in user.
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            // Shows the progress dialog. onSuccess, onFailure and the catch block each dismiss it.
            showDialog();
            params.addBodyParameter("ver", "2.3.0");
            http.send(HttpRequest.HttpMethod.POST, ApiConfig.IMAGE_UPLOAD_URL + "codeImg",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissDialog();
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(responseInfo.result);

                            String errorCode = "";
                            if (obj.containsKey("errorCode")) {
                                errorCode = obj.get("errorCode").toString();
                            }

                            // Any errorCode other than "0", including a missing one, is an error.
                            // A 403 shows the code403 text, 1000 starts a session re-login through
                            // autoLoginForCheckSession, and any other value shows code500. No name
                            // is recorded in any of these cases.
                            if (StringUtils2.isEmpty(errorCode)
                                    || !"0".equals(errorCode)) {

                                if ("403".equals(errorCode)) {
                                    toastForTip(getResources().getString(R.string.code403));
                                } else {
                                    if (1000 == StringUtils2.toInt(errorCode)) {
                                        Map<String, Object> logParams = new HashMap<>();
                                        autoLoginForCheckSession(logParams);
                                    } else {
                                        toastForTip(getResources().getString(R.string.code500));
                                    }
                                }
                                return;
                            }
                            String result = "";
                            if (obj.containsKey("data")) {
                                result = obj.get("data").toString();
                            }

                            // Only a non-empty data field is stored, in the slot given by count.
                            if (!StringUtils2.isEmpty(result)) {
                                processUploadImg(result, count);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A network failure only closes the dialog. The local path stays in
                            // selectedImagePaths with no server name.
                            dismissDialog();
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, not those raised
            // later inside the callback.
            dismissDialog();
            toastForTip(getResources().getString(R.string.code500));
        }
    }


    /**
     * 记录服务器返回的图片名称，i 为图片序号
     *
     * @param imgName
     * @param i
     */
    @Override
    public void processUploadImg(String imgName, int i) {
        // Slot 1 maps to index 0: it is appended when the list is empty and overwrites index 0
        // otherwise. Slot 2 maps to index 1: it is appended while the list holds at most one name
        // and overwrites index 1 otherwise. Any other slot number is ignored.
        ImageUtil.busy = true;
        if (null == imgName)
            return;
        if (1 == i) {
            if (uploadedImageNames.size() == 0) {
                uploadedImageNames.add(imgName);
            } else {
                uploadedImageNames.set(0, imgName);
            }
        }

        if (2 == i) {
            if (uploadedImageNames.size() <= 1) {
                uploadedImageNames.add(imgName);
            } else {
                uploadedImageNames.set(1, imgName);
            }

        }
    }

    private void fillUserInfo() {
        // Page title and the text of the right-hand submit button.
        mTvMiddle.setText("身份认证");
        mTvRight.setText("提交");

        // Prefills the labels from the profile. submit's branch for a profile that already has a
        // collegeId relies on these labels not being empty.
        String university = userInfo.getUniversity();
        if (!TextUtils.isEmpty(university)) {
            universityText.setText("学校：" + university);
        }
        String college = userInfo.getCollege();
        if (!TextUtils.isEmpty(college)) {
            collegeText.setText("院系：" + college);
        }
    }

    /**
     * 认证方法返回结果后操作
     *
     * @param result
     */
    private void handleAuthResponse(String result) {
        // A missing errorCode or any value other than "0" counts as failure.
        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(result);

        String errorCode = "";
        if (obj.containsKey("errorCode")) {
            errorCode = obj.get("errorCode").toString();
        }

        if (TextUtils.isEmpty(errorCode) || !"0".equals(errorCode)) {
            ToastUtils.showShortToast(this, "身份信息上传失败");
        } else {
            ToastUtils.showShortToast(this, "身份信息上传成功");
            //refresh user info
            userInfo.setPerfectStatus("2");//身份认证状态设为审核中
            // The 500 ms delay leaves the toast time to appear before the screen closes.
            handler.sendEmptyMessageDelayed(FINISH_WHAT, 500);
        }
    }

    /**
     * Shows one thumbnail and one delete button per stored path, plus the count label. For
     * example, one path gives "上传资料(1/2)" with only image one visible. Only sizes 0, 1 and 2
     * change the views.
     */
    private void refreshImageViews() {
        if (null == selectedImagePaths) {
            return;
        }
        if (1 == selectedImagePaths.size()) {
            imageOne.setVisibility(View.VISIBLE);
            bitmapUtils.display(imageOne, selectedImagePaths.get(0));
            deleteOneButton.setVisibility(View.VISIBLE);
            imageTwo.setVisibility(View.GONE);
            deleteTwoButton.setVisibility(View.GONE);
            picCountText.setText("上传资料(1/2)");
        } else if (0 == selectedImagePaths.size()) {
            picCountText.setText("上传资料(0/2)");
            imageTwo.setVisibility(View.GONE);
            imageOne.setVisibility(View.GONE);
            deleteOneButton.setVisibility(View.GONE);
            deleteTwoButton.setVisibility(View.GONE);
        } else if (2 == selectedImagePaths.size()) {
            picCountText.setText("上传资料(2/2)");
            imageOne.setVisibility(View.VISIBLE);
            imageTwo.setVisibility(View.VISIBLE);
            deleteOneButton.setVisibility(View.VISIBLE);
            deleteTwoButton.setVisibility(View.VISIBLE);
            bitmapUtils.display(imageOne, selectedImagePaths.get(0));
            bitmapUtils.display(imageTwo, selectedImagePaths.get(1));
        }
    }

    /**
     * 提交按钮方法
     */
    private void submit() {
        // A new map is built on each attempt, so fields from an earlier try or from the other auth
        // type are not sent.
        requestParams = new TreeMap<>();
        requestParams.put("userAuthType", authType);
        String description = descriptionEdit.getText().toString();
        switch (authType) {
            case 1:
                String collegeId = userInfo.getCollegeId();
                // If the profile has no collegeId, a university and a college must both have been
                // picked on this screen. Otherwise the labels are checked instead, and the
                // profile's collegeId is sent unless a new college was picked.
                if (TextUtils.isEmpty(collegeId)) {
                    if (null == selectedUniversity) {
                        ToastUtils.showShortToast(context, "请选择学校");
                        return;
                    }
                    if (null == selectedCollege) {
                        ToastUtils.showShortToast(context, "请选择学院");
                        return;
                    }
                    requestParams.put("collegeId", selectedCollege.getId());
                } else {
                    if (TextUtils.isEmpty(universityText.getText())) {
                        ToastUtils.showShortToast(context, "请选择学校");
                        return;
                    }

                    if (TextUtils.isEmpty(collegeText.getText())) {
                        ToastUtils.showShortToast(context, "请选择学院");
                        return;
                    }
                    requestParams.put("collegeId", null != selectedCollege ? selectedCollege.getId() : userInfo.getCollegeId());
                }

                // Only the student type requires a student number; its description is optional.
                String studentNumber = studentNumberEdit.getText().toString();
                if (TextUtils.isEmpty(studentNumber)) {
                    ToastUtils.showShortToast(context, "请填写学号");
                    return;
                }
                requestParams.put("studentCode", studentNumber);
                requestParams.put("whoAmI", description);
                break;
            case 2:
                // For type 2 the description is the only required field.
                if (TextUtils.isEmpty(description)) {
                    ToastUtils.showShortToast(context, "请填写身份描述");
                    return;
                }
                requestParams.put("whoAmI", description);
                break;
        }

        // At least one uploaded name is required. Up to two names are joined by a comma; for
        // example, a.png and b.png give "a.png,b.png".
        if (uploadedImageNames != null && uploadedImageNames.size() > 0) {
            String fileName = uploadedImageNames.size() > 1 ? uploadedImageNames.get(0) + "," + uploadedImageNames.get(1) : uploadedImageNames.get(0);
            requestParams.put("studentCodeImgName", fileName);
            sendAuthRequest();
        } else {
            ToastUtils.showShortToast(context, "请上传资料");
        }
    }

    /**
     * 相机/相册对话框
     */
    private void showPhotoDialog() {
        // Same two-picture limit as the add button, checked again because onPermissionsGranted can
        // open this dialog directly.
        if (selectedImagePaths.size() == 2) {
            ToastUtils.showShortToast(this, "最多只能上传2张图片");
            return;
        }
        photoDialog = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen).create();
        photoDialog.show();
        photoDialog.getWindow().setContentView(R.layout.dialog_auth_photo);
        //底部按钮
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_auth_photo, null);
        photoDialog.getWindow().setContentView(view);
        Window window = photoDialog.getWindow();
        //设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Stretches the bottom sheet to the full display width.
        wl.width = defaultDisplay.getWidth();
        window.setAttributes(wl);

        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_loacl_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/jpeg");
                // On API 19 and above the raw intent is sent, and its result is resolved to a file
                // path in onActivityResult. Older versions go through a chooser.
                if (isKitKat) {
                    startActivityForResult(intent, PICK_IMAGE_KITKAT_REQUEST);
                } else {
                    startActivityForResult(Intent.createChooser(intent, "选择照片"), PICK_IMAGE_REQUEST);
                }
                photoDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permission = {Manifest.permission.CAMERA};
                // The camera needs its own permission. If the permission was missing,
                // onPermissionsGranted calls openCamera once it is granted.
                if (EasyPermissions.hasPermissions(IdentityAuthActivity.this, permission)) {
                    openCamera();
                } else {
                    EasyPermissions.requestPermissions(IdentityAuthActivity.this, "需要申请相机权限，使用相机拍照", CAMERA_REQUEST, permission);
                }

            }
        });
        // Tapping the background area also closes the dialog.
        view.findViewById(R.id.rl_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //拍照输出文件的URI
        cameraImageUri = Uri.fromFile(tempImageFile);
        intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intentPhoto, CAMERA_REQUEST);
        photoDialog.dismiss();
    }

    private void sendAuthRequest() {
        // The form fields travel as one JSON string under the condition name "content", while
        // source and userId go as separate parameters. setLogin(true) marks the request as needing
        // a logged-in user.
        String jsonParams = JSON.toJSONString(requestParams);
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        Map<String, String> parameterMap = new TreeMap<>();
        parameterMap.put("source", "android");
        parameterMap.put("userId", userInfo.getId());
        httpRequestBean.setConditionName("content");
        httpRequestBean.setCondition(jsonParams);
        httpRequestBean.setParamMap(parameterMap);
        httpRequestBean.setLogin(true);
        httpRequestBean.setHttpUrl(ApiConfig.IDENTITY_AUTH_URL);
        showDialog();
        httpRequest(httpRequestBean, IDENTITY_AUTH_TAG);
    }


    /**
     * 处理 图片浏览返回，拍照返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera leaves all state unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST) {//图库选取
                Uri contentURI = data.getData();
                if (null != contentURI) {
                    addPickedImage(contentURI);
                }
            } else if (requestCode == PICK_IMAGE_KITKAT_REQUEST) {//android4.4之后选取图库
                // A gallery result on API 19 and above is first resolved to a file path; if that
                // path is null, the pick is dropped.
                String picPath = FilePathUtils.getPath(this, data.getData(), isKitKat);
                if (null == picPath) {
                    return;
                }
                cameraImageUri = Uri.fromFile(new File(picPath));
                if (null != cameraImageUri) {
                    addPickedImage(cameraImageUri);
                }
            } else if (requestCode == CAMERA_REQUEST) {//相机
                cameraImageUri = Uri.fromFile(tempImageFile);
                addPickedImage(cameraImageUri);
            } else if (requestCode == SELECT_UNIVERSITY_REQUEST) {//选择学校
                // The search screen returns the chosen object as a Serializable extra. The label
                // changes only when the object has a name.
                selectedUniversity = (University) data.getSerializableExtra("student_university");
                if (null != selectedUniversity && !TextUtils.isEmpty(selectedUniversity.getName())) {
                    universityText.setText("学校：" + selectedUniversity.getName());
                }
            } else if (requestCode == SELECT_COLLEGE_REQUEST) {//选择院系

                selectedCollege = (College) data.getSerializableExtra("student_college");
                if (null != selectedCollege && !TextUtils.isEmpty(selectedCollege.getName())) {
                    collegeText.setText("院系：" + selectedCollege.getName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is built on every click. The same search screen serves both lookups, told
        // apart by the student_university extra: the literal marker for universities, or the
        // chosen university's id for colleges.
        searchIntent = new Intent(this, SearUniversityActivity.class);
        switch (v.getId()) {
            case R.id.ll_auth_student_image:
                authType = 1;
                studentCheckIcon.setVisibility(View.VISIBLE);
                personCheckIcon.setVisibility(View.GONE);
                studentLayout.setVisibility(View.VISIBLE);
                descriptionEdit.setHint(getResources().getString(R.string.auth_other_identity));
                break;
            case R.id.ll_auth_person_image:
                authType = 2;
                studentCheckIcon.setVisibility(View.GONE);
                personCheckIcon.setVisibility(View.VISIBLE);
                studentLayout.setVisibility(View.GONE);
                descriptionEdit.setHint(getResources().getString(R.string.auth_identity_des));
                break;
            case R.id.tv_ia_university://学校选择
                // Picking a new university resets the college label, since a college belongs to
                // one university.
                collegeText.setText("院系");
                searchIntent.putExtra("student_university", "student_university");
                startActivityForResult(searchIntent, SELECT_UNIVERSITY_REQUEST);
                break;
            case R.id.tv_ia_department://院系选择
                if (TextUtils.isEmpty(universityText.getText())) {
                    ToastUtils.showShortToast(this, "请先填写大学名称");
                    return;
                }
                // A university shown only from the profile is not enough here, because the college
                // search needs the id of a university picked on this screen.
                if (null == selectedUniversity) {
                    ToastUtils.showShortToast(this, "请重新填写大学名称");
                    return;
                }
                searchIntent.putExtra("student_university", "" + selectedUniversity.getId());
                startActivityForResult(searchIntent, SELECT_COLLEGE_REQUEST);
                break;
            case R.id.iv_ia_add_image://添加图片按钮
                // Storage permission is needed before the photo dialog opens. Once it is granted,
                // onPermissionsGranted shows the dialog.
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (selectedImagePaths.size() < 2) {
                    if (EasyPermissions.hasPermissions(this, permission)) {
                        showPhotoDialog();
                    } else {
                        EasyPermissions.requestPermissions(this, "需要SD读写权限,保存图片", STORAGE_PERMISSION_REQUEST_CODE, permission);
                    }
                } else {
                    ToastUtils.showShortToast(context, "最多只能上传2张图片");
                    return;
                }

                break;
            case R.id.iv_ia_delete_one:
                // Removing index 0 from both lists moves a second picture into slot one. The
                // server delete runs only when a name exists for that slot.
                if (uploadedImageNames.size() > 0) {
                    deleteImageOnServer(uploadedImageNames.get(0));
                    uploadedImageNames.remove(0);
                }
                selectedImagePaths.remove(0);
                refreshImageViews();
                break;
            case R.id.iv_ia_delete_two:
                // The second delete button is visible only when two paths exist, so index 1 is
                // present in selectedImagePaths.
                if (uploadedImageNames.size() > 1) {
                    deleteImageOnServer(uploadedImageNames.get(1));
                    uploadedImageNames.remove(1);
                }
                selectedImagePaths.remove(1);
                refreshImageViews();
                break;
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initViews();
        fillUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending FINISH_WHAT message so finish() is not called on an activity that is
        // already destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case CAMERA_REQUEST:
                openCamera();
                break;
            case STORAGE_PERMISSION_REQUEST_CODE:
                showPhotoDialog();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void processHttpResponse(String jsonResult, String callTag) {
        // The dialog is closed for every tag, but only the auth reply is parsed.
        dismissDialog();
        if (callTag.equals(IDENTITY_AUTH_TAG)) {
            handleAuthResponse(jsonResult);
        }
    }

    @Override
    protected void processOnFailure(String callTag) {
        // Only a failed auth submission is reported. A failed image delete is silent.
        if (callTag.equals(IDENTITY_AUTH_TAG)) {
            dismissDialog();
            ToastUtils.showShortToast(this, "身份信息上传失败");
        }
    }

}
