/*
 * Hosts the second registration step. It requests permissions, attaches or reuses the form
 * fragment, wires that fragment to a new presenter backed by the shared register model, and gives
 * the presenter the parameters carried over from the first step. It also owns one picture-selector
 * dialog, which it reuses as a two-option sex chooser: the dialog tag picks the labels, the first
 * and second buttons set the first or second option on the presenter, and every choice closes the
 * dialog. Activity results go to the presenter so the image picker can finish.
 */
package com.dorvodex.registertask;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.dialogfragment.FragmentDialogSelectorPic;
import com.dorvodex.helper.PermissionRequester;
import com.dorvodex.model.bean.RegisterParams;
import com.dorvodex.model.register.RegisterModelImpl;

public class RegisterFinishTaskActivity extends BaseImmersionActivity implements FragmentDialogSelectorPic.SelectorPicListener, RegisterFinishTaskFragment.OnSelectorRequestListener {

    private RegisterFinishTaskFragment fragment;
    private RegisterFinishTaskPresenter presenter;
    private FragmentDialogSelectorPic sexSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_finish_task_activity);

        PermissionRequester.create(0)
                .requestPermissions(this);

        FragmentManager manager = getFragmentManager();
        // When the FragmentManager has already restored a fragment into this container, that
        // fragment is reused, so a new instance is added only on a fresh start.
        fragment = (RegisterFinishTaskFragment)
                manager.findFragmentById(R.id.register_finish_task_fragment_layout);

        if (fragment == null) {
            fragment = new RegisterFinishTaskFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.register_finish_task_fragment_layout, fragment);
            transaction.commit();
        }

        // The listener and the presenter are set directly on the fragment object, so they are in
        // place even though the commit above runs later. Both must be set before any click reaches
        // the fragment.
        fragment.setSelectorListener(this);

        presenter = new RegisterFinishTaskPresenter(fragment, RegisterModelImpl.getInstance());

        // 上一步传来的参数
        RegisterParams params = (RegisterParams) this.getIntent().
                getSerializableExtra("intent_data_params");
        // This is null when the extra is missing, and the presenter then ignores submit requests.
        presenter.setParams(params);
    }

    @Override
    public void openSelector(String selectorTag) {
        FragmentManager fm = getFragmentManager();
        // One dialog instance is kept for the activity's lifetime and shown again with whatever
        // tag the caller passes. The callbacks below switch on that tag.
        if (sexSelectorDialog == null) {
            sexSelectorDialog = new FragmentDialogSelectorPic();
        }
        sexSelectorDialog.show(fm, selectorTag);
        sexSelectorDialog.setListener(this);
    }

    @Override
    public void onShown() {
        switch (sexSelectorDialog.getTag()) {
            case "selector_sex_tag": // 性别选择器
                sexSelectorDialog.setTexts("男", "女");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraClick() {
        // The camera button stands for the first label set in onShown, and the album button below
        // stands for the second. Any other tag just closes the dialog.
        switch (sexSelectorDialog.getTag()) {
            case "selector_sex_tag": // 性别选择器
                presenter.setSex("男");
                break;
            default:
                break;
        }
        onBottomClick();
    }

    @Override
    public void onAlbumClick() {
        switch (sexSelectorDialog.getTag()) {
            case "selector_sex_tag": // 性别选择器
                presenter.setSex("女");
                break;
            default:
                break;
        }
        onBottomClick();
    }

    @Override
    public void onBottomClick() {
        if (sexSelectorDialog != null) {
            sexSelectorDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding lets the image picker started by the presenter receive its result.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
