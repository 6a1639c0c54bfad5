/*
 * Renders the first registration form. Each form tap goes to the presenter, which decides what
 * happens, while the agreement link and the back bar are handled here directly. The presenter
 * calls back to mask or reveal the password and to draw the code-resend countdown, and it reads
 * the phone, password and code through the getters. onStop tells the presenter the view stopped,
 * so a running countdown is cancelled and its remaining seconds are stored.
 */
package com.dorvodex.registertask;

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
import com.dorvodex.util.AppUtils;
import com.dorvodex.webviewtask.WebViewLocalTxtTaskActivity;

/**
 * 注册步骤1 UI 操作
 */

public class RegisterTaskFragment extends Fragment implements View.OnClickListener,
        RegisterTaskContract.RegisterTaskViewContract {

    /**
     * The presenter's constructor injects this, and both onClick and onStop assume it is set.
     */
    RegisterTaskContract.RegisterTaskPresenterContract presenter;

    private View rootView;
    private EditText passwordInput;
    private EditText codeInput;
    private EditText phoneInput;

    private LinearLayout eyeLayout;
    private LinearLayout obtainCodeLayout;
    private ImageView eyeIcon;
    private TextView obtainCodeText;
    private TextView registerButton;
    private TextView agreementText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        passwordInput = (EditText) rootView.findViewById(R.id.text_register_password);
        codeInput = (EditText) rootView.findViewById(R.id.text_register_code);
        phoneInput = (EditText) rootView.findViewById(R.id.text_register_phone);

        eyeLayout = (LinearLayout) rootView.findViewById(R.id.register_task_eys_layout);
        eyeIcon = (ImageView) rootView.findViewById(R.id.img_eye);
        obtainCodeLayout = (LinearLayout) rootView.findViewById(R.id.li_obtain_verification_code);
        obtainCodeText = (TextView) rootView.findViewById(R.id.tv_verification_code);
        registerButton = (TextView) rootView.findViewById(R.id.tv_register_nest);
        agreementText = (TextView) rootView.findViewById(R.id.tv_register_to_agreement);

        eyeLayout.setOnClickListener(this);
        obtainCodeLayout.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);

        // The back bar gets its own anonymous listener instead of going through onClick.
        bindBackButton();
    }

    @Override
    public void onClick(View v) {
        if (v == eyeLayout) {
            presenter.togglePasswordVisibility();
        } else if (v == obtainCodeLayout) {
            // While a countdown runs, showCountdown makes this layout unclickable, so the tap only
            // arrives when the button is idle.
            presenter.sendVerificationCode();
        } else if (v == registerButton) {
            presenter.register();
        } else if (v == agreementText) {
            AppUtils.startActivity(getActivity(), WebViewLocalTxtTaskActivity.class);
        }
    }

    @Override
    public void setPresenter(RegisterTaskContract.RegisterTaskPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // This runs every time the fragment stops, including when the next registration step
        // covers it. The presenter cancels the countdown and saves its seconds so a later send can
        // resume it.
        presenter.onViewStopped();
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        // The masked state hides the characters and shows the closed-eye icon. The visible state
        // removes the masking and shows the open-eye icon.
        if (!visible) {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeIcon.setImageResource(R.drawable.login_tasks_eye_no_icon);
        } else {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setImageResource(R.drawable.login_task_eye_open_icon);
        }
        // Puts the cursor at the end of the text after the transformation changes.
        passwordInput.setSelection(String.valueOf(passwordInput.getText()).length());
    }

    @Override
    public void showCountdown(int seconds) {
        // -1 is the idle value: the default label returns, the button is clickable again and the
        // normal colour is restored. Any other value, for example 42, puts 42 into the countdown
        // text, greys the label and blocks taps.
        if (-1 != seconds) {
            obtainCodeText.setText("重新获取（" + String.valueOf(seconds) + "s)");
            obtainCodeLayout.setClickable(false);
            obtainCodeText.setTextColor(ContextCompat.getColor(obtainCodeText.getContext(),
                    R.color.register_task_input_hint_color));
        } else {
            obtainCodeText.setText(R.string.register_task_code);
            obtainCodeLayout.setClickable(true);
            obtainCodeText.setTextColor(ContextCompat.getColor(obtainCodeText.getContext(),
                    R.color.login_tasks_protocol_color));
        }
    }

    @Override
    public String getPhone() {
        // Returns the plain text of the field, which the presenter then checks for emptiness and
        // validity.
        return String.valueOf(phoneInput.getText());
    }

    @Override
    public String getPassword() {
        return String.valueOf(passwordInput.getText());
    }

    @Override
    public String getVerificationCode() {
        return String.valueOf(codeInput.getText());
    }

    private void bindBackButton() {
        LinearLayout backLayout = (LinearLayout) rootView.findViewById(R.id.li_title_bar_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
