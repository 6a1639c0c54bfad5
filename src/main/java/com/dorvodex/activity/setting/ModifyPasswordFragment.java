package com.dorvodex.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.PasswordEncoder;
import com.dorvodex.util.PrefsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 密码修改界面
 */
public class ModifyPasswordFragment extends BaseFragement {
    PasswordChangeListener listener;

    String newPassword;
    String oldPassword;
    String confirmPassword;

    AsopUser user;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;

    @ViewInject(R.id.newPassword)
    EditText newPasswordEdit;

    @ViewInject(R.id.oldPassword)
    EditText oldPasswordEdit;

    @ViewInject(R.id.confirmPassword)
    EditText confirmPasswordEdit;

    @ViewInject(R.id.oldPasswordImg)
    ImageView oldPasswordImg;

    @ViewInject(R.id.confirmPasswordImg)
    ImageView confirmPasswordImg;

    @ViewInject(R.id.clear_passWord)
    ImageButton clearNewPasswordBtn;

    @ViewInject(R.id.clear_passWord_old)
    ImageButton clearOldPasswordBtn;

    @ViewInject(R.id.showOrhideId)
    ImageView showHideImg;

    /**
     * Starts true. While true, the next tap switches the new-password field to visible text and
     * sets this flag to false.
     */
    private boolean passwordVisible = true;

    private View rootView;

    @OnClick(R.id.clear_passWord)
    private void onClearNewPassword(View view) {
        newPasswordEdit.setText("");
    }

    @OnClick(R.id.clear_passWord_old)
    private void onClearOldPassword(View view) {
        oldPasswordEdit.setText("");
    }

    @OnClick(R.id.showOrhideId)
    private void onToggleVisibility(View view) {
        if (passwordVisible) {
            // Only the new-password field toggles; the old and confirm fields keep their input
            // type.
            newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showHideImg.setBackgroundResource(R.drawable.yanjingdianji);
            passwordVisible = false;
        } else {
            newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showHideImg.setBackgroundResource(R.drawable.yanjinghui);
            passwordVisible = true;
        }
    }

    @OnClick(R.id.btn_submit)
    private void onSubmit(View view) {
        if (!ImageUtil.isThrottled1(2000L)) {
            if (validateInputs()) {
                // Sends type "3" and the new password encoded with PasswordEncoder; user was built
                // by validateInputs just before.
                saveUserInfo(user, "3",PasswordEncoder.encode(newPassword));
            }
        }
    }

    /**
     * The old and new fields show their clear button only while non-empty; the confirm watcher
     * does nothing.
     */
    private void addTextWatchers() {
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearOldPasswordBtn.setVisibility(View.VISIBLE);
                } else {
                    clearOldPasswordBtn.setVisibility(View.GONE);
                }
            }
        });


        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearNewPasswordBtn.setVisibility(View.VISIBLE);
                } else {
                    clearNewPasswordBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Checks in this order: old password non-empty, its encoding equal to the stored userInfo
     * password, new password non-empty, 6 to 12 characters, different from the old one, equal to
     * the confirm field. The first failing rule toasts and focuses its field. Returns true only
     * when all pass.
     */
    private boolean validateInputs() {
        checkLogin2();
        boolean flag = false;
        oldPassword = oldPasswordEdit.getText().toString();
        if (StringUtils2.isEmpty(oldPassword)) {
            toast("请填写原密码！");
            oldPasswordEdit.requestFocus();
        } else if (!PasswordEncoder.encode(oldPassword).equals(userInfo.getPassword())) {
            toast("原密码不正确！");
            oldPasswordEdit.requestFocus();
        } else {
            newPassword = newPasswordEdit.getText().toString();
            if (StringUtils2.isEmpty(newPassword)) {
                toast("请填写新密码！");
                newPasswordEdit.requestFocus();
            } else if (newPassword.length() < 6) {
                toast("密码长度最小为6位！");
                newPasswordEdit.requestFocus();
            } else if (newPassword.length() > 12) {
                toast("密码长度最大为12位！");
                newPasswordEdit.requestFocus();
            } else if (oldPassword != null && oldPassword.equals(newPassword)) {
                toast("新密码不能和旧密码一致！");
                newPasswordEdit.requestFocus();
            } else if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
                toast("两次输入的密码不一致！");
                confirmPasswordEdit.requestFocus();
            } else {
                // user carries the id and the current stored password; the new password is passed
                // to saveUserInfo separately.
                user = new AsopUser();
                user.setId(userInfo.getId());
                user.setPassword(userInfo.getPassword());
                flag = true;
            }
        }
        return flag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.modify_password, container, false);
        ViewUtils.inject(this, rootView);
        initInfo();
        checkLogin2();
        addTextWatchers();
        return rootView;
    }


    /**
     * Opens the login page when there is no userInfo or it is not logged in.
     */
    private void checkLogin2() {
        if (userInfo == null || !userInfo.isLogin()) {
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * Shows success whenever both fields match, including when both are empty.
     */
    protected void updateConfirmIcon() {
        String newPwd = newPasswordEdit.getText().toString();
        String newConfirm = confirmPasswordEdit.getText().toString();

        if (newPwd.equals(newConfirm)) {
            confirmPasswordImg.setImageResource(R.drawable.ic_select_success);
        } else {
            confirmPasswordImg.setImageResource(R.drawable.ic_select_fail);
        }
    }

    public void setListener(PasswordChangeListener listener) {
        this.listener = listener;
    }


    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    protected void updateOldPasswordIcon() {
        String localPwd = userInfo.getPassword();
        String oldPwd = oldPasswordEdit.getText().toString();
        // The typed old password is encoded before comparing, because the stored password is kept
        // encoded.
        if (PasswordEncoder.encode(oldPwd).equals(localPwd)) {
            oldPasswordImg.setImageResource(R.drawable.ic_select_success);
        } else {
            oldPasswordImg.setImageResource(R.drawable.ic_select_fail);
        }
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    /**
     * The reset below runs only when a listener is set. After the base handling it clears all
     * fields and icons, then replaces the password in both userInfo and the "password" pref with
     * the one from the returned user.
     */
    @Override
    protected void processReusltByCallBack(AsopUser user) {
        dismissDialog();
        super.processReusltByCallBack(user);
        if (listener != null) {
            toast("密码修改成功！");
            confirmPasswordImg.setImageResource(R.drawable.ic_select_fail);
            oldPasswordEdit.setText("");
            newPasswordEdit.setText("");
            confirmPasswordEdit.setText("");
            oldPasswordImg.setImageResource(R.drawable.ic_select_fail);
            confirmPasswordImg.setImageResource(R.drawable.ic_select_fail);
            userInfo.setPassword(user.getPassword());
            PrefsUtils.putString(context, "password", user.getPassword());
            ImageUtil.hideKeyboardView(confirmPasswordEdit);
            ImageUtil.hideKeyboardView(newPasswordEdit);
            ImageUtil.hideKeyboardView(oldPasswordEdit);
            listener.onPasswordChanged();
        }
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public interface PasswordChangeListener {
        public void onPasswordChanged();
    }
}
