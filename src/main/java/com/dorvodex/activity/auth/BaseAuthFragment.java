/*
 * Shared base for the real-name forms. uploadImage posts one ID image as a multipart file and, on
 * errorCode "0" with data present, passes the returned image address to the subclass's
 * onImageSelected. submitAuth serialises the form map to JSON in a content field and sends it
 * through the base fragment's httpRequest. The response arrives in processHttpResponse and goes to
 * onAuthResult unparsed. Subclasses are responsible for parsing the result and for closing the
 * progress dialog on success.
 */
package com.dorvodex.activity.auth;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * 实名认证表单（大学生、机构）的公共部分：上传证件图片、提交认证信息。
 * 上传成功后把服务器返回的图片地址交给 onImageSelected，提交的结果交给 onAuthResult。
 */
public abstract class BaseAuthFragment extends BaseFragement {

    /**
     * 图片上传成功，path 为服务器返回的图片地址，side 为图片序号（1 正面，2 反面）
     */
    public abstract void onImageSelected(String path, int side);

    /**
     * 认证信息提交后服务器返回的内容
     */
    public abstract void onAuthResult(String obj);

    /**
     * 上传一张证件图片，字段名为 codeImg + 序号
     */
    public void uploadImage(String imagePath, final int side) {
        RequestParams params = new RequestParams();
        // The field name carries the side number; for example, side 2 sends codeImg2. The same
        // side value comes back through onImageSelected, so the subclass knows which slot to fill.
        params.addBodyParameter("codeImg" + side, new File(imagePath));
        params.addQueryStringParameter("method", "publishTaskImg");
        if (isLogin()) {
            // Without a logged-in user, the upload is sent with no token.
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("source", "android");
        params.addBodyParameter("ver", "2.3.0");
        // 30000 is the xUtils HttpUtils connection timeout in milliseconds.
        HttpUtils httpUtils = new HttpUtils(30000);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.IMAGE_UPLOAD_URL + "codeImg", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissDialog();
                        Map map = JSON.parseObject(responseInfo.result);
                        // A missing errorCode key gives an empty code, which is treated as
                        // failure. On failure the subclass gets no callback; only the dialog is
                        // dismissed.
                        String errorCode = map != null && map.containsKey("errorCode") ? map.get("errorCode").toString() : "";
                        if ("0".equals(errorCode) && map.get("data") != null) {
                            onImageSelected(map.get("data").toString(), side);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissDialog();
                    }
                });
    }

    /**
     * 提交实名认证信息，参数加密后放在 content 里
     */
    public void submitAuth(TreeMap<String, Object> submitParams) {
        HttpRequestBean http = new HttpRequestBean();
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("source", "android");
        // Unlike uploadImage, this reads userInfo without checking login, so it needs a logged-in
        // user.
        paramMap.put("userId", userInfo.getId());
        paramMap.put("token", userInfo.getToken());
        http.setConditionName("content");
        // submitParams is a TreeMap, so its entries iterate in key order when serialised.
        http.setCondition(JSON.toJSONString(submitParams));
        http.setParamMap(paramMap);
        http.setLogin(true);
        http.setHttpUrl(ApiConfig.REAL_NAME_AUTH_URL);
        showDialog();
        httpRequest(http, null);
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String HttpType) {
        // Every response that arrives here reaches onAuthResult, including server-side error
        // codes. The dialog stays up until the subclass dismisses it.
        onAuthResult(responseInfo.result);
    }

    @Override
    protected void processOnFailure(HttpException arg0, String arg1, String HttpType) {
        dismissDialog();
    }
}
