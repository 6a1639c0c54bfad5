/*
 * Renders the login form and acts as the passive view for the login presenter. Clicks are routed
 * by view id to presenter actions. The presenter calls back into setPasswordHidden and
 * resetPassword to change the password field. Views are bound in onActivityCreated, so the view
 * methods and clicks only work after that, and setPresenter must have run before the first click.
 * getPhone and getPassword check the input, show a toast on failure and return null.
 */
package com.dorvodex.logintask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

public class LoginTaskFragment extends Fragment implements View.OnClickListener,LoginContract.LoginView{
    private View rootView;
    private EditText etPhoneNumber;
    private EditText etPassword;
    private  RelativeLayout clearPasswordTv;
    private RelativeLayout hidePasswordTv;
    private ImageView eye,back;
    private TextView regesiterTv,loginTv,resetPswTv,protocolTv;
    private LinearLayout requestPublisher;
    /**
     * Set by the presenter's constructor through setPresenter; every click handler relies on it.
     */
    private LoginContract.LoginPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_tasks_fragment,container,false);
        AppUtils.setSoftInputAdjustResize(getActivity());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lookups happen here, once rootView from onCreateView exists. All of these fields are
        // used later by the click and view methods.
        etPhoneNumber= (EditText) rootView.findViewById(R.id.et_input_phone);
        etPassword  = (EditText) rootView.findViewById(R.id.et_input_psw);
        clearPasswordTv = (RelativeLayout) rootView.findViewById(R.id.rl_clear_psw);
        hidePasswordTv = (RelativeLayout) rootView.findViewById(R.id.rl_show_or_hide_psw);
        eye = (ImageView) rootView.findViewById(R.id.img_show_or_hide_icon);
        back = (ImageView) rootView.findViewById(R.id.login_tasks_img_back);
        regesiterTv = (TextView) rootView.findViewById(R.id.id_tv_user_register);
        loginTv = (TextView) rootView.findViewById(R.id.id_tv_user_signin);
        resetPswTv = (TextView) rootView.findViewById(R.id.id_forget_password);
        protocolTv = (TextView) rootView.findViewById(R.id.tv_protocol);
        requestPublisher = (LinearLayout) rootView.findViewById(R.id.login_task_li_request_publisher);

        // The watcher must be attached before the user can type, so the clear button follows the
        // field from the first character.
        bindPasswordWatcher();

        clearPasswordTv.setOnClickListener(this);
        hidePasswordTv.setOnClickListener(this);
        back.setOnClickListener(this);
        regesiterTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        resetPswTv.setOnClickListener(this);
        protocolTv.setOnClickListener(this);
        requestPublisher.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_clear_psw:
                // The current text goes to the presenter, which calls back into resetPassword with
                // whether the text was non-empty.
                presenter.clearPassword(String.valueOf(etPassword.getText()));
                break;
            case R.id.rl_show_or_hide_psw:
                presenter.togglePasswordVisibility();
                break;
            case R.id.login_tasks_img_back:
                // Back only closes the host activity; the presenter is not involved.
                getActivity().finish();
                break;
            case R.id.id_tv_user_register:
                presenter.openRegister();
                break;
            case R.id.id_tv_user_signin:
                presenter.login();
                break;
            case R.id.id_forget_password:
                presenter.openForgetPassword();
                break;
            case R.id.tv_protocol:
                presenter.openProtocol();
                break;
            case R.id.login_task_li_request_publisher:
                presenter.openPublisherRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPasswordHidden(boolean state) {
        // True masks the password, false shows it as plain text. The presenter holds the flag,
        // starting at true.
        if (state){
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.login_tasks_eye_no_icon);
        }else {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.login_task_eye_open_icon);
        }
        // Puts the cursor after the last character, e.g. at index 6 for a six-character password,
        // after the method change.
        etPassword.setSelection(String.valueOf(etPassword.getText()).length());
    }

    @Override
    public void resetPassword(boolean hasText) {
        // An empty field is left as it is, since the watcher already hides the clear button in
        // that case.
        if (hasText){
            etPassword.setText(R.string.input_empty);
            clearPasswordTv.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getHostContext() {
            // Returns null while the fragment is detached. The presenter casts this value to
            // Activity.
            return getActivity();
    }


    private void bindPasswordWatcher() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button as soon as the first character is typed, and hides it
                // again once the field is empty.
                if (StringUtils.isNotEmpty(String.valueOf(s))) {
                    clearPasswordTv.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public String getPhone() {
        String phoneNum = String.valueOf(etPhoneNumber.getText());
        // Empty input gets one toast and null. Any length other than 11, e.g. 10 digits, gets
        // another toast and null. Only the length is checked, not which characters are used.
        if (!StringUtils.isNotEmpty(phoneNum)){
            ToastUtils.showToast(getActivity(),"请输入手机号");
            return null;
        }
        if (phoneNum.length() != 11){
            ToastUtils.showToast(getActivity(),"请输入正确手机号");
            return null;
        }
        return phoneNum;
    }

    @Override
    public String getPassword() {
        String password = String.valueOf(etPassword.getText());
        // Only emptiness is checked, so any non-empty password passes.
        if (!StringUtils.isNotEmpty(password)){
            ToastUtils.showToast(getActivity(),"请输入密码");
            return null;
        }
        return password;
    }

}
