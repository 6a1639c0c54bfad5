/*
 * Sends a private message from the current user to a receiver UserInfo passed in the
 * "intentTranslateObject" extra. The send button checks for non-blank text and builds an
 * AsopInbox, and sendInboxRequest posts it as "inboxInfo" to the addInbox method at
 * ApiConfig.MSG_URL. On error "0", processHttpResponse decrypts the returned content, and
 * onSendSuccess clears the input and closes the screen a second later through the handler. On
 * error 1000 it re-logs in with the pending inbox, and processLoginForSession sends that inbox
 * again.
 */
package com.dorvodex.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopInbox;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class InboxActivity extends BaseFragmentActivity {
    
    @ViewInject(R.id.id_btn_me_back)
    ImageView backButton;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;
    @ViewInject(R.id.content)
    EditText contentInput;
    
    /**
     * Text captured by validateInput and read by sendInbox.
     */
    String content;
    /**
     * Receiver taken from the intent; onCreate closes the screen when it is absent.
     */
    UserInfo receiver;
    /**
     * Last inbox handed to sendInboxRequest, kept so it can be resent after re-login.
     */
    AsopInbox inbox;
    @OnClick(R.id.right_text)
    private void sendInbox(View v){
        
        // Because of the short-circuit, a repeat tap reported by ImageUtil.isQuickClick(2000L)
        // returns before validateInput runs. validateInput has to run before the inbox is built,
        // because it fills content.
        if(ImageUtil.isQuickClick(2000L) || !validateInput()){
            return;
        }
        
        AsopInbox inbox = new AsopInbox();
        inbox.setContent(content);
        inbox.setPublisherId(userInfo.getId());
        inbox.setReceiverId(receiver.getId());
        // New messages are always sent with readed set to "0".
        inbox.setReaded("0");
        
        sendInboxRequest(inbox);
        
    }
    /**
     * Copies the EditText into content. Blank text shows a toast, focuses the input and returns
     * false.
     */
    private boolean validateInput(){
        content = contentInput.getText().toString();
        boolean isValidate = true;
        
        if(StringUtils2.isBlank(content)){
            toast("怎么着也得写点吧！");
            contentInput.requestFocus();
            isValidate = false;
            return isValidate;
        }
        return isValidate;
    }
    private long delayMillis = 1000;
    /**
     * Message 200, posted by onSendSuccess after delayMillis (1000 ms), finishes the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
            case 200:
                finish();
                break;
            default:
                break;
            }
        }
    };
    
    private void showTitle(){
        titleView.setText(getResources().getString(R.string.privateLetterDesc));
    }
    @SuppressWarnings("unused")
    @OnClick(R.id.id_btn_me_back)
    private void backClick(View v){
        gotoBack();
    }
    private void sendInboxRequest(AsopInbox inbox){
        this.inbox = inbox;
        // inbox is stored before the null check, so a null send replaces the retry copy and sends
        // nothing.
        if(inbox == null ){
            return;
        }
        String jsonCondition = JSON.toJSONString(inbox);
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setCondition(jsonCondition);
        requestBean.setHttpUrl(ApiConfig.MSG_URL);
        requestBean.setMethod("addInbox");
        requestBean.setConditionName("inboxInfo");
        httpRequest(requestBean, null);
        showDialog();
    }
    
    /**
     * Dismisses the dialog, clears the input, and closes the screen after delayMillis, so the
     * success toast shows before the activity ends.
     */
    protected void onSendSuccess(AsopInbox inbox){
        dismissDialog();
        toastForTip("发送成功！");
        contentInput.setText("");
        
        Message seccessMsg = Message.obtain();
        seccessMsg.what = 200;
        handler.sendMessageDelayed(seccessMsg, delayMillis);
    }
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.inbox_add);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        ViewUtils.inject(this);
        initInfo();
        receiver = (UserInfo)getIntent().getSerializableExtra("intentTranslateObject");
        // A missing extra closes the screen at once, before any send button can be used.
        if(receiver == null){
            finish();
        }else{
            showTitle();
        }
    }
    @Override
    protected void processLoginForSession(Map<String, Object> params) {
        // Runs after autoLoginForCheckSession completes. Only type "add" resends, using the inbox
        // stored in params by processHttpResponse.
        AsopInbox inbox = params.containsKey("inbox")?(AsopInbox)params.get("inbox"):null ;
        String type = params.containsKey("type")?(String)params.get("type"):"";
        if("add".equals(type)){
            sendInboxRequest(inbox);
        }
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void processHttpResponse(ResponseInfo<String> arg0, String fullContent) {
        String result = arg0.result;
        Map<String, Object> map = JSON.parseObject(result);
        // Any code other than "0" is a failure: 1000 starts re-login with the pending inbox, and
        // any other code is shown in a toast.
        String errorCode = map.containsKey("error")? map.get("error").toString():"";
        if(StringUtils2.isBlank(errorCode)
                || !"0".equals(errorCode)){
            //1000 表示出现token过期
            if(1000 == StringUtils2.parseIntSafe(errorCode)){
                Map<String,Object> params = new HashMap<String, Object>();
                params.put("inbox", inbox);
                params.put("type", "add");
                autoLoginForCheckSession(params);
            }else{
                toast("发送失败："+errorCode);
                dismissDialog();
            }
            return;
        }
        
        //process success response
        String content = map.containsKey("content")?map.get("content").toString():"";
        // Success needs non-blank content. Missing content, or a decrypt or parse exception, shows
        // operatorError and sends nothing again.
        if(StringUtils2.isBlank(content)){
            toast(getResources().getString(R.string.operatorError));
            dismissDialog();
            return;
        }
        try{
            setCryptPassword();
            String plainText = CryptUtils.decrypt(content);
            AsopInbox inbox = JSON.parseObject(plainText, AsopInbox.class);
            onSendSuccess(inbox);
        }catch(Exception e){
            toast(getResources().getString(R.string.operatorError));
            dismissDialog();
        }
    }
    @Override
    protected void processOnFailure(HttpException arg0, String arg1,String type) {
        toast(getResources().getString(R.string.operatorError));
        dismissDialog();
    }
}
