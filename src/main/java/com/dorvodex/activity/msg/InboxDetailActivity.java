/*
 * Displays one received private message, passed as an AsopInboxDb in the "intentTranslateObject"
 * extra, and reports it as read to the server. onCreate closes the screen when the extra is
 * missing; otherwise bindView fills the views and calls markRead. markRead is a direct xUtils POST
 * whose result is ignored except for error 1000, which starts autoLoginForCheckSession;
 * processLoginForSession then calls markRead again. Tapping the user panel opens InboxActivity
 * addressed to the message's publisher.
 */
package com.dorvodex.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.AsopInboxDb;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class InboxDetailActivity extends BaseFragmentActivity {
    
    @ViewInject(R.id.id_btn_me_back)
    ImageView backButton;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;
    @ViewInject(R.id.content)
    TextView contentView;
    @ViewInject(R.id.right_text)
    TextView rightText;
    @ViewInject(R.id.time)
    TextView timeView;
    @ViewInject(R.id.nickName)
    TextView nickNameView;
    @ViewInject(R.id.userAvatar)
    ImageView userAvatar;
    @ViewInject(R.id.redvip)
    ImageView redVipIcon;
    @ViewInject(R.id.yellowvip)
    ImageView yellowVipIcon;
    @ViewInject(R.id.bluevip)
    ImageView blueVipIcon;
    
    String pendingText;
    /**
     * The message being shown; after onCreate it is non-null on every path that binds views.
     */
    AsopInboxDb inbox;
    
    /**
     * Relies on inbox being set. createTime is parsed by DateUtils.parseCompactDateTime into
     * milliseconds and shown as elapsed time through formatPassTime.
     */
    private void bindView(){
        titleView.setText(getResources().getString(R.string.privateLetterDesc));
        rightText.setText(R.string.replyDesc);
        String time  = StringUtils2.formatPassTime(DateUtils.parseCompactDateTime(inbox.getCreateTime()).getTime());
        timeView.setText(time);
        
        contentView.setText(inbox.getContent());
        nickNameView.setText(inbox.getUserNickName());
        
        // The read report starts as soon as the message is bound, once per bindView call.
        markRead();
        
        String userAvatarUrl = inbox.getUserAvatar();
        if(!StringUtils2.isBlank(userAvatarUrl)){
            ImageUtil.loadImageScaled(userAvatarUrl, userAvatar,bitmapUtils,false);
        }
        updateVipIcons();
    }
    
    /**
     * Repeat taps reported by ImageUtil.isQuickClick(2000L) are ignored. jump2Page receives
     * InboxActivity and a UserInfo that carries only the publisher id.
     */
    @OnClick(R.id.userPanel)
    private void openSender(View v){
        if(ImageUtil.isQuickClick(2000L)){
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setId(inbox.getPublisherId());
        jump2Page(InboxActivity.class, userInfo);
        
    }
    /**
     * Sets all three VIP icons to GONE whatever the sender's type.
     */
    private void updateVipIcons(){
        if(inbox != null){
          inbox.getUserType();
          inbox.getUserVip();
          redVipIcon.setVisibility(View.GONE);
          yellowVipIcon.setVisibility(View.GONE);
          blueVipIcon.setVisibility(View.GONE);
      }
    }
    @SuppressWarnings("unused")
    @OnClick(R.id.id_btn_me_back)
    private void backClick(View v){
        gotoBack();
    }
    /**
     * Posts readMsg with msgId and msgType "inbox". The token is added only when the user is
     * logged in, and ver is fixed at "2.3.0". Exceptions while building or sending the request are
     * printed.
     */
    private void markRead(){
        try{
            if(inbox == null){
                return;
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter("msgId", inbox.getId());
            params.addBodyParameter("msgType", "inbox");
            params.addQueryStringParameter("method", "readMsg");
            HttpUtils httpUtils = new HttpUtils();
            
            //如果用户登录了才把用户信息加进去
            if(isLogin()){
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, params, new RequestCallBack<String>() {
                
                @Override
                public void onStart() {
                }
                
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }
                
                @Override
                public void onSuccess(ResponseInfo<String> arg0) { 
                    String result = arg0.result;
                    Map<String, Object> map = JSON.parseObject(result);
                    String errorCode = map.containsKey("error")? map.get("error").toString():"";
                    // Only error 1000 leads to any action: autoLoginForCheckSession with empty
                    // params, then processLoginForSession retries markRead. Success and other
                    // codes do nothing, and onFailure is empty.
                    if(StringUtils2.isBlank(errorCode)
                            || !"0".equals(errorCode)){
                        if(1000 == StringUtils2.parseIntSafe(errorCode)){
                            Map<String,Object> tempParams = new HashMap<String, Object>();
                            autoLoginForCheckSession(tempParams);
                        }
                        return;
                    }
                }
                
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.inbox_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        ViewUtils.inject(this);
        initInfo();
        initBitmap(R.drawable.ic_user_avatar, R.drawable.ic_user_avatar);
        // A missing extra closes the screen, so bindView and markRead never see a null inbox from
        // this path.
        inbox = (AsopInboxDb)getIntent().getSerializableExtra("intentTranslateObject");
        if(inbox == null){
            finish();
        }else{
            bindView();
        }
    }
    @Override
    protected void processLoginForSession(Map<String, Object> params) {
        markRead();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
