/*
 * Shows the user's profile fields and forwards taps to the presenter. After the activity is
 * created, it looks up the rows and text views, makes itself the click listener for each row, then
 * calls mPresenter.perform so the presenter fills the views through the setters. Rows for sex,
 * birthday, constellation and blood type act only while their text is empty, and the real-name row
 * acts only when its label holds the text set for unverified states. The host activity is the
 * Context the presenter uses for toasts, dialogs and navigation.
 */
package com.dorvodex.personalinfotask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.weight.CircleImageView;

public class PersonalInfoTaskFragment extends Fragment implements View.OnClickListener
        , PersonalInfoTaskContract.PersonalInfoView {

    /**
     * Set by the presenter's constructor through setPresenter; it must be non-null before
     * onActivityCreated runs.
     */
    private PersonalInfoTaskContract.PersonalInfoPresenter mPresenter;

    /**
     * Kept so that views can be looked up after onCreateView returns.
     */
    private View rootView;

    private RelativeLayout userPhotoLayout;
    private LinearLayout nickLayout;
    private LinearLayout introduceLayout;
    private LinearLayout realNameLayout;
    private LinearLayout sexLayout;
    private LinearLayout ageLayout;
    private LinearLayout constellationLayout;
    private LinearLayout bloodTypeLayout;

    private CircleImageView avatarImage;
    private TextView nickText;
    private TextView introduceText;
    private TextView attestationText;

    private TextView realNameText;
    private TextView schoolText;
    private TextView departmentText;
    private TextView sexText;
    private TextView birthdayText;
    private TextView constellationText;
    private TextView bloodTypeText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the system adds the returned view to the container.
        rootView = inflater.inflate(R.layout.personal_info_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every setter below depends on these fields, so the presenter can only fill the screen
        // after this binding has run.
        userPhotoLayout = (RelativeLayout) rootView.findViewById(R.id.user_photo_layout);
        nickLayout = (LinearLayout) rootView.findViewById(R.id.nick_layout);
        introduceLayout = (LinearLayout) rootView.findViewById(R.id.user_introduce_layout);
        realNameLayout = (LinearLayout) rootView.findViewById(R.id.real_name_attestation_layout);
        sexLayout = (LinearLayout) rootView.findViewById(R.id.sex_layout);
        ageLayout = (LinearLayout) rootView.findViewById(R.id.age_layout);
        constellationLayout = (LinearLayout) rootView.findViewById(R.id.constellation_layout);
        bloodTypeLayout = (LinearLayout) rootView.findViewById(R.id.blood_type_layout);

        userPhotoLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        constellationLayout.setOnClickListener(this);
        bloodTypeLayout.setOnClickListener(this);

        avatarImage = (CircleImageView) rootView.findViewById(R.id.img_photo);
        nickText = (TextView) rootView.findViewById(R.id.tv_user_nick);
        introduceText = (TextView) rootView.findViewById(R.id.tv_user_introduce);
        attestationText = (TextView) rootView.findViewById(R.id.tv_user_constellation_state);

        realNameText = (TextView) rootView.findViewById(R.id.tv_user_real_name);
        schoolText = (TextView) rootView.findViewById(R.id.tv_user_school);
        departmentText = (TextView) rootView.findViewById(R.id.tv_user_department);
        sexText = (TextView) rootView.findViewById(R.id.tv_user_sex);
        birthdayText = (TextView) rootView.findViewById(R.id.tv_user_birthday);
        constellationText = (TextView) rootView.findViewById(R.id.tv_user_constellation);
        bloodTypeText = (TextView) rootView.findViewById(R.id.tv_user_blood_type);

        // Called after all fields are bound, because perform immediately calls the setters.
        mPresenter.perform();
        initTitleBar();
    }

    @Override
    public void setPresenter(PersonalInfoTaskContract.PersonalInfoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Rows are matched by identity against the stored layout fields.
        if (view == userPhotoLayout) {
            mPresenter.openAvatarPicker();
        } else if (view == nickLayout) {
            mPresenter.openNickInput();
        } else if (view == introduceLayout) {
            mPresenter.openIntroduce();
        } else if (view == realNameLayout) {
            String attestationStr = String.valueOf(attestationText.getText());
            // Opens attestation only when the label holds the text that setAttestationState shows
            // for states 1, 4 or an empty state; the labels for states 2 and 3 do nothing.
            if ("立即认证".equals(attestationStr)) {
                mPresenter.openRealNameAttestation();
            }
        } else if (view == sexLayout) {
            String text = String.valueOf(sexText.getText());
            // checkEditable returns true only while the field is empty, so each of these four
            // fields can be chosen once; after that a toast is shown instead.
            if (checkEditable(text)) {
                mPresenter.onSexClick();
            }
        } else if (view == ageLayout) {
            String text = String.valueOf(birthdayText.getText());
            if (checkEditable(text)) {
                mPresenter.openBirthdayPicker();
            }
        } else if (view == constellationLayout) {
            String text = String.valueOf(constellationText.getText());
            if (checkEditable(text)) {
                mPresenter.openConstellationPicker();
            }
        } else if (view == bloodTypeLayout) {
            String text = String.valueOf(bloodTypeText.getText());
            if (checkEditable(text)) {
                mPresenter.openBloodTypePicker();
            }
        }
    }

    @Override
    public void setAvatar(String avatarSrc) {
        // An empty or null source leaves the current image in place.
        if (StringUtils.isNotEmpty(avatarSrc)) {
            // load the avatar into the image view
            Glide.with(getActivity())
                    .load(avatarSrc)
                    .into(avatarImage);
        }
    }

    @Override
    public void setNick(String nick) {
        nickText.setText(StringUtils.nullToEmpty(nick));
    }

    @Override
    public void setIntroduce(String introduce) {
        introduceText.setText(StringUtils.nullToEmpty(introduce));
    }

    @Override
    public void setAttestationState(String stateCode) {
        // Maps the state code to a label: 2 and 3 each get their own label, while 1, 4 and an
        // empty code share the label that enables the attestation row. Any other non-empty code
        // leaves the text unchanged.
        if (StringUtils.isNotEmpty(stateCode)) {
            if ("2".equals(stateCode)) {
                attestationText.setText("审核中");
            } else if ("3".equals(stateCode)) {
                attestationText.setText("已认证");
            } else if ("4".equals(stateCode) || "1".equals(stateCode)) {
                attestationText.setText("立即认证");
            }
        } else {
            attestationText.setText("立即认证");
        }
    }

    @Override
    public void setSex(String sex) {
        sexText.setText(StringUtils.nullToEmpty(sex));
    }

    @Override
    public void setBirthday(String birthday) {
        birthdayText.setText(StringUtils.nullToEmpty(birthday));
    }

    @Override
    public void setConstellation(String constellation) {
        constellationText.setText(StringUtils.nullToEmpty(constellation));
    }

    @Override
    public void setBloodType(String bloodType) {
        bloodTypeText.setText(StringUtils.nullToEmpty(bloodType));
    }

    @Override
    public void setRealNameInfo(String realName, String school, String department) {
        realNameText.setText(StringUtils.nullToDash(realName));
        schoolText.setText(StringUtils.nullToDash(school));
        departmentText.setText(StringUtils.nullToDash(department));
    }

    @Override
    public Context getHostContext() {
        // Returns the host activity, which the presenter casts to Activity; it is null while the
        // fragment is detached.
        return getActivity();
    }

    /**
     * Sets the title text and makes the back row finish the host activity.
     */
    private void initTitleBar() {
        LinearLayout titleLayout = (LinearLayout) rootView.findViewById(R.id.li_title_bar_back);
        TextView titleText = (TextView) rootView.findViewById(R.id.text_me_empty_titleBar);
        titleText.setText("个人信息");
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Returns true for empty text; non-empty text returns false and shows a toast, so callers need
     * no message of their own.
     */
    private boolean checkEditable(String value) {
        boolean editable = true;
        if (StringUtils.isNotEmpty(value)) {
            editable = false;
            ToastUtils.showToast(getActivity(), "基本信息暂不支持修改");
        }
        return editable;
    }
}
