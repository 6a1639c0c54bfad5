/*
 * Hosts the registration steps in one container, keeping at most one fragment of each kind and
 * switching between them with a transaction that hides both, then adds or shows the target. Steps
 * 0 and 1 map to RegisterFragmentTwo and step 2 to RegisterFragmentFour. The static currentStep
 * records the position, so the back button and back key move back one index and finish at the
 * first step. onCreate also starts two threads that download default boy and girl avatars and hand
 * them to the main thread through a handler, which publishes them in AppConstants.
 */
package com.dorvodex.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.AppConstants;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.setting.ConfigActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewRegisterActivity extends BaseFragmentActivity implements RegisterFragmentFour.ResultListener,RegisterFragmentFour.ActionListener ,RegisterFragmentTwo.Listener {
    /**
     * goBack relies on these values being consecutive, because it moves back by subtracting one.
     */
    private static final int STEP_PHONE = 0;
    private static final int STEP_VERIFY=1;
    private static final int STEP_PASSWORD = 2;
    /**
     * Static, so the value outlives a single instance of this activity; onCreate resets it through
     * showStep(STEP_PHONE).
     */
    private static int currentStep = STEP_PHONE;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleBar;

    @ViewInject(R.id.jump_ovecr_id)
    TextView skipText;

    RegisterFragmentTwo fragmentTwo;
    RegisterFragmentFour fragmentFour;

    String[] registerOptions;

    FragmentManager fragmentManager;

    private static final int MSG_BOY_AVATAR = 200;
    private static final int MSG_GIRL_AVATAR = 201;

    /**
     * Built on the main thread with the no-argument constructor, so messages from the download
     * threads are handled there; each case copies the bitmap field set just before the message
     * into the shared AppConstants default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BOY_AVATAR: {
                    AppConstants.defaultBoyAvatar = boyAvatar;
                    break;
                }

                case MSG_GIRL_AVATAR: {
                    AppConstants.defaultGirlAvatar = girlAvatar;
                    break;
                }
            }
        }
    };

    /**
     * Written by the download threads before they send the matching message; the handler is the
     * only reader.
     */
    private Bitmap boyAvatar = null;
    private Bitmap girlAvatar = null;

    /**
     * Hides whichever fragments exist so that only the one showStep then adds or shows stays
     * visible; a null fragment was never added and is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentTwo != null) {
            transaction.hide(fragmentTwo);
        }

        if (fragmentFour != null) {
            transaction.hide(fragmentFour);
        }

    }

    @OnClick(value = R.id.rl_back_title_id)
    private void onBackClick(View v) {
        goBack();
    }//返回事件

    /*记录现在做到第几步*/
    private void showStep(int step) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        currentStep = step;
        switch (step) {
            case STEP_PHONE:
            case STEP_VERIFY: {
                titleBar.setText("新用户注册");
                // Each fragment is created and added only once; later visits show the existing
                // instance, so its entered text survives moving back and forward.
                if (fragmentTwo == null) {
                    fragmentTwo = new RegisterFragmentTwo();
                    fragmentTwo.setListener(this);
                    transaction.add(R.id.id_fragment_register, fragmentTwo);
                } else {
                    transaction.show(fragmentTwo);
                }
                break;
            }
            case STEP_PASSWORD: {
                titleBar.setText("新用户注册");
                if (fragmentFour == null) {
                    fragmentFour = new RegisterFragmentFour();
                    fragmentFour.setResultListener(this);
                    fragmentFour.setActionListener(this);
                    transaction.add(R.id.id_fragment_register, fragmentFour);
                } else {
                    transaction.show(fragmentFour);
                }
                break;
            }
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // then the change is not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(value = R.id.textView_jump)
    private void onLoginClick(View v) {
        Intent intent = new Intent();
        // registerStep is set to 1 by RegisterFragmentTwo.validateInput; values 1 to 3 open
        // MainActivity, and CLEAR_TOP removes activities above an existing MainActivity in the
        // task.
        if(com.dorvodex.config.AppConstants.registerStep ==1){
            intent.setClass(this, MainActivity.class);
        }else if(com.dorvodex.config.AppConstants.registerStep ==2){
            intent.setClass(this, MainActivity.class);
        }else if(com.dorvodex.config.AppConstants.registerStep ==3){
            intent.setClass(this, MainActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }//跳过事件


    private void goBack() {
        // An open dialog on the second fragment takes priority: back closes it, clears both
        // references so the next back changes pages, and restores full window alpha.
        if(fragmentFour != null && (fragmentFour.chooseDialog != null || fragmentFour.cancelDialog != null)) {
            if (fragmentFour.chooseDialog != null) fragmentFour.chooseDialog.dismiss();
            if (fragmentFour.cancelDialog != null) fragmentFour.cancelDialog.dismiss();
            fragmentFour.chooseDialog = null;
            fragmentFour.cancelDialog = null;
            setBackgroundAlpha(1f);
        } else {
            skipText.setVisibility(View.GONE);
            // Example: after onSecondStepDone the step is 2; back shows step 1 (still
            // RegisterFragmentTwo), back again shows step 0, and a third back finishes the
            // activity.
            if (currentStep != STEP_PHONE)
                showStep(currentStep - 1);
            else
                this.finish();
        }
    }//返回一个页面的点击事件

    @Override
    public void onAction() {
        Intent intent = new Intent();
        // ConfigActivity is opened with an extra whose key and value are the same literal.
        intent.putExtra("lookyhxy", "lookyhxy");
        intent.setClass(this, ConfigActivity.class);
        startActivity(intent);
    }

    /*页面跳转*/
    @Override
    public void onResult(int result) {
        Intent intent = new Intent();
        // Result values 1 to 3 lead to MainActivity with CLEAR_TOP, the same way the skip handler
        // does.
        if(result ==1){
            intent.setClass(this, MainActivity.class);
        }else if(result ==2){
            intent.setClass(this, MainActivity.class);
        }else if(result ==3){
            intent.setClass(this, MainActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consumes the back key so the system does not finish the activity directly; goBack
            // picks between closing dialogs, stepping back and finishing.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }//安卓自带的返回键事件

    /**
     * Blocks on network I/O, so it must run off the main thread, as the threads in onCreate do; a
     * stream that decodes to no bitmap sends no message, exceptions are printed and swallowed, and
     * the stream is closed in finally.
     */
    public void loadAvatar(String url, boolean isBoy) {
        InputStream is = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection httpConn = (HttpURLConnection) imageUrl.openConnection();
            // Only the connect timeout is set, to 6000 ms; no read timeout is set here.
            httpConn.setConnectTimeout(6000);
            httpConn.setDoInput(true);
            httpConn.setUseCaches(false);

            is = httpConn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap != null) {
                if (true == isBoy) {
                    boyAvatar = bitmap;

                    Message msg = new Message();
                    msg.what = MSG_BOY_AVATAR;
                    handler.sendMessage(msg);
                } else {
                    girlAvatar = bitmap;

                    Message msg = new Message();
                    msg.what = MSG_GIRL_AVATAR;
                    handler.sendMessage(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onSecondStepDone() {
       // Jumps straight to step 2 once RegisterFragmentTwo has validated its input.
       showStep(STEP_PASSWORD);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the user that RegisterFragmentTwo stored in App.currentUser, so leaving
        // registration through finish discards the partly filled user.
        App.currentUser = null;
    }//结束方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Injection has to come before showStep, which writes to titleBar.
        ViewUtils.inject(this);
        initBitmap();
        registerOptions = getResources().getStringArray(R.array.user_register);
        showStep(STEP_PHONE);

        // The two downloads run on separate threads and may finish in either order; each publishes
        // through its own message type.
        new Thread() {
            @Override
            public void run() {
                loadAvatar("http://image.avatars.example/files/avatar/boy.png", true);
            }
        }.start();

        new Thread() {
            @Override
            public void run() {
                loadAvatar("http://image.avatars.example/files/avatar/girl.png", false);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops avatar messages still queued at this point; a download that finishes later still
        // posts its message.
        handler.removeCallbacksAndMessages(null);
    }
}
