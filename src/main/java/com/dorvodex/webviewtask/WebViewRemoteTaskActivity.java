package com.dorvodex.webviewtask;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvodex.helper.ImagePicker;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.helper.PermissionRequester;
import com.dorvodex.model.register.RegisterModel;
import com.dorvodex.model.register.RegisterModelImpl;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

public class WebViewRemoteTaskActivity extends WebViewTaskBase implements ImagePicker.PickerCallback, RegisterModel.ImageUploadCallback {

    private String pickedImagePath;

    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionRequester.create(0).requestPermissions(this);

        // A missing extra reads as 0, which selects the application page. Any other value leaves
        // both the title and pageUrl as they are.
        int pageType = getIntent().getIntExtra("web_view_intent_tag",0);

        switch (pageType){
            case 0:
                setTitleBar("申请");
                pageUrl = "http://h5.example/application.html";
                break;
            default:
                break;
        }
        // Must come before the client setup and loadPageUrl, since initWebView is where webView is
        // created.
        initWebView(webContainer);
        // 设置Web视图
        if (Build.VERSION.SDK_INT >= 24) {
            setWebViewClientApi21();
        } else {
            setWebViewClientLegacy();
        }

        // 加载页面
        loadPageUrl();
    }

    //选择图片
    public void openPicker() {

        ImagePicker.create(this, this)
                .setCropEnabled(true)
                .openImagePicker();
    }

    @Override
    public void onPicked(String imagePath) {
        ImagePicker.create(this, this);
        ImagePicker.release();
        // The path is stored so returnResult can send it back with the uploaded URL. The loading
        // indicator stays up until onSuccess or onUploadError hides it.
        if (StringUtils.isValid(imagePath)) {
            this.pickedImagePath = imagePath;
            LoadingHelper.getInstance().show(this,"WebViewRemoteTaskActivity");
            RegisterModelImpl.getInstance().uploadCodeImage(this, imagePath, this);
        }else{
            ToastUtils.showToast(this,"您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像");
        }
    }

    @Override
    public void onCancelled() {
        ToastUtils.showToast(this,"您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to a picker built with this activity as its callback, so picking can
        // finish through onPicked or onCancelled.
        ImagePicker picker = ImagePicker.create(this, this);
        picker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(String picUrl) {
        LoadingHelper.getInstance().hide();
        returnResult(picUrl);
    }

    @Override
    public void onUploadError(String errorMess) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(this, errorMess);
    }

    /**
     * Intercepts js:// URLs from the page to open the image picker.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setWebViewClientApi21() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean res = false;
                if (request.getUrl().getScheme().equals("js")) {

                    if (request.getUrl().getAuthority().equals("hy_ww_first")) {
                        selectedIndex = 0;
                        openPicker();
                        res = true;
                    } else if (request.getUrl().getAuthority().equals("hy_ww_second")) {
                        selectedIndex = 1;
                        openPicker();
                        res = true;
                    }
                }
                if (!res) res = super.shouldOverrideUrlLoading(view, request);
                return res;
            }
        });
    }

    /**
     * Intercepts js:// URLs from the page to open the image picker.
     */
    private void setWebViewClientLegacy() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Does the same matching as the request-based client, on a URL string parsed with
                // Uri.parse.
                boolean res = false;
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("js")) {

                    if (uri.getAuthority().equals("hy_ww_first")) {
                        selectedIndex = 0;
                        openPicker();
                        res = true;
                    } else if (uri.getAuthority().equals("hy_ww_second")) {
                        selectedIndex = 1;
                        openPicker();
                        res = true;
                    }
                }
                if (!res) res = super.shouldOverrideUrlLoading(view, url);
                return res;
            }
        });
    }

    /**
     * Passes the upload result back to the page's returnResult function.
     * @param uploadedUrl uploaded picture url
     */
    private void returnResult(String uploadedUrl) {
        // Each value is wrapped in double quotes. For example, slot 1, path /a.jpg and URL u
        // produce returnResult("1", "/a.jpg" , "u").
        String jsArgs = "\"" + selectedIndex + "\", \"" + this.pickedImagePath + "\" , \"" + uploadedUrl + "\"";
            if (webView != null) {
                webView.loadUrl("javascript:returnResult(" + jsArgs + ")");
            }
    }
}
