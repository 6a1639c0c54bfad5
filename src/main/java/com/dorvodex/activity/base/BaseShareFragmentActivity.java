/*
 * Sends server requests for add, remove and list actions and for share-reward records, and shares
 * content through ShareSDK platforms or a WeChat entry activity. Each request method stores its
 * arguments in fields and calls httpRequest with a tag; processHttpResponse switches on that tag,
 * decrypts content where needed, and hands results to the subclass hooks processCallBackResult,
 * processSearchCallBackResult and processAddShareReusltCallBack. On error code 1000 the stored add
 * or remove arguments are packed into a map for autoLoginForCheckSession, and
 * processLoginForSession reads the same keys to replay the call. The share buttons read a Share
 * from a view tag and build platform params; when a platform reports completion, paListener maps
 * the platform to a destination code and posts an AsopShare record through addShare.
 */
package com.dorvodex.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;
import com.dorvodex.activity.auth.NewAuthActivity;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.wxapi.WXEntryActivity;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.ImageFileUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment 相关父Activity
 * 
 * 
 */
public abstract class BaseShareFragmentActivity extends BaseFragmentActivity {

	/** 点敬操作 */
	protected String opType;
	/**
	 * Request tags passed to httpRequest and matched in processHttpResponse to choose the response
	 * branch.
	 */
	public static final String BY_ADD = "byAdd";
	public static final String BY_REMOVE = "byRemove";
	private static final String BY_SEARCH = "bySearch";
	protected ListView mListView;
	protected PullToRefreshListView mPullRefreshListView;

	/**
	 * Share dialog that the button listeners close before they dispatch to a platform.
	 */
	protected ShareDialog select;
	/**
	 * Set by callInvokeFunctionBySearch and passed back with the list, so only the most recent
	 * search type is remembered.
	 */
	String opTypeSearch;

	// 参数
	String taskId;
	/**
	 * The add call keeps taskId and content here, and the remove call keeps id and domainType, so
	 * the response branches can pass them to processCallBackResult and rebuild the request after
	 * re-login.
	 */
	String content;
	String id;
	String domainType;
	
	/**
	 * Recipient id from the last add call; it is replayed after re-login.
	 */
	String feedBackUserId;
	/**
	 * Tag for the share-reward request sent by addShare.
	 */
	private static final String  ADD_SHARE="addShare";
	UserInfo uInfo;
	/**
	 * Sender view of the last add or remove call, handed back to processCallBackResult.
	 */
	View v;
	/**
	 * Last Share picked by a button or passed to a share method; callBack reads it when a platform
	 * reports completion.
	 */
	Share share;
	/**
	 * Assigned only while null, so it keeps the first platform used by shareByPlatform or
	 * shareWechat; the ADD_SHARE branch skips its toast and hook when it names a WeChat platform.
	 */
	private String platform;

	/**
	 * Expects each button to sit two levels below a view whose tag is a Share. WeChat buttons go
	 * through share2WechatByType and the other platforms through shareByPlatform.
	 */
	protected View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A null tag leaves share null, and both share methods then do nothing because they
			// check share != null.
			share = (Share) ((View) v.getParent().getParent()).getTag();
			if (select != null && select.isShowing()) {
				select.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin_friend_btn:
				share2WechatByType(Wechat.NAME, share);
				break;
			case R.id.weixin_btn:
				share2WechatByType(WechatMoments.NAME, share);
				break;
			case R.id.weibo_btn:
				shareByPlatform(SinaWeibo.NAME, share);
				break;

			case R.id.qq_btn:
				shareByPlatform(QQ.NAME, share);
				break;

			case R.id.qq_space_btn:
				shareByPlatform(QZone.NAME, share);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Does the same dispatch as listener; returning true consumes the long press, so no click
	 * follows it.
	 */
	protected View.OnLongClickListener longListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {

			share = (Share) ((View) v.getParent().getParent()).getTag();
			if (select != null && select.isShowing()) {
				select.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin_friend_btn:
				share2WechatByType(Wechat.NAME, share);
				break;
			case R.id.weixin_btn:
				share2WechatByType(WechatMoments.NAME, share);
				break;
			case R.id.weibo_btn:
				shareByPlatform(SinaWeibo.NAME, share);
				break;

			case R.id.qq_btn:
				shareByPlatform(QQ.NAME, share);
				break;

			case R.id.qq_space_btn:
				shareByPlatform(QZone.NAME, share);
				break;

			default:
				break;
			}

			return true;
		}

	};

	/**
	 * No-op listener.
	 */
	View.OnClickListener platClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Restores full window opacity when a popup closes, undoing the dimming applied while it was
	 * shown.
	 */
	public class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * 点击各种按钮操作
	 * 
	 * @param sender
	 *            发送对象
	 * @param domainType
	 *            敬点对象
	 * @param content
	 *            内容
	 */
	public abstract void processCallBackResult(View sender, String domainType,
			String id, String content, String data, String opType);

	/**
	 * 查询各种回调
	 * 
	 * @param opTypeSearch
	 *            查询类型
	 * @param aclist
	 *            返回数据
	 * @param total
	 *            总数
	 */
	public void processSearchCallBackResult(String opTypeSearch,
			List<AsopComment> aclist, String total) {

	}

	/**
	 * 自动登录
	 * */
	@Override
	protected void processLoginForSession(Map<String, Object> map) {
		// Reads the keys written by processHttpResponse on error 1000. For a remove, "opType"
		// holds the domain type. Missing content, type, functionType or feedBackUserId fall back
		// to "", and a type other than "add" or "remove" does nothing.
		String domainType = (String) map.get("opType");
		String id = (String) map.get("taskId");
		String content = map.containsKey("content") ? (String) map
				.get("content") : "";
		View sender = (View) map.get("v");
		UserInfo uInfo = (UserInfo) map.get("uInfo");
		String type = "";
		if (map.containsKey("type")) {
			type = (String) map.get("type");
		}
		String invokeFunctionType = "";
		if (map.containsKey("functionType")) {
			invokeFunctionType = (String) map.get("functionType");
		}
		String feedBackUserId="";
		if (map.containsKey("feedBackUserId")) {
			feedBackUserId  = (String) map.get("feedBackUserId");
		}
		if ("add".equals(type)) {
			callInvokeFunctionByAdd(domainType, id, content, sender, uInfo,
					invokeFunctionType,feedBackUserId);
		} else if ("remove".equals(type)) {
			callInvokeFunctionByRemove(domainType, id, sender, uInfo);

		}

	}

	/**
	 * 列表初始化
	 * */
	protected void initPullFreshListView() {
		// Requires mPullRefreshListView to be assigned first. One timestamp label is computed and
		// shown in both the header and the footer.
		mPullRefreshListView
				.setBackgroundColor(getResources().getColor(
						R.color.home_background));
		// The (true, false) proxy covers only the pull-down header, and (false, true) covers only
		// the pull-up footer.
		ILoadingLayout startLabels = mPullRefreshListView
				.getLoadingLayoutProxy(true, false);
		String label = DateUtils.currentDateTime() + " "
				+ DateUtils.currentWeekdayName();
		startLabels.setLastUpdatedLabel(label);

		ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(
				false, true);
		endLabels.setLastUpdatedLabel(label);

	}

	/**
	 * 添加积分
	 */
	public void addShare(AsopShare asopShare) {
		// The serialized AsopShare is sent as "shareInfo". Type "2" goes to MSG_URL and every
		// other type to SHARE_URL, and the reply is handled by the ADD_SHARE branch.
		String friendInfo = JSON.toJSONString(asopShare);

		HttpRequestBean httpRequestBean = new HttpRequestBean();
		if("2".equals(asopShare.getType())){
			httpRequestBean.setHttpUrl(ApiConfig.MSG_URL);
		}else{
			httpRequestBean.setHttpUrl(ApiConfig.SHARE_URL);
		}
		httpRequestBean.setMethod("share");
		httpRequestBean.setCondition(friendInfo);
		httpRequestBean.setConditionName("shareInfo");
		httpRequestBean.setLogin(true);
		this.httpRequest(httpRequestBean, ADD_SHARE);
	}

	/**
	 * Dims or restores the whole activity window: 0.5f darkens it behind a popup and 1f restores
	 * it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 页面-解析上部状态参数
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String dtag) {
		// Each branch parses the JSON reply and reads "error" as a string, where "0" means
		// success; for example {"error":0,"content":"..."} gives sign "0". The SEARCH, ADD and
		// REMOVE branches dismiss the progress dialog whatever the outcome.
		if (dtag.equals(BY_SEARCH)) {
			String responseJson = responseInfo.result;
			Map<String, Object> map = JSON.parseObject(responseJson);
			String sign = "";
			if (map.containsKey("error")) {
				sign = map.get("error").toString();
			}
			// On success, a search with an empty content string produces no callback. Code 501 and
			// all other codes only show a toast.
			if (!StringUtils2.isEmpty(sign) && ("0".equals(sign))) {
				String sysInfoStr = "";
				if (map.containsKey("content")) {
					sysInfoStr = map.get("content").toString();
				}

				String total = "0";
				if (map.containsKey("totalContentNum")) {
					total = map.get("totalContentNum").toString();
				}

				if (!StringUtils2.isEmpty(sysInfoStr)) {
					// Every decrypt in this method comes right after setCryptPassword.
					setCryptPassword();
					sysInfoStr = CryptUtils.decrypt(sysInfoStr);
					List<AsopComment> aclist = JSONObject.parseObject(sysInfoStr,
							new TypeReference<List<AsopComment>>() {
							});

					processSearchCallBackResult(opTypeSearch, aclist, total);
				}

			} else if ("501".equals(sign)) {
				toastForTip(getResources().getString(R.string.code501));
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
			this.dismissDialog();
		} else if (dtag.equals(BY_ADD)) {
			String responseJson = responseInfo.result;
			Map<String, Object> map = JSON.parseObject(responseJson);
			String sign = "";
			if (map.containsKey("error")) {
				sign = map.get("error").toString();
			}
			if (!StringUtils2.isEmpty(sign) && ("0".equals(sign))) {
				String sysInfoStr = "";
				if (map.containsKey("content")) {
					sysInfoStr = map.get("content").toString();
				}

				if (sysInfoStr != null && !sysInfoStr.equals("")) {
					setCryptPassword();
					sysInfoStr = CryptUtils.decrypt(sysInfoStr);
				}

				processCallBackResult(v, opType, taskId, content,
						sysInfoStr, "add");
			} else if ("501".equals(sign)) {
				processCallBackResult(v, opType, taskId, content,
						null, "add");
			} else if (1000 == StringUtils2
					.toInt(sign)) {
				// 会话失效，自动登录后重新请求
				Map<String, Object> reqParamMap = new HashMap<String, Object>();
				reqParamMap.put("opType", opType);
				reqParamMap.put("taskId", taskId);
				reqParamMap.put("content", content);
				reqParamMap.put("v", v);
				reqParamMap.put("uInfo", uInfo);
				reqParamMap.put("functionType", functionType);
				reqParamMap.put("feedBackUserId", feedBackUserId);
				reqParamMap.put("type", "add");
				autoLoginForCheckSession(reqParamMap);
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
			this.dismissDialog();
		} else if (dtag.equals(BY_REMOVE)) {
			String responseJson = responseInfo.result;
			Map<String, Object> map = JSON.parseObject(responseJson);
			String sign = "";
			if (map.containsKey("error")) {
				sign = map.get("error").toString();
			}
			if (!StringUtils2.isEmpty(sign) && ("0".equals(sign))) {
				String sysInfoStr = "";
				if (map.containsKey("content")) {
					sysInfoStr = map.get("content").toString();
				}

				processCallBackResult(v, domainType, id, "",
						sysInfoStr, "remove");
			} else if ("501".equals(sign)) {
				processCallBackResult(v, domainType, id, "", null,
						"remove");
			} else if (1000 == StringUtils2
					.toInt(sign)) {
				// 会话失效，自动登录后重新请求
				Map<String, Object> reqParamMap = new HashMap<String, Object>();
				// The domain type goes under "opType" because processLoginForSession reads that
				// key into its domainType argument.
				reqParamMap.put("opType", domainType);
				reqParamMap.put("taskId", id);
				reqParamMap.put("v", v);
				reqParamMap.put("uInfo", uInfo);
				reqParamMap.put("type", "remove");
				autoLoginForCheckSession(reqParamMap);
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
			this.dismissDialog();
		}else if(dtag.equals(ADD_SHARE)){
			String responseJson = responseInfo.result;
			Map<String, Object> map = JSON.parseObject(responseJson);
			String sign = "";
			if (map.containsKey("error")) {
				sign = map.get("error").toString();
			}
			if (!StringUtils2.isEmpty(sign) && ("0".equals(sign))) {
				String scoreStr = "";
				if (map.containsKey(AppConstants.incomeScoreKey)) {
					scoreStr = map.get(AppConstants.incomeScoreKey).toString();
				}
				
				// WeChat and WeChat Moments shares skip both the toast and the hook.
				if(!WechatMoments.NAME.equals(platform)&&!Wechat.NAME.equals(platform)){
					int income=StringUtils2.toInt(scoreStr);
					if(income > 0){
						ToastUtils.showShortToast(context, "分享成功！+"+ income +"积分");
					}else{
						ToastUtils.showShortToast(context, "分享成功！");
					}

					String contentStr = "";
					if (map.containsKey("content")) {
						contentStr = map.get("content").toString();
					}
					if (!StringUtils2.isEmpty(contentStr)) {
						setCryptPassword();

						contentStr = CryptUtils.decrypt(contentStr);
						
						// A parse failure is swallowed, so the hook is simply not called.
						try {
							AsopShare message = JSON.parseObject(contentStr, AsopShare.class);
							processAddShareReusltCallBack(message);
						} catch (Exception e) {
						}
					}
				}
			}
		
		}
	}

	/**
	 * Hook for the decrypted AsopShare returned after a share reward; empty by default.
	 */
	protected void processAddShareReusltCallBack(AsopShare share) {}

	/**
	 * Any network failure only closes the progress dialog, with no toast and no callback.
	 */
	@Override
	protected void processOnFailure(HttpException error, String requestTag,
			String md5) {
		this.dismissDialog();
	}

	/**
	 * Invoke-function type of the last add call, replayed after re-login.
	 */
	String functionType;
	/**
	 * 点敬点踩调用
	 * 
	 * @param opType
	 *            操作类型
	 * @param id
	 *            领域ID
	 * @param content
	 *            内容
	 * @param v
	 *            View对象
	 */
	protected void callInvokeFunctionByAdd(String opType, String id,
			String content, View v, UserInfo uInfo) {
		// Defaults the invoke-function type to "task".
		callInvokeFunctionByAdd(opType, id, content, v, uInfo, "task");
	}

	protected void callInvokeFunctionByAdd(String opType, String id,
			String content, View v, UserInfo uInfo, String invokeFunctionType) {
		// Defaults feedBackUserId to "".
		callInvokeFunctionByAdd(opType, id, content, v, uInfo,
				invokeFunctionType,"");
	}

	protected void callInvokeFunctionByAdd(String opType, String id,
			String content, View v, UserInfo uInfo, String invokeFunctionType,String feedBackUserId) {
		// Arguments are stored before any checks, so the response branches and the re-login replay
		// see them even when no request is sent.
		this.opType = opType;
		this.taskId = id;
		this.content = content;

		this.v = v;
		this.uInfo = uInfo;
		this.functionType = invokeFunctionType;
		this.feedBackUserId=feedBackUserId;
		// 判断是否注册，已注册状态下，继续进行认证
		if (uInfo == null || !uInfo.isLogin()) {
			jump2Page(LoginActivity.class);
		} else {
			// 认证逻辑判断
			if("1".equals(opType) && !"1".equals(userInfo.getUserType())){
				if(userInfo.isAuth()||"1".equals(userInfo.getUserType())){
					//已经认证过了
				}else{
					//未认证
					if(!"1".equals(userInfo.getUserType())){ //非雇主类型认证
						jump2Page(NewAuthActivity.class);
					}else if("2".equals(userInfo.getUserType())){ //设计师类型认证
					}else if("3".equals(userInfo.getUserType())){ // 品牌方类型认证
					}
					return;
				}
			}
			
			// Only the local argument becomes ""; the content field keeps the value it was given.
			if (StringUtils2.isEmpty(content)) {
				content = "";
			}
			// Content travels as the request condition, and the action details go in the parameter
			// map.
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setHttpUrl(ApiConfig.TASK_URL);
			httpRequestBean.setMethod("function");
			httpRequestBean.setCondition(content);
			httpRequestBean.setConditionName("content");

			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("opType", opType);
			paramMap.put("taskId", id);
			paramMap.put("userId", uInfo.getId());
			paramMap.put("type", invokeFunctionType);//任务类型
			paramMap.put("feedBackUserId", feedBackUserId); //设计师意见接受人
			httpRequestBean.setParamMap(paramMap);
			httpRequestBean.setLogin(true);
			this.httpRequest(httpRequestBean, BY_ADD);
			// The dialog shown here is dismissed by the BY_ADD branch or by processOnFailure.
			this.showDialog();
		}
	}

	/**
	 * 点敬点踩取消调用
	 * 
	 * @param domainType
	 *            领域类型
	 * @param id
	 *            领域Id
	 * @param v
	 *            View对象
	 */
	protected void callInvokeFunctionByRemove(String domainType, String id,
			View v, UserInfo uInfo) {
		// Domain types "2" and "3" call removeNice with opType and taskId. Any other type calls
		// remove, sending the type as "content" and the id as "id". A user who is not logged in is
		// sent to LoginActivity.
		this.id = id;
		this.v = v;
		this.uInfo = uInfo;
		this.domainType = domainType;
		// 判断是否注册，已注册状态下，继续进行认证
		if (uInfo == null || !uInfo.isLogin()) {
			jump2Page(LoginActivity.class);
		} else {
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setHttpUrl(ApiConfig.TASK_URL);
			httpRequestBean.setMethod("function");

			Map<String, String> paramMap = new HashMap<String, String>();
			if ("2".equals(domainType) || "3".equals(domainType)) {
				httpRequestBean.setMethod("removeNice");
				paramMap.put("opType", domainType);
				paramMap.put("taskId", id);
				paramMap.put("userId", uInfo.getId());
			} else {
				httpRequestBean.setMethod("remove");
				paramMap.put("content", domainType);
				paramMap.put("id", id);
				paramMap.put("userId", uInfo.getId());
			}
			httpRequestBean.setParamMap(paramMap);
			httpRequestBean.setLogin(true);
			this.httpRequest(httpRequestBean, BY_REMOVE);
		}
	}

	/**
	 * 点敬点踩查询
	 * 
	 * @param opType
	 *            操作类型
	 * @param condition
	 *            查询object对象
	 */
	protected void callInvokeFunctionBySearch(String opType,
			ConditionNice<AsopComment> condition, UserInfo uInfo) {
		// Serializes the condition as JSON under "condition" and sends opType as a parameter. No
		// login check is made and no dialog is shown.
		this.opTypeSearch = opType;
		String conditionStr = JSON.toJSONString(condition);

		HttpRequestBean httpRequestBean = new HttpRequestBean();

		httpRequestBean.setHttpUrl(ApiConfig.TASK_URL);
		httpRequestBean.setMethod("listNice");
		httpRequestBean.setCondition(conditionStr);
		httpRequestBean.setConditionName("condition");

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("opType", opType);
		httpRequestBean.setParamMap(paramMap);
		httpRequestBean.setLogin(true);
		this.httpRequest(httpRequestBean, BY_SEARCH);
	}

	/**
	 * The Handler is created while the activity is being built, so its toasts run on that thread's
	 * looper rather than on the thread of the SDK callback.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHARE_CANCELLED:
				toast(msg.obj.toString());
				break;
			case MSG_SHARE_FAILED:
				toast(msg.obj.toString());
				break;
			}
		}
	};
	/**
	 * Listener attached to each ShareSDK platform before share() is called. Errors and cancels
	 * become toasts through mHandler, and completion posts the share record.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			String message = "";
			// 失败时, toast错误提示
			String clzName = t.getClass().getSimpleName();
			if ("WechatClientNotExistException".equals(clzName)
					|| "WechatTimelineNotSupportedException".equals(clzName)
					|| "WechatFavoriteNotSupportedException".equals(clzName)) {
				// 微信客户端不存在
				message = getString(R.string.wechat_client_inavailable);
			} else if ("QQClientNotExistException".equals(clzName)) {
				// QQ客户端不存在
				message = getString(R.string.qq_client_inavailable);
			} else {
				message = getString(R.string.share_failed);
			}

			Message msg = new Message();
			msg.what = MSG_SHARE_FAILED;
			msg.obj = message;
			mHandler.sendMessage(msg);
		}

		/**
		 * 成功后回调
		 */
		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {

			String platformName = platform.getName();
			
			// Runs callBack directly on the SDK callback thread, which leads on to addShare and
			// the network request.
			callBack(platformName);
		}

		/**
		 * 显示提示信息
		 */
		@Override
		public void onCancel(Platform platform, int action) {
			Message msg = new Message();
			msg.what = MSG_SHARE_CANCELLED;
			msg.obj = "取消分享！";
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Maps a platform name to a destination code, for example QZone.NAME gives "4". An unknown
	 * name gives "", which is still sent.
	 */
	private void callBack(String pName) {
		// 1朋友圈  2微信好友 3QQ 4QQ空间 5微博
		String type = "";
		if(WechatMoments.NAME.equals(pName))
			type = "1";
		else if(Wechat.NAME.equals(pName))
			type = "2";
		else if(QQ.NAME.equals(pName))
			type = "3";
		else if(QZone.NAME.equals(pName))
			type = "4";
		else if(SinaWeibo.NAME.equals(pName))
			type = "5";
		
		// Uses the share field, which is the last Share stored before the platform finished.
		shareCallBack (share,type);
	}

	/**
	 * Message codes that mHandler uses to tell a cancel from a failure.
	 */
	protected static final int MSG_SHARE_CANCELLED = 2098;
	protected static final int MSG_SHARE_FAILED = 2099;
	PopupWindow weiXinPw;

	/**
	 * Shows a centered popup at 80% of the screen width, so a 1080 px screen gives 864 px, and
	 * dims the window to 0.5. A tap on the hint layout or outside the popup closes it, and the
	 * dismiss listener restores opacity 1.
	 */
	public void showWeiXin(View parent, String message) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.weixin_share_pupowindow, null,
				false);

		layout.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mWindowWidth = dm.widthPixels;

		weiXinPw = new PopupWindow(layout, (int) (mWindowWidth * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT, false);

		weiXinPw.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));

		TextView weiXinText = (TextView) layout
				.findViewById(R.id.weixin_share_text);
		weiXinText.setText(message);
		LinearLayout isCodeHint = (LinearLayout) layout
				.findViewById(R.id.weixin_share_hint_layout);
		isCodeHint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {
				weiXinPw.dismiss();
			}
		});

		weiXinPw.setFocusable(true);

		// This background replaces the one set above; a PopupWindow needs a background for outside
		// touches to close it on older Android versions.
		weiXinPw.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.touming));// 点击外部关闭窗口
		weiXinPw.setOutsideTouchable(true);

		weiXinPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		weiXinPw.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	/**
	 * Builds ShareSDK params for QQ, QZone or Weibo from the Share and shares it with paListener
	 * attached.
	 */
	protected void shareByPlatform(String platformName, Share share) {
		if (share != null) {
			this.share = share;
		}

		if (this.platform == null) {
			this.platform = platformName;
		}

		if (!StringUtils2.isEmpty(platformName) && (share != null)) {
			Platform.ShareParams mShareParams = new Platform.ShareParams();

			// For QQ and QZone, type "6" uses fixed promotional text. Other types use the content
			// as text, or the title as text with an empty title when there is no content.
			if (QZone.NAME.equals(platformName) || QQ.NAME.equals(platformName)) {
				if("6".equals(share.getType())){
					if (!StringUtils2.isEmpty(share.getTitle())) {
						mShareParams.setTitle(share.getTitle());
					}
					mShareParams.setText("一起玩转电影圈，边High边赚钱！");
				}else{
					if (!StringUtils2.isEmpty(share.getTitle())) {
						mShareParams.setTitle(share.getTitle());
					}
					 if (!StringUtils2.isEmpty(share.getContent())) {
					 mShareParams.setText(share.getContent());
					 } else {
					 mShareParams.setTitle("");
					 mShareParams.setText(share.getTitle());
					 }
				}
				
			}
			// Images whose URL starts with the fixed host prefix, and any type "6" image, are
			// passed as they are. Others go through getShareSdPath, and the local JPEG path it
			// returns, or null on failure, becomes the image URL.
			if (!StringUtils2.isEmpty(share.getImgSrc())) {
				if (share.getImgSrc().startsWith("http://image.host.example/")) {
					mShareParams.setImageUrl(share.getImgSrc());
				}else{
					if ("6".equals(share.getType())) {
						mShareParams.setImageUrl(share.getImgSrc());
					} else {
						mShareParams.setImageUrl(getShareSdPath(share
								.getImgSrc()));
					}
				}
			}
			if (!StringUtils2.isEmpty(share.getImgPath())) {
				mShareParams.setImagePath(share.getImgPath());
			}
			
			// The "from" parameter is added to a local copy of the URL, so the passed Share is not
			// modified. The URL is expected to already have a query string; for example, "...?id=7"
			// becomes "...?id=7&from=QQ".
			String url = share.getUrl();
			if (!StringUtils2.isEmpty(url)) {
				url = url + "&from=" + platformName;
			}
			
			mShareParams.setTitleUrl(url);
			mShareParams.setUrl(url);
				
			
			// If getPlatform throws, the SDK is initialized and the lookup retried once; plat is
			// always still null inside the catch, and an exception from the retry propagates.
			Platform plat = null;
			try {
				plat = ShareSDK.getPlatform(platformName);
			} catch (Exception e) {
				if (plat == null) {
					ShareSDK.initSDK(this.getApplicationContext());
					plat = ShareSDK.getPlatform(platformName);
				}
			}

			// The Weibo text ends with the link, which by this point already includes the "from"
			// parameter. The link part is left out when the URL is empty.
			if (SinaWeibo.NAME.equals(platformName)) {
				if (!StringUtils2.isEmpty(share.getContent())) {
					mShareParams.setText(Share.withLink(share.getContent(), url));
				} else {
					mShareParams.setText(Share.withLink(share.getTitle(), url));
				}

				// With the stored account removed, every Weibo share starts without a cached
				// login.
				plat.removeAccount(true);// 清除授权
			}

			plat.setPlatformActionListener(paListener); // 设置回调监听
			plat.share(mShareParams);
		}

	}

	/**
	 * Opens the SMS composer; the result returns to onActivityResult with request code 1002.
	 */
	protected void shareBySMS(String platformName, Share share) {
		Uri smsUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
		// platformName is unused here. The SMS body is the share content followed by a fixed
		// label and the URL (when present).
		intent.putExtra("sms_body", share.smsBody());
		intent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(intent, 1002);
	}

	/**
	 * 触发分享后调用
	 * */
	protected void shareCallBack(Share share,String type){
		// Content is the Share title, destApp is the code from callBack, and type and shareType
		// come from the Share. userId is set only for a logged-in user, but userType and vip are
		// read from userInfo in every case, so userInfo must be non-null here.
		AsopShare asopShare = new AsopShare();
		asopShare.setContent(share.getTitle());
		asopShare.setDestApp(type);
		asopShare.setType(share.getType());
		
		if (userInfo != null&&userInfo.isLogin()) {
			asopShare.setUserId(userInfo.getId());
		}
		asopShare.setUserType(userInfo.getUserType());
		asopShare.setUserVip(userInfo.getVip());
		
		if(!StringUtils2.isEmpty(share.getId())){
			 asopShare.setTypeId(share.getId());
		}
		asopShare.setShareType(share.getShareType());
		
		addShare(asopShare);
		
	}

	/**
	 * Returns false in this class, so share2Wechat always opens the WeChat entry activity.
	 */
	protected boolean checkSharedPlatform(String platformName) {
		return false;
	}

	/**
	 * Registers the WeChat API, then hands the Share to WXEntryActivity as the
	 * "intentTranslateObject" extra along with a platform label.
	 */
	protected void share2Wechat(String platformName, Share share) {
		if (!checkSharedPlatform(platformName)) {
			Intent intent = new Intent(this, WXEntryActivity.class);

			final IWXAPI mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
			mWXApi.registerApp("YOUR_WECHAT_APP_ID");
			
			intent.putExtra("platform", "微信");
			intent.putExtra("intentTranslateObject", share);
			startActivity(intent);
		} else { // 已经分享到此平台，不再分享
			toast("已分享到[" + platformName + "]");
		}
	}

	/**
	 * Shares to a WeChat platform through ShareSDK. The content is used as both text and title,
	 * and the share type is 4 when a URL exists and 2 otherwise.
	 */
	protected void share2WechatByType(String platformName, Share share) {
		if (!StringUtils2.isEmpty(platformName) && (share != null)) {
			Platform.ShareParams mShareParams = new Platform.ShareParams();
			
			mShareParams.setText(share.getContent());
			mShareParams.setTitle(share.getContent());
			
			if (!StringUtils2.isEmpty(share.getUrl())) {
				mShareParams.setShareType(4);
			} else {
				mShareParams.setShareType(2);
			}
			
			String url = share.getUrl();
			if (!StringUtils2.isEmpty(url)) {
				url = url + "&from=" + platformName;
			}
			
				mShareParams.setUrl(url);
			// getShareSdPath runs twice, once for the check and once for the value, and each run
			// writes the JPEG again.
			if (!StringUtils2.isEmpty(getShareSdPath(share.getImgSrc()))) {

					mShareParams.setImagePath(getShareSdPath(share
							.getImgSrc()));
			}
			
			Platform plat = ShareSDK.getPlatform(platformName);
			plat.setPlatformActionListener(paListener); // 设置回调监听
			plat.share(mShareParams);
		}
	}

	private Platform.ShareParams getWechatMomentsShareParams() {
		return new Platform.ShareParams();
	}

	/**
	 * Builds WechatMoments params from the share field, so that field must be non-null.
	 */
	private Platform.ShareParams getWechatShareParams() {
		WechatMoments.ShareParams mShareParams = new WechatMoments.ShareParams();
		mShareParams.text = share.getContent();
		mShareParams.title = share.getContent();
		mShareParams.shareType = 4;
		mShareParams.url = share.getUrl();
		mShareParams.imageUrl = share.getImgSrc();
		return mShareParams;
	}

	private void logInfo(String msg) {
	}

	/**
	 * Scales to the exact target size; for example, 800x600 to 400x300 gives factors 0.5 and 0.5.
	 * createBitmap with filtering true smooths the result.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	// 将缓存中的图片另存为JPEG文件并返回其路径，过大时先缩小
	protected String getShareSdPath(String url) {
		// Writes the disk-cached bitmap for url as a timestamped JPEG in external storage and
		// returns its path. Any exception deletes the output and returns null, and the streams are
		// closed in finally.
		FileInputStream fis = null;
		FileOutputStream fos = null;
		File cp = bitmapUtils.getBitmapFileFromDiskCache(url);

		// Size limit of 32,000 bytes, measured on an in-memory JPEG at quality 100.
		int maxSize = 32 * 1000;
		File mFile = new File(Environment.getExternalStorageDirectory(),
				new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
						+ ".jpg");

		if (!mFile.exists()) {
			try {
				cp.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Bitmap bitmap = null;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		try {
			fos = new FileOutputStream(mFile);
			fis = new FileInputStream(cp);

			BitmapFactory.Options options = new BitmapFactory.Options();

			// A sample size of 1 decodes at full resolution.
			options.inSampleSize = 1;

			bitmap = BitmapFactory.decodeStream(fis, null, options);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			byte[] imageData = out.toByteArray();
			double widthImg = bitmap.getWidth();
			double heightImg = bitmap.getHeight();

			if (imageData.length > maxSize) {

				// Dividing each side by the square root of the size ratio shrinks the pixel area
				// by that ratio. For example, 128,000 bytes gives a ratio of 4 and a root of 2, so
				// 1000x800 becomes 500x400. The written file is not measured again.
				double sizeScale = (double) imageData.length / maxSize;
				widthImg /= Math.sqrt(sizeScale);
				heightImg /= Math.sqrt(sizeScale);

				bitmap = zoomImage(bitmap, widthImg,
						heightImg);

				bitmap.compress(format, 100, fos);
			} else {
				bitmap.compress(format, 100, fos);
			}

		} catch (Exception e) {
			e.printStackTrace();
			mFile.delete();
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return mFile.getPath();
	}

	private Object taskScrollView;
	
	private String taskDetailImgPath;
	
	/**
	 * Returns null here; screenShot uses the result as the bottom bar to overlay and append.
	 */
	public Bitmap generate(Bitmap pBitmap, Share share) {
		return null;
	}

	/**
	 * Captures the view, combines it with the bar from generate, and saves a PNG named with the
	 * current milliseconds in ImageUtil.imageDir. The path is kept in taskDetailImgPath, and the
	 * overlay bitmap is recycled after saving.
	 */
	private void screenShot(View shareV, Share share) {
		Bitmap bitmapShareView = ImageUtil.captureViewCache(shareV);
		Bitmap bottomBar = generate(bitmapShareView, share);

		Bitmap newViewTop = ImageFileUtils.overlayBitmaps(bitmapShareView,
				bottomBar);

		Bitmap newBit = ImageFileUtils.appendBitmap(newViewTop, bottomBar);
		taskDetailImgPath = ImageUtil.imageDir + "/" + "taskDetail_"
				+ System.currentTimeMillis() + ".png";
		ImageFileUtils.saveBitmap(newBit, taskDetailImgPath);

		newViewTop.recycle();
	}

	/**
	 * Shares a screenshot of the given view. WechatMoments also gets text and title, and the image
	 * is attached only when the saved PNG exists.
	 */
	public void shareWechat(String platformName, Share share,
			View taskScrollView2) {
		// 截屏分享
		
		if (share != null) {
			this.share = share;
		}

		if (this.platform == null) {
			this.platform = platformName;
		}

		// Stored only the first time; screenShot always uses the argument.
		if (this.taskScrollView == null) {
			this.taskScrollView = taskScrollView2;
		}
		
		// Runs before the null checks below, so the screenshot is taken even when nothing is
		// shared.
		screenShot(taskScrollView2, share);
		if (!StringUtils2.isEmpty(platformName) && (share != null)) {
			Platform.ShareParams mShareParams = new Platform.ShareParams();
			
			if (WechatMoments.NAME.equals(platformName)) {
				mShareParams.setText(share.getContent());
				mShareParams.setTitle(share.getContent());
			}
			
			if (!StringUtils2.isEmpty(taskDetailImgPath)&&new File(taskDetailImgPath).exists()) {
					mShareParams.setImagePath(taskDetailImgPath);
			}
			mShareParams.setUrl(share.getUrl());
			

			Platform plat = ShareSDK.getPlatform(platformName);
			// No action listener is set, and callBack posts the share record as soon as share()
			// returns, without waiting for a platform result.
			plat.share(mShareParams);
			callBack(platformName);
			}
	}
}
