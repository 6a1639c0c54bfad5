/*
 * Shows a progress dialog whose content is a custom layout holding a frame-by-frame image
 * animation and a line of text. The constructor only stores the message and the animation
 * resource. The views are looked up and the animation is started in onCreate, so no view exists
 * until the dialog is first created. The static create factory supplies the default frame
 * animation and the cancelable flag.
 */
package com.dorvodex.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvodex.R;

public class LoadingDialog extends ProgressDialog {
    private String message;
    /**
     * loading文本控件
     */
    private TextView loadingText;
    /**
     * loading图片控件
     */
    private ImageView loadingImage;
    /**
     * 要播放的Loading动画帧
     */
    private int backgroundRes;
    /**
     * loading动画
     */
    private AnimationDrawable animation;

    public LoadingDialog(Context context, String message, int backgroundRes) {
        super(context, R.style.ProgressDialogTheme);
        this.message = message;
        this.backgroundRes = backgroundRes;
    }

    /**
     * 带默认加载动画的对话框，cancelable 决定能否按返回键取消
     */
    public static LoadingDialog create(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, message, R.drawable.frame_daydayup);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        setContentView(R.layout.progress_gnl_dialog);
        loadingText = (TextView) findViewById(R.id.loadingTv);
        loadingImage = (ImageView) findViewById(R.id.loadingIv);
    }

    /**
     * 开始播放动画
     */
    private void startAnimation() {
        loadingImage.setBackgroundResource(backgroundRes);
        // The cast requires backgroundRes to be an animation-list drawable; any other kind of
        // drawable makes getBackground return something that is not an AnimationDrawable, and the
        // cast throws.
        animation = (AnimationDrawable) loadingImage.getBackground();
        // Starting is deferred to the view's message queue so it runs after the view is attached;
        // an AnimationDrawable started during onCreate may not animate.
        loadingImage.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
        loadingText.setText(message);
    }

    /**
     * 设置文本信息
     *
     * @param text
     */
    public void setLoadingText(String text) {
        // loadingText is only assigned by initViews during onCreate, so this must not be called
        // before the dialog has been created.
        loadingText.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because startAnimation uses both views it assigns.
        initViews();
        startAnimation();
    }

}
