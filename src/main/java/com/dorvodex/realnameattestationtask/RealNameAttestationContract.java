/*
 * Pairs the presenter and view of the attestation screen. The presenter receives user actions
 * (image slot, picker, school choice, submit), and the view shows images and returns field values.
 * The view's setPresenter comes from ResultCallback and the presenter's perform from Action.
 */
package com.dorvodex.realnameattestationtask;

import android.content.Context;

import com.dorvodex.Action;
import com.dorvodex.ResultCallback;

public interface RealNameAttestationContract {

    interface RealNameAttestationPresenter extends Action {
        void setImageType(int type);

        void openImagePicker();

        void submit();

        void chooseSchool();
    }

    interface RealNameAttestationView extends ResultCallback<RealNameAttestationPresenter> {
        void showFrontImage(String imagePath);

        void showBackImage(String imagePath);

        Context getViewContext();

        String getRealName();

        String getIdCard();

        String getSchool();

        String getDepartment();
    }
}
