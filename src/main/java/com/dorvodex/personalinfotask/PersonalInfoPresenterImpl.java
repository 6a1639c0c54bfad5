/*
 * Drives the personal-information screen: it fills the view from the in-memory
 * MyApplication.userInfo, opens pickers, dialogs and sub-screens, and saves edits. Each remote
 * save (avatar, nickname, birthday) shows a loading indicator, calls UserInfoRepository, and on
 * success passes a numeric field code and value to updateField. updateField loads the locally
 * stored UserInfo, writes the one field chosen by the code, saves it back and copies it into
 * MyApplication.userInfo; once the save finishes, it hides the loading indicator and posts an
 * ApiResult event. Edits made on other screens reach updateField through
 * PersonalInfoTaskActivity's event handler.
 */
package com.dorvodex.personalinfotask;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.widget.DatePicker;

import com.dorvodex.MyApplication;
import com.dorvodex.helper.ImagePicker;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserConverter;
import com.dorvodex.choiceitemtxttask.ChoiceItemTxtTaskActivity;
import com.dorvodex.dialogfragment.FragmentDialogInput;
import com.dorvodex.model.bean.UserImportantInfo;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.register.RegisterModel;
import com.dorvodex.model.register.RegisterModelImpl;
import com.dorvodex.model.user.UserInfoContract;
import com.dorvodex.model.user.UserInfoRepository;
import com.dorvodex.realnameattestationtask.PersonalRealNameAttestationTaskActivity;
import com.dorvodex.weight.BirthdayPickerDialog;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to user actions from the UI ({@link PersonalInfoTaskFragment}), retrieves the data and  updates the
 * UI as required.
 */
public class PersonalInfoPresenterImpl implements ImagePicker.PickerCallback
        , FragmentDialogInput.DialogInputListener, RegisterModel.ImageUploadCallback
        , PersonalInfoTaskContract.PersonalInfoPresenter {

    /**
     * The view this presenter drives; its getHostContext is cast to Activity wherever an activity
     * is needed, so the host must be an Activity.
     */
    private PersonalInfoTaskContract.PersonalInfoView view;
    /**
     * Local path of the image being uploaded, kept so the view can show it once the server accepts
     * the new avatar.
     */
    private String pendingAvatar;

    /**
     * Holds the locally stored user only while fetchAndApply applies a change; it is cleared again
     * after saving, and setUserField does nothing while it is null.
     */
    private UserInfo cachedUser;

    /**
     * The most recently opened nickname dialog, dismissed by onInputConfirmed once a non-empty
     * value arrives.
     */
    FragmentDialogInput dialog;

    public PersonalInfoPresenterImpl(PersonalInfoTaskContract.PersonalInfoView personalInfoTaskView) {
        this.view = personalInfoTaskView;
        // Registers itself with the view, so constructing the presenter is what sets the
        // fragment's mPresenter.
        view.setPresenter(this);
    }

    /**
     * Copies each displayed field from the application-wide user snapshot into the view;
     * MyApplication.userInfo must already be set.
     */
    @Override
    public void perform() {
        // 加载数据
        final UserImportantInfo info = MyApplication.userInfo;
        view.setAvatar(info.getAvatarSrc());
        view.setNick(info.getNickName());
        view.setIntroduce(info.getIntroduce());
        view.setSex(info.getSex());
        view.setBirthday(info.getBirthday());
        view.setConstellation(info.getConstellation());
        view.setBloodType(info.getBloodType());
        view.setAttestationState(info.getAttestationState());
        view.setRealNameInfo(info.getRealName(), info.getSchool(), info.getDepartment());
    }

    @Override
    public void openAvatarPicker() {
        // Opens the picker with cropping enabled; the result comes back through onPicked or
        // onCancelled after the host activity forwards it via handleActivityResult.
        ImagePicker.create((Activity) view.getHostContext(), this)
                .setCropEnabled(true)
                .openImagePicker();
    }

    @Override
    public void onPicked(String imgPath) {
        // The picker is released before the returned path is used.
        ImagePicker.create((Activity) view.getHostContext(), this);
        ImagePicker.release();

        // An empty path is treated like a failed pick and only shows a toast.
        if (StringUtils.isNotEmpty(imgPath)) {
            uploadAvatar(imgPath);
        } else {
            String result = "您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像";
            ToastUtils.showToast(view.getHostContext(), result);
        }
    }

    @Override
    public void onCancelled() {
        String result = "您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像";
        ToastUtils.showToast(view.getHostContext(), result);
    }

    /**
     * Called from PersonalInfoTaskActivity.onActivityResult; it hands the result to an ImagePicker
     * bound to this presenter so that the picker callbacks above can run.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePicker.create((Activity) view.getHostContext(), this)
                .handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows loading, remembers the local path, then uploads; success arrives in onSuccess and
     * failure in onUploadError, because this presenter is the ImageUploadCallback.
     */
    private void uploadAvatar(String path) {
        LoadingHelper.getInstance().show((Activity) view.getHostContext(), "PersonalInfoTaskFragment");
        pendingAvatar = path;
        RegisterModelImpl.getInstance().uploadImage(view.getHostContext(), path, this);
    }

    /**
     * Upload callback: the server-side avatar source is saved to the profile first, and only when
     * that succeeds is the view updated. The view gets the local image in pendingAvatar, while the
     * stored user gets avatarSrc under field code 7.
     */
    @Override
    public void onSuccess(final String avatarSrc) {
        UserInfoRepository.getInstance().updateAvatar(avatarSrc, new UserInfoContract.ProfileCallback() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showToast(view.getHostContext(), "修改头像成功");
                view.setAvatar(pendingAvatar);
                // Loading stays visible here and is hidden by saveLocalUserInfo after the local
                // copy has been saved.
                updateField(7, avatarSrc);
            }

            @Override
            public void onError(String msg) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getHostContext(), msg);
            }
        });
    }

    /**
     * Ends the loading started by uploadAvatar and shows the upload error text.
     */
    @Override
    public void onUploadError(String error) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getHostContext(), error);
    }

    @Override
    public void openNickInput() {
        // Show the dialog.
        FragmentManager fragmentManager = ((Activity) view.getHostContext()).getFragmentManager();
        // A new dialog is made on each call and stored in the field so that onInputConfirmed can
        // dismiss it.
        dialog = new FragmentDialogInput();
        dialog.setListener(this);
        dialog.show(fragmentManager, "FragmentDialogInput");
    }

    @Override
    public void openIntroduce() {
        AppUtils.startActivity(view.getHostContext(), PersonalIntroduceTaskActivity.class);
    }

    @Override
    public void openRealNameAttestation() {
        AppUtils.startActivity(view.getHostContext(), PersonalRealNameAttestationTaskActivity.class);
    }

    @Override
    public void onSexClick() {
    }

    /**
     * Opens a date dialog preset to today's year, month and day; the chosen date goes to
     * saveBirthdayFromDate.
     */
    @Override
    public void openBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(view.getHostContext(), 0,
                new BirthdayPickerDialog.OnBirthdaySetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        saveBirthdayFromDate(year, month, dayOfMonth);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true, 2100, 1900, "选择日期");

        dialog.show();
    }

    /**
     * Builds a year-month-day string with dashes. The picker month is zero-based, so 1 is added,
     * and a one-digit month or day gets a leading zero: month 2 and day 7 become "03" and "07",
     * while month 9 becomes "10".
     */
    private void saveBirthdayFromDate(int year, int month, int day) {
        int newMonth = month + 1;
        String monthStr = newMonth > 9 ? newMonth + "" : "0" + newMonth;
        String dayStr = day > 9 ? day + "" : "0" + day;
        String birthday = year + "-" + monthStr + "-" + dayStr;
        saveBirthday(birthday);
    }

    /**
     * Saves remotely. On success the view and the local user receive the string returned through
     * the callback, which shadows the birthday parameter, under field code 9.
     */
    private void saveBirthday(final String birthday) {
        LoadingHelper.getInstance().show((Activity) view.getHostContext(), "PersonalInfoTaskFragment");
        UserInfoRepository.getInstance().updateBirthday(birthday, new UserInfoContract.ProfileCallback() {
            @Override
            public void onSuccess(String birthday) {
                ToastUtils.showToast(view.getHostContext(), "保存生日成功");
                view.setBirthday(birthday);
                updateField(9, birthday);
            }

            @Override
            public void onError(String msg) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getHostContext(), msg);
            }
        });
    }

    @Override
    public void openConstellationPicker() {
        Intent intent = new Intent(view.getHostContext(), ChoiceItemTxtTaskActivity.class);
        // Flag 0 here and 1 below are the same values that PersonalInfoTaskActivity's event
        // handler reads as constellation (0) and blood type (1).
        intent.putExtra("intent_type_flag", 0);
        view.getHostContext().startActivity(intent);
    }

    @Override
    public void openBloodTypePicker() {
        Intent intent = new Intent(view.getHostContext(), ChoiceItemTxtTaskActivity.class);
        intent.putExtra("intent_type_flag", 1);
        view.getHostContext().startActivity(intent);
    }

    @Override
    public void onDialogShown() {

    }

    @Override
    public void onInputConfirmed(final String value) {
        // An empty nickname keeps the dialog open and only shows a toast; a non-empty one closes
        // the dialog before the remote update starts.
        if (StringUtils.isNotEmpty(value)) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            ToastUtils.showToast(view.getHostContext(), "昵称不能为空");
            return;
        }
        updateNickname(value);
    }

    /**
     * Public entry point used both by this presenter's save callbacks and by
     * PersonalInfoTaskActivity for results from other screens; the code selects the UserInfo field
     * as listed in setUserField.
     */
    public void updateField(int code, String value) {
        fetchAndApply(code, value);
    }

    private void fetchAndApply(final int code, final String value) {
        // When a user record arrives, the change is applied, written back and mirrored into
        // MyApplication.userInfo; onNotLogin and onError only end loading and show a toast.
        LoginTaskDataModel.UserInfoCallback callback = new LoginTaskDataModel.UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfo userInfo) {
                cachedUser = userInfo;
                // A null record falls through with no save and no event.
                if (cachedUser != null) {
                    setUserField(code, value);

                    saveLocalUserInfo(cachedUser);
                    // The copy into the app-wide snapshot happens right after the save is started,
                    // not after it completes.
                    UserConverter.copyUserInfo(cachedUser, MyApplication.userInfo);
                    // Cleared so that the next change starts from a fresh read.
                    cachedUser = null;
                }
            }

            @Override
            public void onNotLogin() {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getHostContext(), "更新本地数据异常");
            }

            @Override
            public void onError(String error) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getHostContext(), "更新本地数据异常");
            }
        };
        LocalUserRepository.getInstance().fetchUserInfo(view.getHostContext(), callback);
    }

    /**
     * When the local save reports done, loading is hidden and an ApiResult with code 6 is posted;
     * PersonalInfoTaskActivity's handler has no case for 6.
     */
    private void saveLocalUserInfo(UserInfo userInfo) {
        LocalUserRepository.getInstance().saveUserInfo(view.getHostContext(), userInfo,
                new LoginTaskDataModel.LoginTaskDoneCallback() {
                    @Override
                    public void onDone() {
                        LoadingHelper.getInstance().hide();
                        EventBus.getDefault().post(new ApiResult(6));
                    }
                });
    }

    /**
     * Maps field codes to setters: 0 constellation, 1 blood type, 2 description, 7 avatar source,
     * 8 nickname, 9 birthday. Any other code leaves the user unchanged, but the user is still
     * saved.
     */
    private void setUserField(int code, String value) {
        if (cachedUser != null) {
            switch (code) {
                case 0 :
                    cachedUser.setConstellation(value);
                    break;
                case 1 :
                    cachedUser.setBloodType(value);
                    break;
                case 2 :
                    cachedUser.setUserDescription(value);
                    break;
                case 7 :
                    cachedUser.setAvatarSrc(value);
                    break;
                case 8 :
                    cachedUser.setNickName(value);
                    break;
                case 9 :
                    cachedUser.setBirthday(value);
                    break;
            }
        }
    }

    /**
     * Follows the same pattern as saveBirthday: show loading, update remotely, then pass the
     * returned nickname to the view and to the local user under code 8.
     */
    private void updateNickname(final String nickname) {
        LoadingHelper.getInstance().show((Activity) view.getHostContext(), "PersonalInfoTaskFragment");
        UserInfoRepository.getInstance().updateNickName(nickname, new UserInfoContract.ProfileCallback() {
            @Override
            public void onSuccess(String nickName) {
                ToastUtils.showToast(view.getHostContext(), "修改昵称成功");
                view.setNick(nickName);
                updateField(8, nickName);
            }

            @Override
            public void onError(String msg) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getHostContext(), msg);
            }
        });
    }
}
