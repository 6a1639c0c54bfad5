/*
 * Lets a fragment share a Share item to WeChat, WeChat Moments, Sina Weibo, QQ or QZone through
 * ShareSDK, and reports each completed share to the server. A button tap or long press copies the
 * Share from the button's grandparent tag into the share field, builds ShareParams and starts the
 * share with paListener attached. On completion, callBack turns the platform name into a
 * destination code, and shareCallBack posts an AsopShare through addShare. processHttpResponse
 * decrypts the reply and hands it to processAddShareReusltCallBack, while errors and cancels
 * become toasts through mHandler.
 */
package com.dorvodex.activity.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.dorvodex.R;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;

public class BaseShareFragement extends BaseFragement {
	
	
	/**
	 * Optional share dialog; both listeners dismiss it before sharing when it is showing.
	 */
	protected ShareDialog select;
	//带有分享功能的地方都有以下这几个图标
	protected android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// The tapped button's grandparent view must carry the Share as its tag. It is kept in
			// the share field so callBack can report it once ShareSDK completes.
			share = (Share)((View)arg0.getParent().getParent()).getTag();
			if(select!=null&&select.isShowing()){
				select.dismiss();
			}
			// Both WeChat targets go through share2WechatByType, while Weibo, QQ and QZone go
			// through shareByPlatform; any other id does nothing.
			switch (arg0.getId()) {
			case R.id.weixin_friend_btn:
				share2WechatByType(Wechat.NAME,share);
				break;
			case R.id.weixin_btn:
				share2WechatByType(WechatMoments.NAME,share);
				break;
			case R.id.weibo_btn:
				shareByPlatform(SinaWeibo.NAME,share);
				break;
			case R.id.qq_btn:
				shareByPlatform(QQ.NAME,share);
				break;
			case R.id.qq_space_btn:
				shareByPlatform(QZone.NAME,share);
				break;

			default:
				break;
			}
		}
	};
	protected android.view.View.OnLongClickListener longListener = new android.view.View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View arg0) {
			// Same dispatch as the click listener, so a long press on a share button shares
			// exactly as a tap does.
			share = (Share)((View)arg0.getParent().getParent()).getTag();
			if(select!=null&&select.isShowing()){
				select.dismiss();
			}
			switch (arg0.getId()) {
			case R.id.weixin_friend_btn:
				share2WechatByType(Wechat.NAME,share);
				break;
			case R.id.weixin_btn:
				share2WechatByType(WechatMoments.NAME,share);
				break;
			case R.id.weibo_btn:
				shareByPlatform(SinaWeibo.NAME,share);
				break;
			case R.id.qq_btn:
				shareByPlatform(QQ.NAME,share);
				break;
			case R.id.qq_space_btn:
				shareByPlatform(QZone.NAME,share);
				break;

			default:
				break;
			}
			// Returning true consumes the long press, so the view's click listener does not
			// also run when the finger lifts.
			return true;
		}
	};
	private Platform.ShareParams getWechatMomentsShareParams() {
		return new Platform.ShareParams();
	}
	/**
	 * Reads the share field, so a Share must be set first; the content serves as both text and
	 * title.
	 */
	private Platform.ShareParams getWechatShareParams() {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.text = share.getContent();
		sp.title = share.getContent();
		sp.shareType = 4;
		sp.url = share.getUrl();
		sp.imageUrl = share.getImgSrc();
		return sp;
	}
	/**
	 * 通过类型名称分享朋友圈（Wechat／朋友圈：WechatMoments）
	 * @param name
	 * @param share
	 */
	protected void share2WechatByType(String name, Share share) {
		// Nothing is shared for an empty platform name or a null Share.
		if(StringUtils2.isEmpty(name)||share==null){
			return;
		}
		Platform.ShareParams sp =null;
		sp = new Platform.ShareParams();
		sp.setText(share.getContent());  
		sp.setTitle(share.getContent());
		// With a URL the item goes out as a web page; without one a different share type is used
		// and only text and images are sent.
		if(!StringUtils2.isEmpty(share.getUrl())){
			sp.setUrl(share.getUrl());
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}else{
			sp.setShareType(2);
		}
		// Image URL and local image path are each set only when non-empty, so either, both or
		// neither may reach the platform.
		if(!StringUtils2.isEmpty(share.getImgSrc())){
			sp.setImageUrl(share.getImgSrc());
		}
		if(!StringUtils2.isEmpty(share.getImgPath())){
			sp.setImagePath(share.getImgPath());
		}
		// paListener is attached on every call, so this share's result comes back to this
		// fragment's callbacks.
		Platform weChat = ShareSDK.getPlatform(name);
		weChat.setPlatformActionListener(paListener); // 设置分享事件回调
		weChat.share(sp);
		
	}
	/**
	 * 通过类型名称分享( SinaWeibo／QZone／QQ)
	 * @param name
	 * @param share
	 */
	protected void shareByPlatform(String name, Share share) {
		if(StringUtils2.isEmpty(name)||share==null){
			return;
		}
		Platform.ShareParams sp =new Platform.ShareParams();
		// Only QQ and QZone get a separate title and text here; Weibo's text is built below
		// together with the link.
		if(QZone.NAME.equals(name)||QQ.NAME.equals(name)){
			if(!StringUtils2.isEmpty(share.getTitle())){
				sp.setTitle(share.getTitle()); // 标题(微博不设置此项)
			}
			if(!StringUtils2.isEmpty(share.getContent())){
				sp.setText(share.getContent());
			}
		}
		if(!StringUtils2.isEmpty(share.getImgSrc())){
			sp.setImageUrl(share.getImgSrc()); 
		}
		if(!StringUtils2.isEmpty(share.getImgPath())){
			sp.setImagePath(share.getImgPath()); 
		}
		// Title URL and URL are set for all three platforms, even when the URL is empty.
		sp.setTitleUrl(share.getUrl());
		sp.setUrl(share.getUrl());
		Platform sinaShare = ShareSDK.getPlatform(name);
		if(SinaWeibo.NAME.equals(name)){
			// Weibo text carries the link inline. The link part is left out when the URL is empty.
			sp.setText(Share.withLink(share.getContent(), share.getUrl())); 
			// Removes the stored Weibo account before this share is sent.
			sinaShare.removeAccount(true);
		}
		sinaShare.setPlatformActionListener(paListener); // 设置分享事件回调
		sinaShare.share(sp);
		
		
	}
	/**
	 * Opens the SMS composer with share.smsBody() as the prefilled body, started for a result.
	 */
	protected void shareBySMS(String name, Share share) {
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
		intent.putExtra("sms_body", share.smsBody());
		intent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(intent, 1002);
	}
	/**
	 * Shows the String in msg.obj as a toast: what 2098 comes from onCancel and 2099 from onError.
	 * The Handler is bound to the looper of the thread that creates the fragment.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 2098:
				toast((msg.obj).toString());
				break;
			case 2099:
				toast((msg.obj).toString());
				break;
			}
		}
	};
	PlatformActionListener paListener = new PlatformActionListener() {
		
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			// The failure is classified by the exception's simple class name. The three WeChat
			// exceptions give the WeChat-unavailable text, QQClientNotExistException gives the QQ
			// text, and anything else gives the generic failure text.
			String simpleName = arg2.getClass().getSimpleName();
			String error;
			if("WechatClientNotExistException".equals(simpleName)||"WechatTimelineNotSupportedException".equals(simpleName)||"WechatFavoriteNotSupportedException".equals(simpleName)){
				error = getContext().getString(R.string.wechat_client_inavailable);
			}else if("QQClientNotExistException".equals(simpleName)){
				error = getContext().getString(R.string.qq_client_inavailable);
			}else{
				error = getContext().getString(R.string.share_failed);
			}
			Message msg = new Message();
			msg.what=2099;
			msg.obj=error;
			mHandler.sendMessage(msg);
		}
		
		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			// Only a completed share is reported to the server; the platform name picks the
			// destination code in callBack.
			String name = arg0.getName();
			callBack(name);
		}
		
		@Override
		public void onCancel(Platform arg0, int arg1) {
			Message msg = new Message();
			msg.what=2098;
			msg.obj="取消分享！";
			mHandler.sendMessage(msg);
		}
	};
	private void callBack(String name) {
		// Maps the platform to the destApp code: WechatMoments 1, Wechat 2, QQ 3, QZone 4,
		// SinaWeibo 5. Any other name sends an empty string; for example, a QZone share reports
		// "4".
		String destApp = "";
		if(WechatMoments.NAME.equals(name)){
			destApp = "1";
		}else if(Wechat.NAME.equals(name)){
			destApp = "2";
		}else if(QQ.NAME.equals(name)){
			destApp = "3";
		}else if(QZone.NAME.equals(name)){
			destApp = "4";
		}else if(SinaWeibo.NAME.equals(name)){
			destApp = "5";
		}
		// Reports the current share field, which is the last item tapped, not a value captured
		// when the share started.
		shareCallBack(share,destApp);
	}
	protected boolean checkSharedPlatform(String name) {
		return false;
	}
	/**
	 * 转发数据回调
	 * @param share
	 * @param string
	 */
	protected void shareCallBack(Share share, String string) {
		AsopShare addShare = new AsopShare();
		addShare.setContent(share.getContent());
		addShare.setDestApp(string);
		addShare.setType(share.getType());
		// The user id is attached only for a logged-in user, and the type id only when the Share
		// has an id; content, type and share type are copied as they are.
		if(userInfo!=null&&userInfo.isLogin()){
			addShare.setUserId(userInfo.getId());
		}
		if(!StringUtils2.isEmpty(share.getId())){
			addShare.setTypeId(share.getId());
		}
		addShare.setShareType(share.getShareType());
		addShare(addShare);
	}
	Share share;
	/**
	 * 提交分享接口
	 * 
	 * @param addShare
	 */
	public void addShare(AsopShare addShare) {
		// The AsopShare is serialized to JSON and sent as the shareInfo condition with method
		// share. A progress dialog is shown right after the request is issued.
		String conditionObject = JSON.toJSONString(addShare);
		HttpRequestBean request = new HttpRequestBean();
		request.setHttpUrl(ApiConfig.MSG_URL);
		request.setCondition(conditionObject);
		request.setConditionName("shareInfo");
		request.setMethod("share");
		// The type tag is null, so processHttpResponse below handles every reply as a share reply.
		httpRequest(request, null);
		showDialog();
	}
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String httpType) {
		com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(responseInfo.result);
		String error = "";
		// Acts only when the reply has an error field equal to "0" and a non-empty content field;
		// any other reply is not acted on here.
		if(parseObject.containsKey("error")){
			error = parseObject.get("error").toString();
		}
		if(!StringUtils2.isEmpty(error)){
			if("0".equals(error)){
				String res="";
				if(parseObject.containsKey("content")){
					res = parseObject.get("content").toString();
				}
				if(!StringUtils2.isEmpty(res)){
					// The key is chosen by the current login state right before decrypting, since
					// the static key may have changed since the request was sent.
					setCryptPassword();
					String decrypt = CryptUtils.decrypt(res);
					// If parsing the decrypted JSON into an AsopShare throws, the exception is
					// swallowed and the result hook is not called, although the success toast has
					// already shown.
					try {
						dismissDialog();
						toast("分享成功！");
						AsopShare parseObject2 = JSON.parseObject(decrypt,AsopShare.class);
						processAddShareReusltCallBack(parseObject2);
					} catch (Exception e) {
						// 解析失败
					}
				}
			}
		}
	}
	/**
	 * Empty hook that receives the server's AsopShare after a successful share report.
	 */
	protected void processAddShareReusltCallBack(AsopShare share) {
	}
	@Override
	protected void processOnFailure(HttpException arg0, String arg1,
			String httpType) {
	}
	PopupWindow weiXinPw;
	@SuppressWarnings("deprecation")
	public void showWeiXin(View anchor,String msg){
		// Inflates the WeChat hint layout into a popup 80% of the screen width (for example, 864
		// px on a 1080 px display) and dims the background to half alpha until it closes.
		LayoutInflater inflate = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE); 
		View layout = inflate.inflate(R.layout.weixin_share_pupowindow, null,false);
		layout.setBackgroundResource(R.drawable.rounded_corners_view);
		this.setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = (int) (dm.widthPixels * 0.8); 
		this.weiXinPw = new PopupWindow(layout, screenWidth,WindowManager.LayoutParams.WRAP_CONTENT, false);
		weiXinPw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		TextView close = (TextView) layout.findViewById(R.id.weixin_share_text);
		close.setText(msg);
		
		// Tapping the hint area closes the popup, and the dismiss listener below then restores
		// full alpha.
		LinearLayout closeLayout = (LinearLayout) layout.findViewById(R.id.weixin_share_hint_layout);
		closeLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				weiXinPw.dismiss();
			}
		});
		// Focusable and outside-touchable with a background set, so a tap outside or the back key
		// also dismisses it and restores the alpha.
		weiXinPw.setFocusable(true);
		weiXinPw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		weiXinPw.setOutsideTouchable(true);
		weiXinPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BaseShareFragement.this.setBackgroundAlpha(1f);
			}
		});
		// 设置好参数之后再show
		weiXinPw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
	/**
	 * Dismiss listener that restores full window alpha through backgroundAlpha.
	 */
	public class poponDismissListener implements PopupWindow.OnDismissListener {

		// 在dismiss中恢复透明度
		@Override
		public void onDismiss() {
			BaseShareFragement.this.backgroundAlpha(1f);
		}
	}
	@Override
	public void backgroundAlpha(float bgAlpha) {
		// Sets the host activity window's alpha, from 0 (transparent) to 1 (opaque); the fragment
		// must be attached, because getActivity() is used.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}
}
