/*
 * Shows the attestation form (name, ID number, two ID card photos, school and department) as the
 * passive view of the presenter. Clicks on the two photos first set image type 0 or 1 and then
 * open the picker, so the presenter knows which slot the picked image fills. The school row asks
 * the presenter to start the school choice, and the title bar's right item starts the submit.
 * Views are bound in onActivityCreated, so the show and get methods rely on that having run. The
 * name and ID getters also validate: when empty they show a toast and return null.
 */
package com.dorvodex.realnameattestationtask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

public class PersonalRealNameAttestationTaskFragment extends Fragment implements View.OnClickListener, RealNameAttestationContract.RealNameAttestationView {

    private View rootView;
    /**
     * The presenter's constructor sets this through setPresenter, and onClick and the submit
     * handler call it directly, so the presenter must exist before the user can tap anything.
     */
    private RealNameAttestationContract.RealNameAttestationPresenter presenter;
    private EditText nameEditText, idCardEditText;
    private ImageView frontImageView, backImageView;
    private TextView schoolTextView, departmentTextView;
    private LinearLayout schoolLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_real_name_attestation_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nameEditText = (EditText) rootView.findViewById(R.id.attestation_task_et_name);
        idCardEditText = (EditText) rootView.findViewById(R.id.attestation_task_et_id_card);
        frontImageView = (ImageView) rootView.findViewById(R.id.img_id_card_front);
        backImageView = (ImageView) rootView.findViewById(R.id.img_id_card_back);
        schoolTextView = (TextView) rootView.findViewById(R.id.tv_school);
        departmentTextView = (TextView) rootView.findViewById(R.id.tv_department);
        schoolLayout = (LinearLayout) rootView.findViewById(R.id.school_layout);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        initTitleBar();
    }

    @Override
    public void setPresenter(RealNameAttestationContract.RealNameAttestationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The views are matched by identity because this one fragment listens for all three
        // clickable views.
        if (v == frontImageView) {
            // 0: front side of the ID card
            presenter.setImageType(0);
            // The type must be set before the picker opens, because the presenter reads it when
            // the result comes back.
            presenter.openImagePicker();
        } else if (v == backImageView) {
            // 1: back side of the ID card
            presenter.setImageType(1);
            presenter.openImagePicker();
        } else if (v == schoolLayout) {
            presenter.chooseSchool();
        }
    }

    @Override
    public void showFrontImage(String imagePath) {
        // An empty path changes nothing, so the image shown before stays in place.
        if (StringUtils.isNotEmpty(imagePath)) {
            Glide.with(getActivity()).load(imagePath).into(frontImageView);
        }
    }

    @Override
    public void showBackImage(String imagePath) {
        if (StringUtils.isNotEmpty(imagePath)) {
            Glide.with(getActivity()).load(imagePath).into(backImageView);
        }
    }

    /**
     * This method is not in the view contract. The activity calls it directly for bus results with
     * code 4, and an empty value keeps the current text.
     */
    public void showSchool(String school) {
        if (StringUtils.isNotEmpty(school)) {
            schoolTextView.setText(school);
        }

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public String getRealName() {
        // The text is read at each call, so the presenter gets the current field content both
        // during validation and again when it builds the request.
        String realName = String.valueOf(nameEditText.getText());
        // When the field is empty, the user sees a toast and the method returns null.
        // validateInputs treats that null as a failure.
        if (!StringUtils.isNotEmpty(realName)) {
            ToastUtils.showToast(getActivity(), "请填写姓名");
            return null;
        }
        return realName;
    }

    @Override
    public String getIdCard() {
        String idCard = String.valueOf(idCardEditText.getText());
        if (!StringUtils.isNotEmpty(idCard)) {
            ToastUtils.showToast(getActivity(), "请填写身份证号");
            return null;
        }
        return idCard;
    }

    @Override
    public String getSchool() {
        // The value is not checked and is returned as shown, including an empty string.
        return String.valueOf(schoolTextView.getText());
    }

    @Override
    public String getDepartment() {
        return String.valueOf(departmentTextView.getText());
    }

    /**
     * The title bar views are part of this fragment's layout. Back closes the host activity, and
     * the right item, labelled as submit, calls presenter.submit.
     */
    private void initTitleBar() {
        LinearLayout backLayout = (LinearLayout) rootView.findViewById(R.id.li_title_bar_back);
        TextView textTitle = (TextView) rootView.findViewById(R.id.text_me_empty_titleBar);
        TextView tvRight = (TextView) rootView.findViewById(R.id.title_bar_tv_right_txt);
        LinearLayout rightLayout = (LinearLayout) rootView.findViewById(R.id.li_top_title_right);
        tvRight.setText("提交");
        textTitle.setText("实名认证");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提交申请
                presenter.submit();
            }
        });
    }

}
