/*
 * Pairs the personal-information view with its presenter. The view receives display values and
 * supplies the host Context, and the presenter exposes the user actions the view triggers.
 * setPresenter comes from ResultCallback, and perform, which the view calls once it is ready,
 * comes from Action.
 */
package com.dorvodex.personalinfotask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

public interface PersonalInfoTaskContract {

    interface PersonalInfoView extends ResultCallback<PersonalInfoPresenter> {

        void setAvatar(String avatarSrc);

        void setNick(String nick);

        void setIntroduce(String introduce);

        void setAttestationState(String stateCode);

        void setSex(String sex);

        void setBirthday(String birthday);

        void setConstellation(String constellation);

        void setBloodType(String bloodType);

        void setRealNameInfo(String realName, String school, String department);

        Context getHostContext();
    }

    interface PersonalInfoPresenter extends Action {

        void openAvatarPicker();

        void openNickInput();

        void openIntroduce();

        void openRealNameAttestation();

        void onSexClick();

        void openBirthdayPicker();

        void openConstellationPicker();

        void openBloodTypePicker();
    }
}
