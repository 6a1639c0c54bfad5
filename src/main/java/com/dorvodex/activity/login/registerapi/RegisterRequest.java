/*
 * Submits the registration form and turns the reply into either a token for the registration page
 * or a localized error toast. submitRegister builds the request with buildRegisterParams, which
 * fills an AsopUserExt from the form, encodes the password, serializes the object to JSON and
 * encrypts it into a single userInfo field. On both success and transport failure the reply
 * handler closes the page's dialog first. handleRegisterResponse then reads the error field and
 * dispatches on its value.
 */
package com.dorvodex.activity.login.registerapi;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorvodex.R;
import com.dorvodex.activity.login.ActivityRegisterTwoPage;
import com.dorvodex.activity.login.registerform.RegisterForm;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.PasswordEncoder;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * 注册请求处理类
 *
 * 封装用户注册的HTTP请求逻辑。
 * 被ActivityRegisterTwoPage用于提交注册数据。
 */
public class RegisterRequest {

    /** 所属Activity引用 */
    ActivityRegisterTwoPage activity;

    /**
     * 构造函数
     *
     * @param activity 注册页面Activity实例
     */
    public RegisterRequest(ActivityRegisterTwoPage activity) {
        this.activity = activity;
    }

    /**
     * 执行注册
     *
     * 使用POST请求提交用户注册数据到服务器。
     *
     * @param form 注册表单数据
     */
    public void submitRegister(RegisterForm form) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = buildRegisterParams(form);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_ALT_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                activity.dismissDialog();
                Toast.makeText(activity, "请求出错!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // The dialog is dismissed before parsing, so it closes even if the body is not
                // valid JSON and parsing throws.
                activity.dismissDialog();
                handleRegisterResponse(response.result);
            }
        });
    }

    /**
     * 处理注册响应
     *
     * 根据错误码分发注册结果，非0错误码提示对应的文案。
     *
     * @param message 响应消息字符串
     */
    private void handleRegisterResponse(String message) {
        Map responseMap = JSON.parseObject(message);
        String token = "";
        String errorCode = "";
        // This endpoint reports status under error, not errorCode; a missing key leaves errorCode
        // empty, and that case falls through to the final branch.
        if (responseMap.containsKey("error")) {
            errorCode = responseMap.get("error").toString();
        }

        // 错误码处理
        if ("0".equals(errorCode)) {
            if (responseMap.containsKey("content")) {
                token = responseMap.get("content").toString();
            }
            // Status 0 with an empty or missing content still fails, and it shows the code303 text
            // rather than the generic code500 text.
            if (!StringUtils2.isEmpty(token)) {
                activity.onRegisterResponse(token);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.code303), Toast.LENGTH_SHORT).show();
            }
        } else if ("301".equals(errorCode)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.code301), Toast.LENGTH_SHORT).show();
        } else if ("302".equals(errorCode)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.code302), Toast.LENGTH_SHORT).show();
        } else if ("303".equals(errorCode)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.code303), Toast.LENGTH_SHORT).show();
        } else if ("304".equals(errorCode)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.code304), Toast.LENGTH_SHORT).show();
        } else {
            // Any status not listed, including an empty one, ends here; for example, error 305
            // shows the code500 text.
            Toast.makeText(activity, activity.getResources().getString(R.string.code500), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 构建注册请求参数
     *
     * 将用户信息封装为AsopUserExt对象，对密码编码并加密用户信息。
     *
     * @param form 注册表单数据
     * @return 请求参数
     */
    private RequestParams buildRegisterParams(RegisterForm form) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("method", "register");
        AsopUserExt asopUserExt = new AsopUserExt();
        asopUserExt.setNickName(form.nickName);
        asopUserExt.setSex(form.sex);
        asopUserExt.setPhone(form.phone);
        // Only the password is transformed before serialization; the other form fields are copied
        // as given.
        asopUserExt.setPassword(PasswordEncoder.encode(form.password));
        asopUserExt.setAvatarSrc(form.avatarSrc);
        asopUserExt.setYanzhengCode(form.verifyCode);
        // These four fields are constant for every request built here and are not taken from the
        // form.
        asopUserExt.setIsValidate("1");
        asopUserExt.setUserType("1");
        asopUserExt.setCollegeId("");
        asopUserExt.setInviteCode("");
        String userInfo = JSON.toJSONString(asopUserExt);
        params.addBodyParameter("source", "android");
        // The whole serialized user object is encrypted as one string, so nickname, phone and
        // password travel only inside userInfo, while source stays in plain text.
        params.addBodyParameter("userInfo", CryptUtils.encrypt(userInfo));
        return params;
    }

}
