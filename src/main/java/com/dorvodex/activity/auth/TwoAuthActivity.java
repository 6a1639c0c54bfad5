/*
 * Hosts the student and organisation real-name forms as two fragments in one container, shows one
 * at a time according to the radio group, and sends the title-bar submit to the form whose button
 * is checked. For the organisation form, a handler message triggers a permission check and the
 * image picker. The picked image goes through a fixed-ratio cropper, and the result is compressed
 * and uploaded on a worker thread. Every activity result is also forwarded to the student
 * fragment, because its own camera and crop launches report here.
 */
package com.dorvodex.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.util.ImageFileUtils;
import com.dorvodex.util.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 实名认证
 */
public class TwoAuthActivity extends HttpActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_left)
    ImageView mIvBaseLeft;
    @BindView(R.id.rb_auth_student)
    RadioButton mRbAuthStudent;
    @BindView(R.id.rb_auth_org)
    RadioButton mRbAuthOrg;
    @BindView(R.id.rg_auth)
    RadioGroup mRgAuth;
    @BindView(R.id.tv_base_right)
    TextView mTvBaseRight;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.V_left)
    View VLeft;
    @BindView(R.id.tv_base_middle)
    TextView mTvBaseMiddle;
    @BindView(R.id.V_right)
    View VRight;
    @BindView(R.id.activity_two_auth)
    ScrollView activityTwoAuth;
    /**
     * Permission request code for the organisation picker; onPermissionsGranted and
     * onPermissionsDenied act only on this code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 102;
    private StudentAuthFragment studentFragment;// 大学生
    private OrgAuthFragment orgFragment;// 机构

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_auth);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
        initListeners();
        initFragments();
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {

        mIvBaseLeft.setOnClickListener(this);
        mTvBaseRight.setOnClickListener(this);
        // Showing and hiding, rather than replacing, keeps both fragments and the input typed into
        // them alive while switching.
        mRgAuth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // 显示选中的表单（大学生或机构），隐藏另一个
                boolean org = i == R.id.rb_auth_org;
                getSupportFragmentManager().beginTransaction()
                        .show(org ? orgFragment : studentFragment).hide(org ? studentFragment : orgFragment).commit();
            }
        });


    }

    /**
     * 初始化布局
     */
    private void initFragments() {
        initTitleBar();
        // After recreation the fragment manager restores both tagged fragments, so they are looked
        // up and reused rather than added again.
        studentFragment = (StudentAuthFragment) getSupportFragmentManager().findFragmentByTag("student");
        orgFragment = (OrgAuthFragment) getSupportFragmentManager().findFragmentByTag("org");
        if (studentFragment != null && orgFragment != null) {
            return;
        }
        studentFragment = StudentAuthFragment.newInstance();
        orgFragment = OrgAuthFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, studentFragment, "student")
                .add(R.id.fl_content, orgFragment, "org")
                .show(studentFragment)
                .hide(orgFragment)
                .commit();

    }

    protected void initTitleBar() {

        mTvBaseMiddle.setText("实名认证");
        mTvBaseMiddle.setVisibility(View.VISIBLE);
        mTvBaseRight.setText("提交");
        mTvBaseRight.setVisibility(View.VISIBLE);
        mTvBaseRight.setTextColor(getResources().getColor(R.color.task_money_color));
    }

    private void startCrop(Uri imageUri) {
        // Crops with guidelines and a fixed aspect ratio; the result returns to onActivityResult
        // under CropImage's crop request code.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true).start(this);
    }

    public void pickImage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // The picker opens only when both permissions are held; otherwise a request goes out, and
        // onPermissionsGranted opens the picker once both are granted.
        if (EasyPermissions.hasPermissions(context,
                perms)) {
            CropImage.startPickImageActivity(TwoAuthActivity.this);
        } else {
            EasyPermissions.requestPermissions(TwoAuthActivity.this,
                    "需要使用相机权限和SD读写权限,拍照并保存图片", REQUEST_CAMERA_PERMISSION,
                    perms);
        }


    }

    private void uploadCroppedImage(final String imagePath) {

        // Compression and upload run off the main thread; the file is overwritten in place and
        // uploaded as side 1 of the organisation form.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ImageFileUtils.compressToFile(ImageFileUtils.loadBitmap(imagePath), imagePath);
                orgFragment.uploadImage(imagePath, 1);

            }
        }).start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are independent: a picked image starts cropping, a crop result is
        // uploaded or its error shown, and every result, whatever its code, also goes to the
        // student fragment.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);
            startCrop(imageUri);
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                String imagePath = result.getUri().getPath();
                uploadCroppedImage(imagePath);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showShortToast(context, "Cropping failed: " + result.getError());
            }
        }
        // StudentAuthFragment implements the interface, so this check only guards against a null
        // field; handleResult ignores codes it does not own and results that are not OK.
        if (studentFragment instanceof TwoAuthActivity.FragmentResultListener) {
            studentFragment.handleResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Runs for new and restored fragments alike, so the organisation form gets this handler
        // again after recreation.
        if (fragment instanceof OrgAuthFragment) {
            ((OrgAuthFragment) fragment).setHandler(handler);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                // Each radio button is checked separately; because the group allows only one
                // checked button, one form submits.
                if (mRbAuthStudent.isChecked()) {
                    studentFragment.submit();
                }
                if (mRbAuthOrg.isChecked()) {
                    orgFragment.submit();
                }
                break;
        }

    }

    /**
     * Carries requests from the organisation fragment; MSG_PICK_IMAGE starts the permission and
     * picker flow.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OrgAuthFragment.MSG_PICK_IMAGE:
                    pickImage();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that none run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                showSettingsDialog(perms, "申请手机拍照功能");
                break;
        }
    }

    private void showSettingsDialog(List<String> perms, String prompt) {
        // The settings dialog appears only when a permission was permanently denied; a plain
        // denial leaves the picker closed.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, prompt)
                    .setTitle("权限申请").setPositiveButton("设置").setNegativeButton("取消", null)
                    .setRequestCode(1)
                    .build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Checked again because the granted callback can report only part of the requested
                // permissions.
                if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    CropImage.startPickImageActivity(TwoAuthActivity.this);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Lets the activity forward results to the student fragment, whose launches go through the
     * activity.
     */
    public interface FragmentResultListener {
        void handleResult(int requestCode, int resultCode, Intent data);
    }
}
