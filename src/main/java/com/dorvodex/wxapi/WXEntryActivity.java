/*
 * Completes a WeChat sign-in. The activity is launched with the WeChat result intent and hands it
 * to the SDK, which calls back onResp. A successful authorization yields a one-time code.
 * loginWithCode exchanges that code over Retrofit for an access token on an IO thread and observes
 * the reply on the main thread. When the reply carries an openid, ProfitTaskActivity is opened
 * with it and this screen closes. Cancelled or denied results only show a toast, which names
 * sharing or login depending on the response type.
 */
package com.dorvodex.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.model.entity.WxPay;
import com.dorvodex.profittask.ProfitTaskActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		// Dispatches the launching intent to onReq or onResp on this handler, so api must already
		// be created.
		api.handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq req) {
	}
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// The code is filled in only for authorization responses; any other successful
			// response sends an empty string on to the token request.
			String code = "";
			if (resp instanceof SendAuth.Resp) {
				code = ((SendAuth.Resp) resp).code;
			}
			loginWithCode(code);
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL:
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// type 2: response to a message sent to WeChat (sharing)
			if (2 == resp.getType()) {
				Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	private void loginWithCode(String code){
        // The loading indicator stays up until one of the two subscribers below hides it.
        LoadingHelper.getInstance().show(this,"WXEnteryActivity");
		Map<String, String> map = new HashMap<>();
		map.put("appid", "YOUR_WECHAT_APP_ID");
		map.put("secret", "YOUR_WECHAT_APP_SECRET");
		map.put("code", code);
		// The request runs on an IO thread and both callbacks run on the main thread, so they can
		// show toasts, start activities and call finish.
		RetrofitFactory.createWxRetrofit()
                .create(ApiService.class)
                .getWxAccessToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPay>() {
					@Override
					public void accept(WxPay wxPay) throws Exception {
						// With no openid, the indicator is hidden but this screen stays open and
						// nothing else happens.
						if (wxPay.getOpenid() != null) {
							openProfitTask(wxPay.getOpenid());
						}
                        LoadingHelper.getInstance().hide();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
                        // On failure the loading indicator is hidden, a message is shown and this screen closes.
                        LoadingHelper.getInstance().hide();
                        Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        finish();
					}
				});
	}
	private void openProfitTask(String openId) {
		Intent intent = new Intent(this, ProfitTaskActivity.class);
		intent.putExtra("openId", openId);
		intent.putExtra("wx_type_intent_txt",1);//登陆
		startActivity(intent);
		// Finishing drops this entry screen from the back stack, so Back on the task screen does
		// not return here.
		finish();
	}

}
