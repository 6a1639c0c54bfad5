/*
 * Shows the outcome of a WeChat payment. onCreate inflates the result layout, binds the views and
 * passes the launching intent to the SDK. onNewIntent does the same for intents that arrive while
 * the activity is on top, and the SDK answers through onResp. A payment response either posts a
 * recharge-success event on one EventBus or switches the views to the failure state. Leaving
 * through the result button, the title back button or the Back key posts ApiResult(11) on the
 * other bus before finishing.
 */
package com.dorvodex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.event.RechargeSuccessEvent;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.util.LogUtils;
import com.dorvodex.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	// 支付成功或失败的照片
	private ImageView flagImage;
	//支付成功或者 失败  文本框
	private TextView statusText; 
	//等待支付结果		文本框
	private TextView waitText; 
	//支付成功或失败,回调	布局
	private RelativeLayout callbackLayout;
	//返回 按钮
	private LinearLayout backButton;
	
	
	private IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById looks the views up in it.
        setContentView(R.layout.wx_api_task_pay_success_layout);
        initViews();
    	// initViews runs before handleIntent so that onResp, which handleIntent triggers, finds
    	// flagImage, statusText and waitText already bound.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

    /**
     * 支付 失败
     */
	private void showPayFailure(){
		flagImage.setBackgroundResource(R.drawable.wx_api_task_icon_pay_fail);
		statusText.setText("支付失败");
		//关闭等待支付结果
		waitText.setVisibility(View.GONE);
	}
	//初始化视图
	private void initViews(){
		
		flagImage=(ImageView) findViewById(R.id.wxPlayflagImg);//图片
		statusText=(TextView) findViewById(R.id.wxPlaySucceedOrFail);//提示信息
		waitText=(TextView) findViewById(R.id.wxPlaySucceedWait);//正在支付结果
		callbackLayout=(RelativeLayout) findViewById(R.id.wxPlayCallbackTt);//回调 支付成功  按钮
		backButton=(LinearLayout) findViewById(R.id.li_title_bar_back);//返回 标题部分
		// The shared title bar is reused here, so its text is set in code rather than in the
		// layout.
		TextView title = (TextView) findViewById(R.id.text_me_empty_titleBar);
		title.setText("充值");
		//设置点击回调监听(支付成功按钮)
		callbackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 11: payment result event
				EventBus.getDefault().post(new ApiResult(11));
				finish();
			}
		});
		//返回按钮
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This posts the same result event as the result button, so the screen ends the
				// same way whichever control is used.
				EventBus.getDefault().post(new ApiResult(11));
				finish();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent from now on, not the one the
		// activity was created with.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// type 5: WeChat payment response
		if(resp.getType() == 5){
			LogUtils.logInfo("微信支付错误码:"+resp.errCode);
			// errCode 0 is success: a toast, the views left as laid out, and the pay page told to
			// reload the balance; any other code switches them to the failure state.
			if(resp.errCode == 0){
				//支付成功 
				ToastUtils.showToast(this,"支付成功");
				// This is the older de.greenrobot bus, written out in full because the imported
				// org.greenrobot EventBus is a separate bus; only subscribers registered on this
				// one receive the recharge event.
				de.greenrobot.event.EventBus.getDefault().post(new RechargeSuccessEvent());
			}else{
				//支付失败
				showPayFailure();
				ToastUtils.showToast(this,"支付失败");
			}
		}
	}

		@Override  
	  public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    boolean result;  
	    switch (keyCode) {  
	    case KeyEvent.KEYCODE_BACK:  
	      // Back also posts the result event, so every way out of the screen sends it; result is
	      // then false, so the key is reported as not consumed even though the screen is
	      // finishing.
	      EventBus.getDefault().post(new ApiResult(11));
	      finish();  
	      result=false;  
	      break;  
	    default:  
	      result=super.onKeyDown(keyCode, event);  
	      break;  
	    }  
	    return result;  
	  }  
}
