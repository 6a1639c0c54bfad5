/*
 * Organisation real-name form. It collects an organisation name, a licence number and a licence
 * photo, then submits them with userAuthType "2". Tapping the photo only sends MSG_PICK_IMAGE
 * through the handler given by the host activity; the activity does the picking and calls
 * uploadImage. The uploaded address comes back through onImageSelected and is kept until submit.
 * If setHandler has not been called, photo taps do nothing. onAuthResult closes the dialog and
 * maps error code "0" to success, "316" to a duplicate-licence message, and anything else to a
 * generic failure.
 */
package com.dorvodex.activity.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dorvodex.R;
import com.dorvodex.util.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 机构实名认证表单：机构名称、营业执照号、营业执照照片。
 * 点击照片时通过 handler 让 TwoAuthActivity 打开图片选择和裁剪，裁剪后的图片由 activity 调 uploadImage 上传。
 */
public class OrgAuthFragment extends BaseAuthFragment implements View.OnClickListener {

    /** TwoAuthActivity 收到这个消息后打开图片选择 */
    static final int MSG_PICK_IMAGE = 1000010;

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Activity activity;
    private Handler handler;
    private View rootView;
    private EditText orgNameEdit;
    private EditText licenseNumEdit;
    private ImageView licenseImage;
    //上传后的营业执照图片地址
    private String licenseImgUrl;

    public static OrgAuthFragment newInstance() {
        OrgAuthFragment fragment = new OrgAuthFragment();
        // The arguments carry nothing; the empty Bundle only makes getArguments() non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_org_auth, container, false);
        initBitmap();
        initInfo();
        orgNameEdit = (EditText) rootView.findViewById(R.id.et_org_name);
        licenseNumEdit = (EditText) rootView.findViewById(R.id.et_org_license_num);
        licenseImage = (ImageView) rootView.findViewById(R.id.iv_org_license);
        licenseImage.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // A tap before a handler is set is ignored.
        if (view.getId() == R.id.iv_org_license && handler != null) {
            handler.sendEmptyMessage(MSG_PICK_IMAGE);
        }
    }

    @Override
    public void onImageSelected(final String path, int side) {
        // The address is stored at once, so submit can see it before the image has been displayed.
        licenseImgUrl = path;
        // post runs the display on the UI thread through the view's message queue.
        licenseImage.post(new Runnable() {
            @Override
            public void run() {
                licenseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(licenseImage, path);
            }
        });
    }

    /**
     * 提交审核
     */
    public void submit() {
        String orgName = orgNameEdit.getText().toString();
        // The checks follow form order and stop at the first gap, focusing that field. Text made
        // only of spaces counts as filled.
        if (TextUtils.isEmpty(orgName)) {
            ToastUtils.showShortToast(activity, "请填写机构名称");
            orgNameEdit.requestFocus();
            return;
        }
        String licenseNum = licenseNumEdit.getText().toString();
        if (TextUtils.isEmpty(licenseNum)) {
            ToastUtils.showShortToast(activity, "请填写营业执照号");
            licenseNumEdit.requestFocus();
            return;
        }
        // Stays empty until an upload succeeds, so a failed or never-started upload blocks
        // submission.
        if (TextUtils.isEmpty(licenseImgUrl)) {
            ToastUtils.showShortToast(activity, "请上传营业执照图片");
            return;
        }
        TreeMap<String, Object> submitParams = new TreeMap<>();
        submitParams.put("userAuthType", "2");
        submitParams.put("orgName", orgName);
        submitParams.put("licenseCode", licenseNum);
        submitParams.put("licenseImgUrl", licenseImgUrl);
        submitAuth(submitParams);
    }

    @Override
    public void onAuthResult(String obj) {
        Map<String, Object> result = JSON.parseObject(obj);
        // A missing errorCode gives "", which falls through to the generic failure toast.
        String status = result != null && result.containsKey("errorCode") ? result.get("errorCode").toString() : "";
        dismissDialog();
        // On success a dialog appears. Only tapping its confirm button sets the cached user's
        // authStatus to "2" and closes the host activity.
        if ("0".equals(status)) {
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_auth_sucess, null);
            new AlertDialog.Builder(activity).setView(dialogView).show();
            dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userInfo.setAuthStatus("2");
                    activity.finish();
                }
            });
        } else if ("316".equals(status)) {
            ToastUtils.showShortToast(activity, "机构营业执照号重复");
        } else {
            ToastUtils.showShortToast(activity, "实名认证信息上传失败");
        }
    }
}
