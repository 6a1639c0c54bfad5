package com.dorvodex.activity.setting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * Edits the profile description and posts it to the server. On success it replaces App.currentUser
 * and closes after a short delay.
 */
public class IndentityDesActivity extends HttpActivity implements View.OnClickListener {
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tv_base_middle)
    TextView mTvMiddle;
    @BindView(R.id.content)
    EditText mEtContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 20);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();
        // Keeps the soft keyboard open on entry so typing starts in the focused field at once.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mTvMiddle.setText("个人信息");

        tvBaseRight.setText("完成");
        tvBaseRight.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.task_money_color));
        // Only user type "1" preloads userDescription; every other type preloads orgIntro.
        String des = userInfo.getOrgIntro();
        if (TextUtils.equals(userInfo.getUserType(),"1")){
            des = userInfo.getUserDescription();
        }
        if (TextUtils.isEmpty(des)){
            mEtContent.setHint("编辑个人简介（60字）");
        }else{
            mEtContent.setText(des);
            // Puts the cursor after the preloaded text, e.g. 12 characters gives selection 12.
            mEtContent.setSelection(des.length());
        }
        // The filter is added after setText, so preloaded text longer than 60 characters stays
        // whole; only later edits are capped at 60.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
    }
    @OnClick({R.id.iv_base_left, R.id.tv_base_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_left:
                this.finish();
                break;
            case R.id.tv_base_right:
                String content = mEtContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(getApplicationContext(), "提交的个人简介不可以为空");
                } else {
                    // userInfo is changed before the request, so it holds the new text even when
                    // the save fails.
                    userInfo.setUserDescription(content);
                    submitDescription();
                }
                break;
        }
    }
    private void submitDescription(){
        RequestParams params = new RequestParams();
        // The whole userInfo object is serialised to JSON and sent through CryptUtils.encrypt as
        // one field.
        params.addBodyParameter("userInfo",CryptUtils.encrypt(JSON.toJSONString(userInfo)));
        params.addBodyParameter("source","android");
        if (isLogin())
            params.addBodyParameter("token",userInfo.getToken());
        HttpUtils httpUtils = new HttpUtils();
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MODIFY_USER_DESC_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                ToastUtils.showShortToast(getApplicationContext(),"网络超时");
            }
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                onSaveResult(responseInfo.result);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    private void onSaveResult(String result) {
        // Success is errorCode exactly "0". A missing key leaves it empty, which counts as
        // failure.
        Map<String, Object> map = (Map<String, Object>) JSON.parseObject(result);
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }

        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            ToastUtils.showShortToast(getApplicationContext(),"个人简介保存成功");
            // Type "3" mirrors the description into orgIntro, the field initView preloads for
            // non-"1" types.
            if (TextUtils.equals(userInfo.getUserType(),"3")){
                userInfo.setOrgIntro((userInfo.getUserDescription()));
            }
            App.currentUser = userInfo;
            // The 500 ms delay lets the success toast appear before the keyboard is hidden and the
            // activity closes.
            mEtContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageUtil.hideKeyboardView(mEtContent);
                    finish();
                }
            }, 500);

        } else {
            ToastUtils.showShortToast(getApplicationContext(),"个人简介保存失败");
        }
    }
}
