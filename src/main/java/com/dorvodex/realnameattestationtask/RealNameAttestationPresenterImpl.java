/*
 * Runs the attestation flow. It keeps the picked ID card image for each slot, and on submit it
 * validates the input, uploads the front image and then the back image, and sends the name, ID
 * number and both URLs. Because both uploads report to the same onSuccess, uploadStarted tells the
 * first result from the second, and the URLs are kept until the request is built. After the
 * attestation succeeds, the stored user gets the name, school, department and auth status "2" and
 * is saved. It is then copied into MyApplication.userInfo, an ApiResult with code 3 is posted, and
 * the activity closes. The loading indicator shown at submit is hidden on each error path and
 * after the save.
 */
package com.dorvodex.realnameattestationtask;

import android.app.Activity;
import android.content.Intent;

import com.dorvodex.MyApplication;
import com.dorvodex.choiceitemtxttask.ChoiceItemTxtWithSortAndIndexActivity;
import com.dorvodex.helper.ImagePicker;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.model.bean.AttestationParams;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.register.RegisterModel;
import com.dorvodex.model.register.RegisterModelImpl;
import com.dorvodex.model.user.UserInfoContract;
import com.dorvodex.model.user.UserInfoRepository;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserConverter;

import org.greenrobot.eventbus.EventBus;

public class RealNameAttestationPresenterImpl implements ImagePicker.PickerCallback, UserInfoContract.AttestationCallback, RegisterModel.ImageUploadCallback, RealNameAttestationContract.RealNameAttestationPresenter {

    private RealNameAttestationContract.RealNameAttestationView view;
    /**
     * 0 means the front image and 1 the back image; the fragment sets it before opening the
     * picker, and handleImageResult ignores any other value.
     */
    private int selectedImageType;

    private String frontImagePath, backImagePath;
    /**
     * While false, the next onSuccess is taken as the front image's upload result.
     */
    private boolean uploadStarted = false;
    private String uploadedFrontUrl, uploadedBackUrl;
    private UserInfo userInfo;


    public RealNameAttestationPresenterImpl(RealNameAttestationContract.RealNameAttestationView view) {
        this.view = view;
        // After this the fragment sends its clicks to this presenter.
        view.setPresenter(this);
    }

    @Override
    public void perform() {

    }

    @Override
    public void setImageType(int type) {

        selectedImageType = type;
    }

    @Override
    public void chooseSchool() {
        Intent intent = new Intent(view.getViewContext(), ChoiceItemTxtWithSortAndIndexActivity.class);
        intent.putExtra("intent_choice_type", 0);
        // The activity is started without a request code, so nothing comes back through
        // onActivityResult.
        view.getViewContext().startActivity(intent);
    }

    @Override
    public void openImagePicker() {
        // The picker reports back through this object's PickerCallback methods once the activity
        // forwards the result.
        ImagePicker.create(((Activity) view.getViewContext()), this)
                .setCropEnabled(true)
                .openImagePicker();
    }

    @Override
    public void onPicked(String imagePath) {
        // Once a result arrives, the picker is released before the path is used.
        ImagePicker.create(((Activity) view.getViewContext()), this);
        ImagePicker.release();

        if (StringUtils.isNotEmpty(imagePath)) {
            handleImageResult(imagePath);
        } else {
            // An empty path gets the same toast as a cancel.
            ToastUtils.showToast(view.getViewContext(), "您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像");
        }
    }

    @Override
    public void onCancelled() {
        ToastUtils.showToast(view.getViewContext(), "您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像");
    }


    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A picker bound to this callback parses the result and then calls onPicked or
        // onCancelled.
        ImagePicker.create(((Activity) view.getViewContext()), this).handleActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void submit() {
        if (validateInputs()) {
            // This reset makes the first onSuccess of every submit count as the front image, even
            // after an earlier attempt failed partway.
            uploadStarted = false;
            LoadingHelper.getInstance().show((Activity) view.getViewContext(), "PersonalRealNameAttestationTaskActivity");
            // Only the front upload starts here. The back upload is started from onSuccess, so the
            // two never overlap and their order matches uploadStarted.
            RegisterModelImpl.getInstance().uploadCodeImage(view.getViewContext(), frontImagePath, this);
        }
    }

    @Override
    public void onSuccess(String result) {

        // the front image is uploaded first, then the back image
        if (!uploadStarted) {
            uploadStarted = true;
            uploadedFrontUrl = result;
            // For a complete submit, onSuccess runs twice: first with the front URL, then, after
            // this call, with the back URL.
            RegisterModelImpl.getInstance().uploadCodeImage(view.getViewContext(), backImagePath, this);
        } else {
            uploadedBackUrl = result;
            uploadAttestation();
        }
    }

    @Override
    public void onUploadError(String message) {
        // If either upload fails, no attestation is sent, and the next submit starts again with
        // the front image.
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getViewContext(), message);
    }

    private void uploadAttestation() {
        AttestationParams attestationParams = new AttestationParams();
        // The text fields are read again here, after both uploads. An empty name or ID number
        // gives null, after the getter has shown a toast; validateInputs has already rejected that.
        attestationParams.setRealName(view.getRealName());
        attestationParams.setIdCardCode(view.getIdCard());
        // Example: front URL a and back URL b are joined as "a,b", with the front always first.
        attestationParams.setIdCardImgUrls(uploadedFrontUrl + "," + uploadedBackUrl);
        UserInfoRepository.getInstance().submitAttestation(attestationParams, this);
    }

    @Override
    public void onAttestationSuccess(String result) {
        // The school and department are read from the view at this point, after the network round
        // trips.
        saveUserInfo(view.getRealName(), view.getSchool(), view.getDepartment());
    }

    @Override
    public void onError(String message) {
        LoadingHelper.getInstance().hide();
        // Any error message containing "404" is shown as an invalid ID card toast; any other
        // message is shown unchanged.
        if (message.contains("404")) {
            ToastUtils.showToast(view.getViewContext(), "身份证不合法");
        } else {
            ToastUtils.showToast(view.getViewContext(), message);
        }
    }

    public void saveUserInfo(String realName, String university, String college) {
        updateLocalUser(realName, university, college);
    }

    private void updateLocalUser(final String realName, final String university, final String college) {//更新本地用户信息
        LocalUserRepository.getInstance().fetchUserInfo(view.getViewContext(), new LoginTaskDataModel.UserInfoCallback() {

            @Override
            public void onUserInfo(UserInfo userInfo) {//获取到用户信息回调
                RealNameAttestationPresenterImpl.this.userInfo = userInfo;
                // The fields are written and saved only when a stored user exists.
                if (RealNameAttestationPresenterImpl.this.userInfo != null) {
                    RealNameAttestationPresenterImpl.this.userInfo.setRealName(realName);
                    RealNameAttestationPresenterImpl.this.userInfo.setUniversity(university);
                    RealNameAttestationPresenterImpl.this.userInfo.setCollege(college);
                    RealNameAttestationPresenterImpl.this.userInfo.setAuthStatus("2");
                    // The save starts first, and its completion callback closes the activity.
                    updateLocalUserAndFinish(RealNameAttestationPresenterImpl.this.userInfo);
                    // The in-memory user is updated from the same object so the rest of the app
                    // sees the new values.
                    UserConverter.copyUserInfo(RealNameAttestationPresenterImpl.this.userInfo, MyApplication.userInfo);//更新内存用户数据
                    RealNameAttestationPresenterImpl.this.userInfo = null;//回收用户对象
                }

            }

            @Override
            public void onNotLogin() {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getViewContext(), "更新本地数据异常");
            }

            @Override
            public void onError(String errorMsg) {//数据读取错误回调
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getViewContext(), "更新本地数据异常");
            }
        });
    }

    private void updateLocalUserAndFinish(final UserInfo userInfo) {
        LocalUserRepository.getInstance().saveUserInfo(view.getViewContext(), userInfo, new LoginTaskDataModel.LoginTaskDoneCallback() {
            @Override
            public void onDone() {//保存完成回调
                LoadingHelper.getInstance().hide();
                ApiResult apiResult = new ApiResult();
                apiResult.code = 3;
                apiResult.message = "2";
                // The items are, in order, the name, the school and the department, read from the
                // view when the save completes.
                apiResult.items = new String[]{view.getRealName(), view.getSchool(), view.getDepartment()};
                EventBus.getDefault().post(apiResult);
                ((Activity) view.getViewContext()).finish();
            }
        });
    }


    private void handleImageResult(String imagePath) {
        // The slot is whichever one setImageType chose last. A pick made before any tap fills slot
        // 0, because the int defaults to 0.
        switch (selectedImageType) {
            case 0:
                frontImagePath = imagePath;
                view.showFrontImage(imagePath);
                break;
            case 1:
                backImagePath = imagePath;
                view.showBackImage(imagePath);
                break;
        }
    }

    private boolean validateInputs() {

        // The two image paths are checked here; the name and ID number getters show their own
        // toast and give null when empty.
        if (!StringUtils.isNotEmpty(frontImagePath)) {
            ToastUtils.showToast(view.getViewContext(), "请选择身份证正面图片");
            return false;
        } else if (!StringUtils.isNotEmpty(backImagePath)) {
            ToastUtils.showToast(view.getViewContext(), "请选择身份证反面图片");
            return false;
        } else if (view.getRealName() == null || view.getIdCard() == null) {
            return false;
        } else {
            return true;
        }
    }
}
