/*
 * Runs the last registration step. When AppConstants.registerType is 3 it collects an organization
 * name and intro; for every other type it collects a nickname, gender, university and college. It
 * also lets the user pick or shoot an avatar, which is cropped, saved, uploaded, and then sends
 * the register request. The avatar path runs through the dialogs, the camera or gallery,
 * onActivityResult, startCrop, the crop result, uploadAvatar and then setAvatarUrl. Submitting
 * runs validateForm, then submitRegister, then processHttpResponse or processOnFailure. The
 * validators and the avatar upload both write into the shared userInfo, and a successful response
 * decrypts the user, stores it and posts EventBus events.
 */
package com.dorvodex.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.event.UserIdEvent;
import com.dorvodex.activity.event.UserInfoEvent;
import com.dorvodex.activity.auth.SearUniversityActivity;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.activity.util.FilePathUtils;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.College;
import com.dorvodex.bean.University;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserInfoMapper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 注册第四步
 */
public class RegisterFragmentFour extends BaseFragement implements View.OnClickListener {
    private LayoutInflater layoutInflater;
    /**
     * Set in onCreateView before anything else runs; initViews and both avatar handlers look up
     * child views in it.
     */
    private View rootView;
    /**************************头像点选框标识开始*********************************/
    public static final int REQUEST_PICK_IMAGE = 201; // 相册
    public static final int REQUEST_CAMERA = 203;     // 拍照
    public static final int REQUEST_CROP = 102;       // 截取
    /**
     * Request code handed to EasyPermissions when onStuAvatarClick finds the storage permission
     * missing.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 104;
    /**************************头像点选框标识结束*********************************/

    @ViewInject(R.id.head_phone_img_stuAndFri)
    ImageView stuAndFriAvatarView;
    /**
     * Avatar preview used when registerType is 3; stuAndFriAvatarView plays this role for every
     * other type, in both setupAvatarAndWatcher and the crop result.
     */
    @ViewInject(R.id.head_phone_img_org)
    ImageView orgAvatarView;
    /**
     * The two gender images swap backgrounds in the gender click handlers to show the choice held
     * in isMale.
     */
    @ViewInject(R.id.gender_man)
    ImageView genderManView;           // 男性
    @ViewInject(R.id.gender_woman)
    ImageView genderWomanView;         // 女性

    /**
     * Read only by validateNickInfo; onStart and onResume also use it as the anchor for hiding the
     * soft keyboard.
     */
    @ViewInject(R.id.set_nick_name)
    EditText nickNameEdit;             // 昵称，学生及朋友
    @ViewInject(R.id.set_org_name)
    EditText orgNameEdit;              // 机构名称
    /**
     * Its text length is echoed into textSizeView as "n/300" by the watcher added in
     * setupAvatarAndWatcher.
     */
    @ViewInject(R.id.set_org_introduce)
    EditText orgIntroEdit;             // 机构简介
    /**
     * Holds either the file the camera was told to write to or a Uri from the gallery. The
     * REQUEST_CAMERA result reads it back, so it must keep its value until that result arrives.
     */
    public Uri cameraImageUri;         // 拍照或选择照片使用同一个属性
    ResultListener resultListener;

    @ViewInject(R.id.textSizeId)
    TextView textSizeView;
    /**
     * Shows the state of agreementUnchecked; toggleAgreement swaps its background between the
     * unchecked and checked drawables.
     */
    @ViewInject(R.id.yhxy_choose_img)
    ImageView agreementCheckView;      // 同意协议
    /**
     * Must be set through setActionListener before the next button is tapped, because onNextClick
     * calls it directly.
     */
    ActionListener actionListener;

    /**
     * The choice popup and the cancel bar under it are shown together and closed together;
     * openCamera, the gallery click and the cancel click all dismiss both and null both.
     */
    PopupWindow chooseDialog;          // 拍照或选择照片
    PopupWindow cancelDialog;

    /**
     * Gallery request code used when isKitKatOrLater is true; its result is resolved to a file
     * path through FilePathUtils before cropping.
     */
    int pickRequestCode = 600;         // 4.4及以上从相册选图的请求码
    // 裁剪后图片的保存地址
    public Uri cropOutputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/lcmucan/image",
            new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "_0.jpg"));
    /**
     * Starts from SDK_INT >= 19 but is overwritten by ImageUtil.isModernDevice() each time
     * showRoundCornerDialog runs. It picks the gallery request code and is passed on to
     * FilePathUtils.getPath.
     */
    boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;
    /**
     * Both submit paths set this to true just before calling submitRegister.
     */
    boolean confirmedSubmit = false;

    public static interface ResultListener {
        void onResult(int result);
    }

    /**
     * Callback fired by onNextClick when the plain next button is tapped.
     */
    public static interface ActionListener {
        void onAction();
    }

    /**
     * Holds the "error" field of the last register response, or "" when the field is absent.
     */
    String errorCode;

    /**
     * A null source is ignored; otherwise a 240x240 crop is requested with REQUEST_CROP.
     */
    private void startCrop(Uri source) {
        if (source != null) {
            startCropOrPick(source, 240, 240, REQUEST_CROP, true);
        }
    }

    /**
     * Builds the crop intent, or a GET_CONTENT intent when isCrop is false, with a 1:1 aspect, the
     * given output size, JPEG format and cropOutputUri as the target. The second put of
     * "return-data" replaces the first, so the cropped image arrives as the file at cropOutputUri,
     * which the REQUEST_CROP branch then decodes.
     */
    private void startCropOrPick(Uri source, int outputX, int outputY, int requestCode, boolean isCrop) {
        Intent intent;
        if (isCrop) {
            // 要裁剪图
            intent = new Intent("com.android.camera.action.CROP");
        } else {// 不裁剪图
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // face detection
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    // 为true时表示未勾选用户协议
    boolean agreementUnchecked = false;

    /**
     * Flips the agreement flag and its icon. Because the flag starts false, the first tap marks
     * the agreement unchecked and both validators then refuse to pass.
     */
    @OnClick(R.id.register_gonext_five_img_block_tv)
    private void toggleAgreement(View v) {
        if (!agreementUnchecked) {
            agreementCheckView.setBackgroundResource(R.drawable.ic_unselect);
            agreementUnchecked = true;
        } else {
            agreementCheckView.setBackgroundResource(R.drawable.usertduigou);
            agreementUnchecked = false;
        }
    }

    /**
     * Posts two events on the default EventBus. The UserInfoEvent carries the id as a string (for
     * example 42 becomes "42") and null balances become 0. The UserIdEvent carries the raw id.
     */
    private void postUserEvents(UserInfo userInfo) {
        UserInfoEvent event = new UserInfoEvent();
        event.userId = userInfo.getId() + "";
        event.avatarSrc = userInfo.getAvatarSrc();
        event.nickName = userInfo.getNickName();
        event.sex = userInfo.getSex();
        event.cardBalance = userInfo.getCardBalance() == null ? 0 : userInfo.getCardBalance().doubleValue();
        event.rewardBalance = userInfo.getRewardBalance() == null ? 0 : userInfo.getRewardBalance().doubleValue();
        EventBus.getDefault().post(event);
        UserIdEvent idEvent = new UserIdEvent();
        idEvent.userId = userInfo.getId();
        EventBus.getDefault().post(idEvent);
    }

    /**
     * 上传用户头像
     *
     * @param picPath 本地图片路径
     */
    private void uploadAvatar(String picPath) {
        // Sends the saved image as multipart field "codeImg" with method "publishTaskImg" over
        // POST. The inner catch prints and swallows Exceptions from building or sending the
        // request, and the outer catch rethrows anything it gets unchanged.
        try {
            try {
                //设置参数
                RequestParams params = new RequestParams();
                // picPath is the file written by fileUtils.saveBitmap in the crop branch of
                // onActivityResult.
                params.addBodyParameter("codeImg", new File(picPath));
                params.addQueryStringParameter("method", "publishTaskImg");
                // Both the constructor and configTimeout use 30000 ms, which is 30 seconds.
                HttpUtils http = new HttpUtils(30000);
                // 设置连接超时
                http.configTimeout(30000);
                params.addBodyParameter("ver", "2.3.0");
                http.send(HttpRequest.HttpMethod.POST,
                        "http://image.upload-host.example:7002/uploadweb/imgUpload/avatarImg",
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // An absent "errorCode" yields "", which counts as failure, as
                                // does any value other than "0". A "403" shows the code403 text
                                // and any other failure shows code500. On success the "data"
                                // value, the server avatar address, goes to setAvatarUrl when it
                                // is non-empty.
                                Map resultMap = JSON.parseObject(responseInfo.result);

                                String code = resultMap.containsKey("errorCode") ? resultMap.get("errorCode").toString() : "";
                                if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
                                    dismissDialog();
                                    if ("403".equals(code)) {
                                        String str = getResources().getString(R.string.code403);
                                        toastForTip(str);
                                    } else {
                                        String str = getResources().getString(R.string.code500);
                                        toastForTip(str);
                                    }
                                } else {
                                    String serverAvatar = resultMap.containsKey("data") ? resultMap.get("data").toString() : "";
                                    if (!StringUtils2.isEmpty(serverAvatar)) {
                                        setAvatarUrl(serverAvatar);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // A transport failure closes the progress dialog opened after
                                // upload and shows the generic code500 message.
                                System.out.println(error);
                                dismissDialog();
                                toastForTip(getResources().getString(R.string.code500));
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 展示身份确认框
     */
    private void showIdentityDialog(final Context context,View tv) {
        // Shows a centered confirmation popup over tv and dims the screen. Its confirm button
        // restores full brightness, closes the popup and calls jump2HomePage("0").
        final PopupWindow popupWindow;//声明一个弹出框
        //设置弹出框布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.identity_make_true_dialog, null, false);
        // 设置给底图图片
        popupWindow_view.setBackgroundResource(R.drawable.rounded_corners_view);
        // 设置亮度变暗
        setBackgroundAlpha(0.5f);
        //获取屏幕参数，自适应宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //实例化弹出框popupWindow,并设置宽、高
        int pphoneWidth = (int) (dm.widthPixels * 0.8);
        // The width is 80% of the screen, so a 1080 px wide display gives (int)(1080 * 0.8) = 864
        // px; the height wraps its content.
        popupWindow = new PopupWindow(popupWindow_view, pphoneWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        //设置背景
        Resources res = getResources();
        Drawable img = res.getDrawable(R.drawable.rounded_corners_pop);
        popupWindow.setBackgroundDrawable(img);
        Button makeTrue = (Button) popupWindow_view.findViewById(R.id.make_true);
        makeTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow.dismiss();
                jump2HomePage("0");
            }
        });
        // Being focusable and outside-touchable, with a background set, lets a tap outside close
        // the popup. The second setBackgroundDrawable replaces the rounded one set earlier.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.touming));
        popupWindow.setOutsideTouchable(true);
        //关闭popupWindow使背景恢复亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs on every dismissal, including outside taps, so the screen is always brightened
            // again.
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        //设置showAtLocation的x,y，以控制popupwindow显示的位置
        popupWindow.showAtLocation(tv, Gravity.CENTER,0,0);

    }

    @OnClick(R.id.come_next_id)
    private void onNextClick(View v) {
        actionListener.onAction();
    }

    /**
     * 上传头像成功后
     *
     * @param serverAvatar 服务器返回的头像地址
     */
    private void setAvatarUrl(String serverAvatar) {
        // The stored address later reaches the server through UserInfoMapper.toAsopUser in
        // submitRegister, so the upload has to finish before submitting for the avatar to be
        // included.
        if (serverAvatar != null) {
            dismissDialog();
            userInfo.setAvatarSrc(serverAvatar);
        }
    }

    /**
     * Male by default; validateNickInfo turns it into the sex value "男" or "女".
     */
    private boolean isMale = true;

    /**
     * Changes the images only when female is currently selected, so repeated taps on male do
     * nothing.
     */
    @OnClick(R.id.register_gonext_three_img0_tv)
    private void onSelectMaleClick(View v) {
        if (!isMale) {
            genderManView.setBackgroundResource(R.drawable.huangnan);
            genderWomanView.setBackgroundResource(R.drawable.bainv);
            isMale = true;
        }
    }

    @OnClick(R.id.register_gonext_four_img_block_tv)
    private void onSelectFemaleClick(View v) {
        if (isMale) {
            genderManView.setBackgroundResource(R.drawable.bainan);
            genderWomanView.setBackgroundResource(R.drawable.huangnv);
            isMale = false;
        }
    }

    /**
     * These two views are found by id rather than injected, and their clicks are routed to this
     * fragment's onClick.
     */
    private void initViews() {
        universityView = (TextView) rootView.findViewById(R.id.tv_register_university);
        collegeView = (TextView) rootView.findViewById(R.id.tv_register_college);
        collegeView.setOnClickListener(this);
        universityView.setOnClickListener(this);
    }

    /**
     * Type 3 puts the default avatar on the organization view and adds the intro length counter;
     * every other type only sets the default avatar on the student view.
     */
    private void setupAvatarAndWatcher() {
        if (AppConstants.registerType == 3) {
            orgAvatarView.setImageBitmap(AppConstants.defaultAvatar);
            orgIntroEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String str = editable.toString();
                    // For example, typing "abc" shows "3/300"; the 300 is only displayed here and
                    // is not enforced.
                    textSizeView.setText(str.length() + "/300");
                }
            });
        } else {
            stuAndFriAvatarView.setImageBitmap(AppConstants.defaultAvatar);
        }
    }

    // 提交注册（确认提交）
    @OnClick(R.id.come_next_id_block_tv)
    private void onSubmitClick(View v) {
        // validateForm writes fields into userInfo while it checks them, and the request goes out
        // only when every check passes.
        if (validateForm()) {
            confirmedSubmit = true;
            submitRegister();
        }
    }

    // 下一步，先确认性别
    @OnClick(R.id.register_gonext_six_img_block_tv)
    private void onOrgNextClick(View v) {
        // The organization path asks for confirmation first, with a dialog saying gender cannot be
        // changed after registration; submitting happens in that dialog's confirm handler.
        if (validateForm()) {
            showGenderConfirmDialog();
        }
    }

    // 验证机构信息
    private boolean validateOrgInfo() {
        // Checks run in order: the name must not be empty, must be at most 12 by
        // StringUtils2.getCharLength (the message reads 6 Chinese characters), and must pass
        // isValidName. The name is then written as both real name and nickname, even if the intro
        // or agreement check fails afterwards.
        String orgName = orgNameEdit.getText().toString();
        if (StringUtils2.isEmpty(orgName)) {
            toast("请设置机构名称");
            orgNameEdit.requestFocus();
            return false;
        } else if (StringUtils2.getCharLength(orgName) > 12) {
            toastForTip("机构名称最多12字符（或6个汉字）！");
            orgNameEdit.requestFocus();
            return false;
        } else if (!StringUtils2.isValidName(orgName)) {
            toastForTip("机构名称只支持汉字、字母、数字、-和_");
            orgNameEdit.requestFocus();
            return false;
        } else {
            userInfo.setRealName(orgName);
            userInfo.setNickName(orgName);
        }
        String orgIntro = orgIntroEdit.getText().toString();
        if (StringUtils2.isEmpty(orgIntro)) {
            toast("请设置机构简介");
            orgIntroEdit.requestFocus();
            return false;
        } else if (agreementUnchecked) {
            toastForDebug("请勾选用户协议");
            return false;
        }
        else {
            userInfo.setOrgIntro(orgIntro);
        }
        return true;
    }

    @OnClick(R.id.come_next_id_org_block_tv)
    private void onOrgAvatarClick(View v) {
        // Hides the keyboard and opens both avatar popups anchored to the organization button. The
        // final setBackgroundAlpha(0.3f) runs after the dialogs have set 0.5, so the screen ends
        // at 0.3.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(orgAvatarView.getWindowToken(), 0); //强制隐藏键盘
        showRoundCornerDialog(getActivity(),rootView.findViewById(R.id.come_next_id_org));
        showAvatarChoiceDialog(getActivity(),rootView.findViewById(R.id.come_next_id_org));
        setBackgroundAlpha(0.3f);
    }

    // 验证个人信息
    private boolean validateNickInfo() {
        // Only emptiness of the nickname is checked. Nickname, sex and any chosen university and
        // college names are written before the agreement check, so they stay in userInfo even when
        // that check fails.
        String nickName = nickNameEdit.getText().toString();
        if (StringUtils2.isEmpty(nickName)) {
            toast("请设置昵称");
            nickNameEdit.requestFocus();
            return false;
        } else {
            userInfo.setNickName(nickName);

            if (isMale) {
                userInfo.setSex("男");
            } else {
                userInfo.setSex("女");
            }

            if(university != null){
                userInfo.setUniversity(university.getName());
            }

            if(college != null){
                userInfo.setCollege(college.getName());
            }
        }
        if (agreementUnchecked) {
            toastForDebug("请勾选用户协议");
            return false;
        }
        return true;
    }

    @OnClick(R.id.come_next_id_stf_block_tv)
    private void onStuAvatarClick(View v) {
        // With the storage permission granted, the avatar dialog opens at once; otherwise the
        // permission is requested with code 104 and no dialog opens on this tap.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            showStuAvatarDialog();
        } else {
            EasyPermissions.requestPermissions(getActivity(), "需要SD读写权限,保存图片",
                    REQUEST_STORAGE_PERMISSION, perms);
        }
    }

    private boolean validateForm() {
        // Type 3 is validated as an organization; every other value goes through the nickname
        // path.
        if (AppConstants.registerType == 3) {
            return validateOrgInfo();
        } else {
            return validateNickInfo();
        }
    }

    private void submitRegister() {
        // Returns without sending when ImageUtil.isElapsedWithin reports opTime within 2000 ms;
        // otherwise it records the current time first, so double taps do not send twice.
        if (ImageUtil.isElapsedWithin(opTime, 2000L)) {
            return;
        } else {
            opTime = System.currentTimeMillis();
        }
        // The college id is sent as a string, for example 7 becomes "7".
        if (college != null) {
            userInfo.setCollegeId(college.getId() + ""); // 学院ID
        }
        AsopUser asopUser = new AsopUser();
        // A mapping failure is only printed, and the request is still sent with whatever fields
        // were copied.
        try {
            UserInfoMapper.toAsopUser(userInfo, asopUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user is sent as JSON under condition name "userInfo" with method "register"; the
        // reply arrives in processHttpResponse or processOnFailure.
        String jsonStr = JSON.toJSONString(asopUser);
        HttpRequestBean params = new HttpRequestBean();
        params.setMethod("register");
        params.setHttpUrl(ApiConfig.SECURITY_URL);
        params.setCondition(jsonStr);
        params.setConditionName("userInfo");
        httpRequest(params, null);
        // The progress dialog opened here is closed by both response handlers.
        showDialog();
    }

    private void showStuAvatarDialog() {
        // Same as onOrgAvatarClick, but anchored to the student/friend avatar button; it runs only
        // once the storage permission is held.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(stuAndFriAvatarView.getWindowToken(), 0); //强制隐藏键盘
        showRoundCornerDialog(getActivity(),rootView.findViewById(R.id.come_next_id_stf));
        showAvatarChoiceDialog(getActivity(),rootView.findViewById(R.id.come_next_id_stf));
        setBackgroundAlpha(0.3f);
    }

    private void openCamera() {
        // The camera writes a file named yyyyMMdd-HHmmss.jpg in the external storage root.
        // cameraImageUri keeps its Uri for the REQUEST_CAMERA result. Both popups must still be
        // open here, because each is dismissed and nulled directly.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
        chooseDialog.dismiss();
        chooseDialog = null;
        cancelDialog.dismiss();
        cancelDialog = null;
        setBackgroundAlpha(1f);
    }

    /**
     * Confirming marks the submit, sends the registration and closes the dialog through
     * dismissConfirmDialog.
     */
    public void showGenderConfirmDialog() {
        DensityUtils.getInstance().showConfirmDialog(getActivity(), "注册后性别不可更改", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmedSubmit = true;
                submitRegister();
                dismissConfirmDialog();
            }
        });
    }

    /**
     * Shows the cancel bar at the bottom, 30 px up. Its cancel button dismisses chooseDialog
     * directly, so showRoundCornerDialog must run first, as both callers do.
     */
    public void showAvatarChoiceDialog(final Context context,View tv) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.choose_pe_or_pic_cancel, null, false);
        // 设置给底图图片
        popupWindow_view.setBackgroundResource(R.drawable.rounded_corners_view);
        // 设置亮度变暗
        setBackgroundAlpha(0.5f);
        //获取屏幕参数，自适应宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //实例化弹出框popupWindow,并设置宽、高
        int pphoneWidth = (int) (dm.widthPixels * 0.9);
        // 90% of the screen width, so a 1080 px display gives 972 px.
        cancelDialog = new PopupWindow(popupWindow_view, pphoneWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        //设置背景
        Resources res = getResources();
        Drawable img = res.getDrawable(R.drawable.rounded_corners_pop);
        cancelDialog.setBackgroundDrawable(img);

        RelativeLayout cancelTv = (RelativeLayout) popupWindow_view.findViewById(R.id.cancel_id);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseDialog.dismiss();
                cancelDialog.dismiss();
                chooseDialog = null;
                cancelDialog = null;
                setBackgroundAlpha(1f);
            }
        });
        //设置showAtLocation的x,y，以控制popupwindow显示的位置
        cancelDialog.showAtLocation(tv, Gravity.BOTTOM, 0, 30);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Receives every event posted on the default bus between registration in onCreateView and
     * unregistration in onDestroy, and ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessage(Object object) {
    }

    public void dismissConfirmDialog() {
        DensityUtils.getInstance().dismissDialog();
    }

    /**
     * 自动登录
     */
    protected void autoLogin() {
        // Runs autoLoginForCheckSession with an empty map. Only for userType "1" does it then show
        // the registration success toast ("注册成功") and go to the home page.
        autoLoginForCheckSession(new HashMap<>());
        if (userInfo != null && "1".equals(userInfo.getUserType())) {
            ToastUtils.showShortToast(context, "注册成功");
            jump2HomePage("0");
        }
    }

    /**
     * Request codes for SearUniversityActivity, used to pick a university and then a college
     * within it.
     */
    private static final int REQUEST_UNIVERSITY = 303;
    private static final int REQUEST_COLLEGE = 304;

    /**
     * The chosen university and college; onClick clears college whenever the university picker
     * opens, so a college always belongs to the current university.
     */
    private University university;
    private College college;
    private TextView universityView;
    private TextView collegeView;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored, and only RESULT_OK is handled; any other result code
        // falls through both branches.
        if (resultCode == Activity.RESULT_CANCELED) {
        } else if (resultCode == Activity.RESULT_OK) {
            // Chooser path used when isKitKatOrLater is false; the returned Uri is cropped
            // directly.
            if (requestCode == REQUEST_PICK_IMAGE) { //从系统相册
                cameraImageUri = null;
                cameraImageUri = data.getData();
                if (cameraImageUri != null) {
                    startCrop(cameraImageUri);
                }
            } else if (requestCode == pickRequestCode) { // 从系统相册 用addcategory（)设置 自己的相册
                // A null path ends handling silently; otherwise the file is wrapped in a file Uri
                // and cropped.
                String imgPath = FilePathUtils.getPath(getActivity().getApplicationContext(), data.getData(), isKitKatOrLater);
                if (imgPath == null) {
                    return;
                }
                cameraImageUri = Uri.fromFile(new File(imgPath));
                if (cameraImageUri != null) {
                    startCrop(cameraImageUri);
                }
            } else if (requestCode == REQUEST_CAMERA) { // 从相机
                // The camera returns no Uri because EXTRA_OUTPUT was set, so the Uri stored in
                // openCamera is cropped.
                logger("mCameraImageUri:" + cameraImageUri);
                startCrop(cameraImageUri); //调用剪切图片
            } else if (requestCode == REQUEST_CROP) { // 从裁剪完成
                // Decodes the crop file, saves it as avatar.png under /userinfo, shows it in the
                // avatar for the current type, uploads it and opens the progress dialog. An
                // IOException while saving skips the preview and the upload. cropOutputUri is
                // fixed when the fragment is created, so every crop reuses the same file.
                if (cropOutputUri != null) {
                    Bitmap bitmap = ImageUtil.decodeUri(cropOutputUri, getActivity());
                    // 保存图片
                    try {
                        String path = fileUtils.saveBitmap("avatar.png",
                                "/userinfo", bitmap);

                        if (AppConstants.registerType == 3) {
                            orgAvatarView.setImageBitmap(bitmap);
                        } else {
                            stuAndFriAvatarView.setImageBitmap(bitmap);
                        }
                        uploadAvatar(path);
                        showDialog();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else if (requestCode == REQUEST_UNIVERSITY) {
                // The field is assigned even when the extra is null; only the label update
                // requires a non-empty name.
                university = (University) data.getSerializableExtra("student_university");
                if(university !=null&& !TextUtils.isEmpty(university.getName())){
                    universityView.setText(university.getName());
                }
            }else if (requestCode == REQUEST_COLLEGE) {
                // As with the university, the college field takes the extra as returned, and the
                // label changes only for a non-empty name.
                college = (College) data.getSerializableExtra("student_college");
                if(college !=null&& !TextUtils.isEmpty(college.getName())){
                    collegeView.setText(college.getName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both pickers use the extra key "student_university". The university search passes that
        // literal text, while the college search passes the chosen university's id.
        Intent intent = new Intent(getActivity(), SearUniversityActivity.class);
        switch (v.getId()){
            case R.id.tv_register_university:
                collegeView.setText("");
                college = null;
                intent.putExtra("student_university", "student_university");
                startActivityForResult(intent, REQUEST_UNIVERSITY);
                break;
            case R.id.tv_register_college:
                if (university == null) {
                    ToastUtils.showShortToast(getActivity(), "请先填写大学名称");
                    return;
                }
                intent.putExtra("student_university", university.getId() + "");
                startActivityForResult(intent, REQUEST_COLLEGE);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Views are injected before initViews and setupAvatarAndWatcher, which use them. The
        // EventBus registration here is paired with unregister in onDestroy.
        rootView = inflater.inflate(R.layout.fragment_register_four_student_and_friend, container, false);
        ViewUtils.inject(this, rootView);
        EventBus.getDefault().register(this);
        initViews();
        setupAvatarAndWatcher();
        initInfo();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the keyboard hidden whenever the fragment returns to the foreground.
        ImageUtil.hideKeyboardView(nickNameEdit);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the soft input to always hidden, so the keyboard does not pop up over the form on
        // start.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ImageUtil.hideKeyboard(nickNameEdit, getActivity());
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String methodName) {
        // Closes the dialog first, then reads "error". On "0" with non-empty "content",
        // setCryptPassword runs before CryptUtils.decrypt; the decrypted JSON becomes AsopUserExt
        // and is mapped into userInfo, becomes App.currentUser, is posted, persisted, and
        // autoLogin runs. A mapping exception is printed and skips all of those later steps.
        dismissDialog();
        Map resultMap = JSON.parseObject(responseInfo.result);
        errorCode = resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
        if ("0".equals(errorCode)) {
            String content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";
            if (!StringUtils2.isEmpty(content)) {
                setCryptPassword();
                String decryptContent = CryptUtils.decrypt(content);
                AsopUserExt asopUserExt = JSON.parseObject(decryptContent, AsopUserExt.class);
                try {
                    UserInfoMapper.fromAsopUserExt(asopUserExt, userInfo);
                    App.currentUser = this.userInfo;
                    postUserEvents(userInfo);
                    // Stores the decrypted user JSON together with the phone and password under
                    // "userInfo", "loginName" and "password".
                    PrefsUtils.putString(context, "userInfo", decryptContent);
                    PrefsUtils.putString(context, "loginName", userInfo.getPhone());
                    PrefsUtils.putString(context, "password", userInfo.getPassword());
                    autoLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A success code with empty content shows the same code303 text as error "303".
                String str = getResources().getString(R.string.code303);
                toastForTip(str);
            }
        } else {
            // Codes 301 to 304 each have their own string, and anything else shows code500. Every
            // error path clears App.currentUser.
            if ("301".equals(errorCode)) {
                String str = getResources().getString(R.string.code301);
                toastForTip(str);
            } else if ("302".equals(errorCode)) {
                String str = getResources().getString(R.string.code302);
                toastForTip(str);
            } else if ("303".equals(errorCode)) {
                String str = getResources().getString(R.string.code303);
                toastForTip(str);
            } else if ("304".equals(errorCode)) {
                String str = getResources().getString(R.string.code304);
                toastForTip(str);
            } else {
                String str = getResources().getString(R.string.code500);
                toastForTip(str);
            }
            App.currentUser = null;
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String methodName) {
        // A transport failure shows the registerError text and closes the progress dialog.
        String str = getResources().getString(R.string.registerError);
        toast(str);
        dismissDialog();
    }

    @Override
    public void showRoundCornerDialog(final Context context, View tv) {
        // Refreshes isKitKatOrLater, then shows the photo or gallery popup at the bottom, 250 px
        // up, above the cancel bar at 30 px.
        isKitKatOrLater = ImageUtil.isModernDevice();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.choose_pa_or_pg_dialog, null, false);
        // 设置给底图图片
        popupWindow_view.setBackgroundResource(R.drawable.rounded_corners_view);
        // 设置亮度变暗
        setBackgroundAlpha(0.5f);
        //获取屏幕参数，自适应宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //实例化弹出框popupWindow,并设置宽、高
        int pphoneWidth = (int) (dm.widthPixels * 0.9);
        chooseDialog = new PopupWindow(popupWindow_view, pphoneWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        //设置背景
        Resources res = getResources();
        Drawable img = res.getDrawable(R.drawable.rounded_corners_pop);
        chooseDialog.setBackgroundDrawable(img);

        RelativeLayout choosePe = (RelativeLayout) popupWindow_view.findViewById(R.id.choose_phtone);
        choosePe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String[] perms = {Manifest.permission.CAMERA};
                // Opens the camera only when the camera permission is held; otherwise it requests
                // it, reusing REQUEST_CAMERA as the permission code.
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    openCamera();
                } else {
                    EasyPermissions.requestPermissions(getActivity(), "需要申请相机权限，使用相机拍照", REQUEST_CAMERA,
                            perms);
                }

            }
        });
        RelativeLayout choosePc = (RelativeLayout) popupWindow_view.findViewById(R.id.choose_pictrue);
        choosePc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/jpeg");
                // On the newer path the result is handled with pickRequestCode through
                // FilePathUtils; the chooser path returns with REQUEST_PICK_IMAGE.
                if (isKitKatOrLater) {
                    startActivityForResult(intent, pickRequestCode);
                } else {
                    startActivityForResult(
                            Intent.createChooser(intent, "选择照片"),
                            REQUEST_PICK_IMAGE);
                }
                // Both popups close once the picker is launched, and the screen returns to full
                // brightness.
                chooseDialog.dismiss();
                chooseDialog = null;
                cancelDialog.dismiss();
                cancelDialog = null;
                setBackgroundAlpha(1f);
            }
        });
        chooseDialog.setFocusable(true);
        chooseDialog.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.touming));
        chooseDialog.setOutsideTouchable(true);
        //关闭popupWindow使背景恢复亮度
        chooseDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // An outside tap dismisses only this popup, so the cancel bar is closed here too when
            // still showing.
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        //设置showAtLocation的x,y，以控制popupwindow显示的位置
        chooseDialog.showAtLocation(tv, Gravity.BOTTOM, 0, 250);
    }
}
