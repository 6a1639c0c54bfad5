/*
 * Collects a feedback text and type, sends them as JSON to the message endpoint, and closes the
 * screen one second after the server reports success. The type comes from the launching intent and
 * the text from the edit box, whose watcher keeps a remaining-characters label current. A submit
 * tap passes the throttle check, then fillFeedback builds the request object and submitFeedback
 * posts it. The reply arrives in processHttpResponse or processOnFailure, which close the progress
 * dialog that submitFeedback opened. An error code of 1000 starts a session refresh, and
 * processLoginForSession then sends the feedback again.
 */
package com.dorvodex.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

//我的反馈
public class FeedBackActivity extends BaseFragmentActivity {

    /**
     * Rebuilt on every fillFeedback call, so a resubmit serializes the text that is in the box at
     * that moment, not the text from the first tap.
     */
    AsopFeedback feedback;
    /**
     * Read from the intent extra in onCreate; fillFeedback replaces a null or empty value with "0"
     * and stores it back here, so later submits reuse that default.
     */
    private String feedbackType;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleText;
    @ViewInject(R.id.id_btn_me_back)
    ImageView backButton;

    @ViewInject(R.id.feedBack)
    EditText feedbackEdit;

    @ViewInject(R.id.lastNumberText)
    TextView remainCountText;
    /**
     * Delay between the success toast and closing the screen, so the toast can be seen before
     * finish runs.
     */
    private long delayMillis = 1000;
    /**
     * Only what code 200 is handled; onFeedbackSuccess posts that message, and handling it
     * finishes the activity. Other codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    finish();
                    break;
            }
        }

        ;
    };


    @OnClick(R.id.btn_submit)
    private void onSubmitClick(View view) {
        // A tap rejected by the throttle check sends nothing and opens no dialog.
        if (ImageUtil.isThrottled1(2000L)) {
            return;
        }
        submitFeedback();
    }

    private void submitFeedback() {
        // Nothing is sent when fillFeedback fails on empty text, because it has already shown the
        // prompt toast.
        if (fillFeedback() && feedback != null) {
            // The whole object, with type, content and optional userId, travels as one JSON string
            // under the condition name feedBackInfo.
            String jsonFeedbackInfo = JSON.toJSONString(feedback);
            HttpRequestBean requestBean = new HttpRequestBean();
            requestBean.setMethod("feedBack");
            requestBean.setHttpUrl(ApiConfig.MSG_URL);
            requestBean.setCondition(jsonFeedbackInfo);
            requestBean.setConditionName("feedBackInfo");
            httpRequest(requestBean, null);
            // This dialog is closed by onFeedbackSuccess, by the fallback branch of
            // processHttpResponse and by processOnFailure; the session-refresh branch does not
            // close it.
            showDialog();
        }
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        gotoBack();
    }

    private boolean fillFeedback() {
        boolean fillSuccess = true;
        feedback = new AsopFeedback();
        if (StringUtils2.isEmpty(feedbackType)) {
            feedbackType = "0";
        }
        feedback.setType(feedbackType);
        String content = feedbackEdit.getText().toString();
        // Text that StringUtils2.isEmpty rejects stops the submit: a toast asks for some text and
        // focus returns to the box so the user can type at once.
        if (StringUtils2.isEmpty(content)) {
            fillSuccess = false;
            toast("怎么着也得写点吧！");
            feedbackEdit.requestFocus();
        } else {
            feedback.setContent(content);
            // The user id is added only when userInfo exists and has a non-empty id; otherwise the
            // feedback is sent without one.
            if (userInfo != null && !StringUtils2.isEmpty(userInfo.getId())) {
                feedback.setUserId(userInfo.getId());
            }
        }
        return fillSuccess;
    }

    private void initTitle() {
        titleText.setText(getResources().getString(R.string.feedback));
    }

    /**
     * Called only from processHttpResponse when the error field is "0"; the activity closes
     * delayMillis later through the handler.
     */
    protected void onFeedbackSuccess() {
        dismissDialog();
        toastForTip("操作成功！");
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 200;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Injection must follow setContentView so the annotated views exist, and must come before
        // initTitle and the watcher below, which use those fields.
        ViewUtils.inject(this);

        Intent intent = getIntent();
        feedbackType = intent.getStringExtra("intentTranslateObject");

        initInfo();
        initTitle();

        feedbackEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // 500 is the limit shown to the user, so with 120 characters typed the label reads
                // 380. The count is not clamped, so 510 characters show -10.
                int remainCount = 500 - s.length();
                remainCountText.setText("你还可以输入" + remainCount + "字");
            }


        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Override
    protected void processHttpResponse(ResponseInfo<String> info, String method) {
        String result = info.result;

        // The reply is parsed as a JSON object; for {"error":0} the value's toString is "0" and
        // the success branch runs.
        Map mapResult = JSON.parseObject(result);
        String errorCode = "";
        if (mapResult.containsKey("error")) {
            errorCode = mapResult.get("error").toString();
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            onFeedbackSuccess();
        } else if (1000 == StringUtils2.toInt(errorCode)) {//会话无效
            autoLoginForCheckSession(new HashMap<String, Object>());
        } else {
            // Any other error code, or a reply with no error field, only closes the dialog and
            // shows no message.
            dismissDialog();
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String method) {
        // A network failure shows the generic operation-error string and leaves the screen open
        // for another try.
        toast(getResources().getString(R.string.operatorError));
        dismissDialog();
    }

    /**
     * Retry after a session refresh. The 2000 ms check guards only the submit tap, so the retry
     * is sent however soon the refresh ends.
     */
    @Override
    protected void processLoginForSession(Map<String, Object> map) {
        submitFeedback();
    }
}
