/*
 * Uploads one image file as a multipart POST and reports the outcome to the registration page that
 * created it. uploadImage builds the form with buildUploadParams and sends it asynchronously. A
 * non-empty reply goes to handleUploadResponse, which parses the JSON and either passes the
 * returned address to the page's onAvatarUploaded or closes the page's dialog and shows a failure
 * toast. Every failure path here calls dismissDialog; the success path with an address does not,
 * and leaves that to onAvatarUploaded.
 */
package com.dorvodex.activity.login.registerapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvodex.activity.login.ActivityRegisterTwoPage;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 图片上传工具类
 *
 * 封装图片文件上传的HTTP请求逻辑。
 * 被ActivityRegisterTwoPage用于上传图片。
 */
public class ImageUploader {

    /** 所属Activity引用 */
    ActivityRegisterTwoPage activity;

    /**
     * 构造函数
     *
     * @param activity 注册页面Activity实例
     */
    public ImageUploader(ActivityRegisterTwoPage activity) {
        this.activity = activity;
    }

    /**
     * 上传图片
     *
     * 上传单张图片到服务器，使用多部分表单格式。
     *
     * @param file 待上传的图片文件
     */
    public void uploadImage(File file) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(30000);  // 30秒超时

        RequestParams params = buildUploadParams(file);
        // The callback runs asynchronously, so uploadImage returns before any result arrives.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://image.upload.example:7002/uploadweb/imgUpload/taskImg", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                activity.dismissDialog();
                ToastUtils.showShortToast(activity, "上传图片失败:" + message);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String result = response.result;
                // An empty body counts as a failure, like a transport error, but the toast carries
                // no server message.
                if (!TextUtils.isEmpty(result)) {
                    handleUploadResponse(result);
                } else {
                    activity.dismissDialog();
                    ToastUtils.showShortToast(activity, "上传图片失败");
                }
            }
        });
    }

    /**
     * 构建上传请求参数
     *
     * @param file 待上传的图片文件
     * @return 请求参数
     */
    private RequestParams buildUploadParams(File file) {
        RequestParams params = new RequestParams();
        // The file and the other fields go into the multipart body, while method is added to the
        // query string and travels in the URL.
        params.addBodyParameter("codeImg", file);  // 图片字段名
        params.addQueryStringParameter("method", "publishTaskImg");
        params.addBodyParameter("source", "android");
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * 处理上传响应
     *
     * 上传成功后将图片地址回调给activity。
     *
     * @param message 响应消息字符串
     */
    private void handleUploadResponse(String message) {
        String imgUrl = "";
        // A body that is not valid JSON makes this parse throw inside the callback.
        Map responseMap = JSON.parseObject(message);
        String errorCode = "";

        if (responseMap.containsKey("errorCode")) {
            // toString makes a numeric 0 and a string "0" compare the same in the check below.
            errorCode = responseMap.get("errorCode").toString();
        }

        // A missing errorCode leaves the string empty, so a reply like {"data":"x"} is treated as
        // a failure; only errorCode 0 counts as success.
        if (StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode)) {
            // 上传失败
            activity.dismissDialog();
            ToastUtils.showShortToast(activity, "上传图片失败");
        } else {
            // 上传成功，获取图片URL
            if (responseMap.containsKey("data")) {
                imgUrl = responseMap.get("data").toString();
            }
            // With errorCode 0 but no data, neither branch runs: the dialog stays open and no
            // toast appears.
            if (!StringUtils2.isEmpty(imgUrl)) {
                activity.onAvatarUploaded(imgUrl);
            }
        }
    }

    /**
     * 将路径列表转换为文件数组
     *
     * 将ArrayList<String>类型的图片路径转换为File对象数组。
     *
     * @param paths 图片路径列表
     * @return File对象数组，列表为空时返回null
     */
    private File[] toFileArray(ArrayList<String> paths) {
        // Returns null rather than an empty array for a null or empty list; otherwise it makes one
        // File per path in list order, without checking that the paths exist.
        File[] files = null;
        if (paths != null && paths.size() > 0) {
            int size = paths.size();
            files = new File[size];
            for (int i = 0; i < size; i++) {
                File f = new File(paths.get(i));
                files[i] = f;
            }
        }
        return files;
    }

}
