/*
 * Shows the second registration form and turns taps into requests. Avatar taps go to the presenter
 * and sex taps go to the hosting activity's selector. The submit button checks the nickname and
 * sex before asking the presenter to register. The presenter writes back through loadAvatar and
 * showSex and reads the entered values through the getters. The presenter and the selector
 * listener are both injected from outside and must be set before the first click.
 */
package com.dorvodex.registertask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.weight.CircleImageView;

/**
 * 注册步骤2 UI 操作
 */

public class RegisterFinishTaskFragment extends Fragment
        implements View.OnClickListener, RegisterFinishTaskContract.RegisterFinishTaskViewContract {

    /**
     * The hosting activity sets this, and it is used only for the sex tap.
     */
    OnSelectorRequestListener selectorListener;
    RegisterFinishTaskContract.RegisterFinishTaskPresenterContract presenter;

    private View rootView;
    private CircleImageView avatarView;
    private EditText nicknameInput;
    private LinearLayout sexLayout;
    private TextView submitButton;
    private TextView sexText;
    private LinearLayout backLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_finish_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after rootView exists and the host activity has finished
        // creating.
        avatarView = (CircleImageView) rootView.findViewById(R.id.img_circle_default_photo);
        nicknameInput = (EditText) rootView.findViewById(R.id.text_input_nick);
        sexLayout = (LinearLayout) rootView.findViewById(R.id.li_sex_layout);
        submitButton = (TextView) rootView.findViewById(R.id.tv_register_commit);

        sexText = (TextView) rootView.findViewById(R.id.text_sel_sex);

        backLayout = (LinearLayout) rootView.findViewById(R.id.li_title_bar_back);

        avatarView.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            AppUtils.setSoftInputAdjustResize(getActivity());
            presenter.openAvatarPicker();
        } else if (v == sexLayout) {
            AppUtils.setSoftInputAdjustResize(getActivity());
            selectorListener.openSelector("selector_sex_tag");
        } else if (v == submitButton) {
            // 提交注册
            if (!StringUtils.isNotEmpty(getNickname())) {
                // Checks run in order, nickname first and then sex, and only the first failure is
                // shown. A sex label still equal to the register_selector_sex string counts as
                // unset, the same as an empty one.
                ToastUtils.showToast(getHostContext(), "请设置昵称");
            } else if (!StringUtils.isNotEmpty(getSex())
                    || getSex().equals(getResources().getString(R.string.register_selector_sex))) {
                ToastUtils.showToast(getHostContext(), "请设置性别");
            } else {
                presenter.submitRegistration();
            }
        } else if (v == backLayout) {
            // Back closes the activity, and anything typed here is lost.
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(RegisterFinishTaskContract.RegisterFinishTaskPresenterContract presenter) {
        this.presenter = presenter;
    }

    public void setSelectorListener(OnSelectorRequestListener listener) {
        this.selectorListener = listener;
    }

    @Override
    public void loadAvatar(String selectedImagePath) {
        Glide.with(getActivity()).load(selectedImagePath).into(avatarView);
    }

    @Override
    public void showSex(String sex) {
        // Empty values are ignored, so the label keeps its previous text.
        if (StringUtils.isNotEmpty(sex)) {
            sexText.setText(sex);
        }
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public String getNickname() {
        // String.valueOf turns the Editable into plain text. Both the submit check and the
        // presenter read the nickname through this method.
        return String.valueOf(nicknameInput.getText());
    }

    @Override
    public String getSex() {
        return String.valueOf(sexText.getText());
    }

    interface OnSelectorRequestListener {
        void openSelector(String selectorTag);
    }
}
