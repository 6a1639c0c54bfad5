/*
 * Provides the screen where a user resets a forgotten password with a phone number, an SMS code
 * and a new password, acting as a passive view for a presenter injected through setPresenter.
 * onCreateView inflates the layout, and onActivityCreated looks up the widgets and routes clicks
 * on submit, eye toggle and obtain-code to the presenter. The presenter pushes state back through
 * setPasswordHidden and setCountdown. onStart and onStop forward to the presenter so that a
 * running code countdown can be paused and resumed. The getters validate input themselves, showing
 * a toast and returning null when a field is unusable.
 */
package com.dorvodex.forgetpswtask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

/**
 * Screen for resetting a forgotten password.
 */
public class ForgetPasswordFragment extends Fragment implements View.OnClickListener, ForgetPasswordContract.ForgetPasswordView {
    /**
     * Must be set before onStart and before any click, since both dereference it without a null
     * check; the presenter's constructor sets it.
     */
    private ForgetPasswordContract.ForgetPasswordPresenter presenter;
    private View contentView;
    private TextView titleText;
    private LinearLayout backLayout;

    private EditText phoneEdit;//手机
    private EditText codeEdit;//验证码
    private TextView okButton;//确认修改按钮
    private EditText passwordEdit;//输入密码

    private LinearLayout eyeLayout;
    private ImageView eyeIcon;
    private TextView codeButton;
    private LinearLayout obtainCodeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because the widgets are looked up later, in onActivityCreated, rather
        // than here.
        contentView = inflater.inflate(R.layout.forget_password_task_fragment, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        phoneEdit = (EditText) contentView.findViewById(R.id.text_forget_psw_phone);
        codeEdit = (EditText) contentView.findViewById(R.id.text_forget_psw_code);
        passwordEdit = (EditText) contentView.findViewById(R.id.text_forget_psw_password);
        eyeLayout = (LinearLayout) contentView.findViewById(R.id.forget_psw_task_eys_layout);
        okButton = (TextView) contentView.findViewById(R.id.tv_forget_psw_ok);
        eyeIcon = (ImageView) contentView.findViewById(R.id.img_eye);
        codeButton = (TextView) contentView.findViewById(R.id.tv_verification_code);
        obtainCodeLayout = (LinearLayout) contentView.findViewById(R.id.li_obtain_verification_code);

        okButton.setOnClickListener(this);
        eyeLayout.setOnClickListener(this);
        obtainCodeLayout.setOnClickListener(this);


        initTitleBar(getActivity().getString(R.string.login_task_forget_psw));
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference to the stored fields, so each listener registered in
        // onActivityCreated maps to exactly one presenter call.
        if (v == okButton) {//确认修改按钮
            presenter.onSubmit();
        } else if (v == eyeLayout) {
            presenter.onToggleEye();
        } else if (v == obtainCodeLayout) {
            presenter.onObtainCode();
        }
    }

    @Override
    public void setPresenter(ForgetPasswordContract.ForgetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Lets the presenter start again a countdown that onStop stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.perform();
    }

    /**
     * Lets the presenter cancel its timer and store the remaining seconds before the screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        presenter.onViewStopped();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void setPasswordHidden(boolean hidden) {
        if (hidden) {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeIcon.setImageResource(R.drawable.login_tasks_eye_no_icon);
        } else {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setImageResource(R.drawable.login_task_eye_open_icon);
        }
        // Moves the cursor to the end of the current text after switching the mode; for a
        // 6-character password the selection goes to index 6.
        passwordEdit.setSelection(String.valueOf(passwordEdit.getText()).length());
    }

    @Override
    public void setCountdown(int countdownSeconds) {
        // -1 means no countdown is running, so the button shows its normal label and can be
        // tapped. Any other value, for example 45, shows a retry label with 45s and makes the
        // layout unclickable, so a second request cannot start.
        if (-1 != countdownSeconds) {
            codeButton.setText("重新获取（" + String.valueOf(countdownSeconds) + "s)");
            obtainCodeLayout.setClickable(false);
            codeButton.setTextColor(ContextCompat.getColor(codeButton.getContext(), R.color.register_task_input_hint_color));
        } else {
            codeButton.setText(R.string.register_task_code);
            obtainCodeLayout.setClickable(true);
            codeButton.setTextColor(ContextCompat.getColor(codeButton.getContext(), R.color.login_tasks_protocol_color));
        }
    }

    @Override
    public String getPhone() {
        String phone = String.valueOf(phoneEdit.getText());

        // Empty input and any length other than 11 characters each give a toast and return null,
        // so callers must treat null as invalid; for example, a 10-digit number fails the length
        // check.
        if (!StringUtils.isNotEmpty(phone)) {
            ToastUtils.showToast(getActivity(), "请输入手机号");
            return null;
        } else if (phone.length() != 11) {
            ToastUtils.showToast(getActivity(), "请输入正确手机号");
            return null;
        }
        return phone;
    }

    @Override
    public String getNewPassword() {
        String passwordStr = String.valueOf(passwordEdit.getText());

        // Only emptiness is checked here; no minimum length or character rules apply.
        if (!StringUtils.isNotEmpty(passwordStr)) {
            ToastUtils.showToast(getActivity(), "请设置新密码");
            return null;
        }
        return passwordStr;
    }

    @Override
    public String getCode() {
        String code = String.valueOf(codeEdit.getText());
        if (!StringUtils.isNotEmpty(code)) {
            ToastUtils.showToast(getActivity(), "请填写验证码");
            return null;
        }
        return code;
    }

    /**
     * 标题栏
     *
     * @param title 标题
     */
    private void initTitleBar(String title) {
        // The title bar views come from the same inflated layout, and the back button finishes the
        // hosting activity directly instead of going through the presenter.
        titleText = (TextView) contentView.findViewById(R.id.text_me_empty_titleBar);
        titleText.setText(title);

        backLayout = (LinearLayout) contentView.findViewById(R.id.li_title_bar_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
