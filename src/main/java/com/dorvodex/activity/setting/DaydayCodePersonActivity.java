/*
 * Shows the invite-friends screen, where a web page inside a JsBridge WebView renders the invite
 * list and this activity fetches pages of invites from the server and pushes them to it. On create
 * it loads the page and requests the first page of 20 invites. The reply arrives in
 * processHttpResponse under the tag searchTaskList, is parsed into inviteVo and is forwarded by
 * pushInviteData through the daydayInvite handler. The page calls back through jsInvokeFunction to
 * share or to load more, using lastCreateTime as the cursor. A native pull-to-refresh list, a
 * header and a share dialog guarded by a storage permission request are also wired up, and
 * finishLoading builds the native views on its first call.
 */
package com.dorvodex.activity.setting;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.base.PullRefreshShareFragmentActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.mine.PersonalCenterActivity;
import com.dorvodex.adapter.CommonAdapter;
import com.dorvodex.adapter.ViewHolder;
import com.dorvodex.bean.InviteInfo;
import com.dorvodex.bean.InvitePageVo;
import com.dorvodex.bean.InviteVo;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.ListViewUtils;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Relies on the base activity for userInfo, context, share, select, dialog, bitmapUtils,
 * httpRequest and the toast and share helpers. Replies to httpRequest come back to
 * processHttpResponse, keyed by the method name passed in.
 */
public class DaydayCodePersonActivity extends PullRefreshShareFragmentActivity {

	@ViewInject(R.id.id_btn_me_back)
	ImageView backButton;

	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleBarText;

	String[] titles;
	float[] weights;

	@ViewInject(R.id.emptyLayout)
	LinearLayout emptyLayout;

	/**
	 * Injected from the same view id as titleBarText, so both fields point at one TextView;
	 * onCreate sets its text to the invite title.
	 */
	@ViewInject(R.id.text_me_empty_titleBar)
	private TextView titleText;

	@ViewInject(R.id.invite_friend_code)
	TextView inviteCodeView;

	@ViewInject(R.id.invite_friend_money)
	TextView inviteMoneyView;

	@ViewInject(R.id.invite_friend_personNum)
	TextView invitePersonNumView;

	@ViewInject(R.id.id_btn_me_avatar)
	ImageView avatarView;

	@ViewInject(R.id.redvip)
	ImageView redVipView;

	@ViewInject(R.id.yellowvip)
	ImageView yellowVipView;

	@ViewInject(R.id.bluevip)
	ImageView blueVipView;

	/**
	 * Created once in initList over inviteInfos and null until then, which is why refreshComplete
	 * checks it.
	 */
	CommonAdapter<InviteInfo> inviteAdapter;

	private LinearLayout contentLayout;

	/**
	 * Latest parsed invite summary, set by either response path; initHeader reads its money and
	 * total count, so initHeader may run only after it is set.
	 */
	InviteVo inviteVo;

	protected BridgeWebView webView;

	/**
	 * Records the ShareSDK platform name of the last share button pressed.
	 */
	String sharePlatform;

	private PullToRefreshScrollView refreshScrollView;

	private ListView listView;

	@OnClick(R.id.id_btn_me_back)
	private void onBackClick(View view) {
		finish();
	}

	/**
	 * Current direction, "down" or "up", set by the page through jsInvokeFunction and echoed as
	 * funType in every payload sent back.
	 */
	private String pullType = "down";

	List<InviteInfo> inviteList = new ArrayList<InviteInfo>();

	/**
	 * Set by the pull listeners: true for a pull down, false for a pull up.
	 */
	boolean refreshingDown = false;

	/**
	 * Makes finishLoading build the views on its first call and only refresh them afterwards.
	 */
	boolean firstLoad = true;

	/**
	 * Backing list of the native adapter; a pull down empties it and a pull up reads its last
	 * item's createTime as the cursor.
	 */
	protected List<InviteInfo> inviteInfos = new ArrayList<InviteInfo>();

	/**
	 * Sends the page request through the inherited httpRequest, with the vo serialized as JSON
	 * under the field name condition and userId as a plain parameter. The tag searchTaskList
	 * routes the reply to the matching branch of processHttpResponse. The loading dialog shown
	 * last is dismissed there or in processOnFailure.
	 */
	private void loadInvitePage(InvitePageVo vo) {

		String postJson = JSON.toJSONString(vo);
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userId", userInfo.getId());

		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiConfig.LOAD_INVITE_INFO_URL);
		httpRequestBean.setParamMap(paramMap);
		httpRequestBean.setDomain(userInfo.getInviteCode());
		httpRequestBean.setSize(vo.getSize());
		httpRequestBean.setMethod("loadInviteInfo");//动态获取的邀请信息
		httpRequestBean.setCondition(postJson);
		httpRequestBean.setConditionName("condition");
		httpRequest(httpRequestBean, "searchTaskList");
		showDialog();
	}

	/**
	 * Pushes a JSON payload to the page's daydayInvite handler; the page's reply is ignored.
	 */
	private void sendToWeb(String jsonStr) {
		webView.callHandler("daydayInvite", jsonStr,
				new CallBackFunction() {
					@Override
					public void onCallBack(String data) {

					}
				});
	}

	/**
	 * Builds a 20-item page query keyed by the user's invite code. createTime is passed as the
	 * cursor and is empty on the first load and on a native pull down.
	 */
	private void loadInvites(String pullType, String createTime) {//加载动态获取的邀请信息
		InvitePageVo vo = new InvitePageVo();
		vo.setSize(20);
		vo.setDomain(userInfo.getInviteCode());
		vo.setCreateTime(createTime);

		vo.setPullType(pullType);

		loadInvitePage(vo);
	}

	/**
	 * Sharing saves an image, so it needs external storage write access. When access is missing,
	 * request code 105 makes onPermissionsGranted open the dialog once the user agrees.
	 */
	@OnClick(R.id.pageShare)
	private void onShareClick(View view) {
		String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		if (EasyPermissions.hasPermissions(this, perms)) {
			showShareDialog(inviteVo);
		} else {
			// Request one permission
			EasyPermissions.requestPermissions(this, "需要SD读写权限,保存分享时的图片",
					105, perms);
		}
	}

	/**
	 * Rebuilds the inherited share object on each call, so shareClickListener always sends the
	 * current user's content and URL.
	 */
	private void showShareDialog(InviteVo inviteVo) {//填写一些分享的内容
		share = new Share();
		share.setType("6");//表示分享的类型
		share.setShareType("1");//界面的类型
		share.setContent(userInfo.getNickName() + " 邀请你注册UCAN优侃！有偿互动，聊天也能赚钱！");//分享出去展示的活动的内容
		share.setTitle("UCAN优侃");//分享的主题
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The version name is looked up only once and then cached in the static
		// ImageUtil.appVersion for later calls.
		ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion) ? App
				.getVersionName(context) : ImageUtil.appVersion;//判断app当前版本号的;
		String url = ImageUtil.buildInviteShareUrl(
				userInfo.getId(), ImageUtil.appVersion);
		share.setUrl(url);//设置分享活动的url
		Log.i("Tag123", "" + url);
		if (userInfo != null) {
			share.setId(userInfo.getId());
		}

		share.setImgSrc("http://image.app.example/files/logo/ucan_logo.png");

		// Dims the activity behind the share dialog to half alpha while it is open.
		backgroundAlpha(0.5f);
		select = new ShareDialog(this, shareClickListener, share,
				R.layout.friend_share_dialog);
		select.setLongListener(longListener);

		select.setOnDismissListener(new poponDismissListener());
		// Anchored to the WebView so the dialog appears at the bottom centre of that view's
		// window.
		select.showAtLocation((View) findViewById(R.id.webView),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 底部显示
	}
//初始化WebView
	private void initWebView() {
		// The DefaultHandler answers page messages that name no registered handler.
		webView = (BridgeWebView) findViewById(R.id.webView);
		webView.setDefaultHandler(new DefaultHandler());

		// The two longer chooseFile overloads delegate to the one-argument form, whose body is
		// empty.
		webView.setWebChromeClient(new WebChromeClient() {

			public void chooseFile(ValueCallback<Uri> uploadMsg) {

			}

			public void chooseFile(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				chooseFile(uploadMsg);
			}

			public void chooseFile(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				chooseFile(uploadMsg);
			}

		});

		// The current-time query value makes each URL distinct, so a cached copy of the page is
		// not reused.
		webView.loadUrl(inviteUrl + "?t=" + System.currentTimeMillis());

		// Page requests arrive here: "share" opens the share dialog, and any other value loads
		// more invites. "up" switches pullType to up, and everything else, including "down", is
		// treated as down. Both directions send lastCreateTime as the cursor, so after a page
		// whose last item has createTime T the next request carries T.
		webView.registerHandler("jsInvokeFunction", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				if ("share".equals(data)) {
					showShareDialog(inviteVo);
				} else {
					pullType = "down";
					if ("down".equals(data)) {
						pullType = "down";
					} else if ("up".equals(data)) {
						pullType = "up";
					}
					loadInvites(pullType, lastCreateTime);
				}
			}
		});
	}

	/**
	 * Invite page address built from the mall base URL.
	 */
	private String inviteUrl = ApiConfig.MALL_URL + "invite.html";

	/**
	 * Redraws the native list and recomputes its height, which a ListView inside a ScrollView
	 * needs in order to show all rows, then ends the pull animation. listView and
	 * refreshScrollView must already be found, so this runs after initHeader.
	 */
	private void refreshComplete() {
		if (inviteAdapter != null) {
			inviteAdapter.notifyDataSetChanged();
		}

		ListViewUtils.setListViewHeight(listView);
		refreshScrollView.onRefreshComplete();
	}

	/**
	 * Fills the header from userInfo and inviteVo, then finds the pull container and list that
	 * initList and refreshComplete use next. Money is truncated to a whole number, so 12.9 shows
	 * as 12. Mode BOTH enables both pull down and pull up.
	 */
	private void initHeader() {
		titleBarText = titleBarText == null ? (TextView) findViewById(R.id.text_me_empty_titleBar)
				: titleBarText;
		backButton.setBackgroundResource(R.drawable.ic_menu_slider);
		titleBarText.setText(getResources().getString(R.string.inviteFriend));

		inviteCodeView.setText(userInfo.getInviteCode());
		if (Double.valueOf(inviteVo.getMoney()) != null) {
			inviteMoneyView.setText((int) inviteVo.getMoney() + "");
		}
		invitePersonNumView.setText("累计邀请朋友" + inviteVo.getTotalNum() + "人");

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollView);

		refreshScrollView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);

		listView = (ListView) findViewById(R.id.invite_friend_listView);

		String avatarSrc = userInfo.getAvatarSrc();
		if (!StringUtils2.isEmpty(avatarSrc)) {
			ImageUtil.loadImageScaled(avatarSrc, avatarView, bitmapUtils,
					false);
		}

		refreshVipIcons();

		// Long-pressing the invite code copies its trimmed text to the clipboard; returning false
		// leaves the event unconsumed.
		inviteCodeView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// 获取剪贴板管理器：
				ClipboardManager cm = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(inviteCodeView.getText().toString().trim());
				toast("已复制");
				return false;
			}
		});
	}

	/**
	 * Binds inviteInfos to the item layout through CommonAdapter, whose convert hands each row to
	 * bindItem, then installs the pull listeners. A pull down empties the list and asks for the
	 * newest page with an empty cursor. A pull up sends the last row's createTime, so rows ending
	 * at 2000 request with 2000, and an empty list sends an empty cursor.
	 */
	private void initList() {
		inviteAdapter = new CommonAdapter<InviteInfo>(context, inviteInfos,
				R.layout.me_platform_task_item) {

			public void bindItem(ViewHolder viewHolder, InviteInfo inviteInfo,
					int position) {
				if (inviteInfo != null) {
					String userIcon = inviteInfo.getHandImgPath();
					if (!StringUtils2.isEmpty(userIcon)) {
						viewHolder.setImage(R.id.item_user_avater, userIcon,
								BaseFragmentActivity.bitmapUtils);
					}


					String nickName = inviteInfo.getNickName();
					if (!StringUtils2.isEmpty(nickName)) {
						viewHolder.setText(R.id.item_nickName, nickName);
					}
					
					String inviteStatus = inviteInfo.getInviteStatus();
					
					if (!StringUtils2.isEmpty(inviteStatus)) {
						// Status 3 shows verified plus the invitee's money in orange-red, 1 shows
						// unverified and 2 shows under review; other values leave the label
						// unchanged.
						if ("3".equals(inviteStatus)){
							viewHolder.setText(R.id.identification, "已认证");
							viewHolder.setTextWithColor(R.id.contribute_money, "¥"+inviteInfo.getMoney(),Color.parseColor("#fe5620"));
							
						}else if("1".equals(inviteStatus)){
							viewHolder.setText(R.id.identification, "未认证");
						}else if ("2".equals(inviteStatus)){
							viewHolder.setText(R.id.identification, "审核中");
						}
					}

					ImageView yellowVip = (ImageView) viewHolder
							.getView(R.id.yellowvip);
					ImageView redVip = (ImageView) viewHolder.getView(R.id.redvip);
					ImageView blueVip = (ImageView) viewHolder.getView(R.id.bluevip);
					// ImageUtil picks which VIP badge to show from the invitee's user type.
					ImageUtil.showTypeIcon(inviteInfo.getUserType(), blueVip,
							redVip, yellowVip);

					// Both the money label and the avatar open the invitee's profile.
					bindClickListeners(viewHolder, inviteInfo);
				}
			}

			@Override
			public void convert(ViewHolder holder, InviteInfo item, int position) {
				bindItem(holder, item, position);
			}
		};

		
		listView.setAdapter(inviteAdapter);
		
		ListViewUtils.setListViewHeight(listView);

		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						refreshingDown = true;
						inviteInfos.clear();
						if (inviteInfos != null && inviteInfos.size() > 0) {
							InviteInfo inviteInfo = inviteInfos.get(0);
							if (inviteInfo != null) {
								createTimeCursor = inviteInfo.getCreateTime();
								createTimeCursor = "";
							} else {
								createTimeCursor = "";
							}
						}

						loadInvites("down", "");
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						refreshingDown = false;
						InviteInfo inviteInfo = null;
						String createTime = "";
						if (inviteInfos != null && inviteInfos.size() > 0) {
							inviteInfo = inviteInfos.get(inviteInfos.size() - 1);
							if (inviteInfo != null) {
								createTime = inviteInfo.getCreateTime();
							} else {
								createTimeCursor = "";
							}
						}

						loadInvites("up", createTime);
					}
				});
	}

	/**
	 * Closes the share dialog first, then shares through the platform matched by button id. Both
	 * WeChat targets go through shareWechat, and Weibo, QQ and QZone go through shareByPlatform.
	 * An unknown id only closes the dialog.
	 */
	protected OnClickListener shareClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (select != null) {
				if (select.isShowing())
					select.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin_friend_btn: // 分享到微信好友
				sharePlatform = Wechat.NAME;
				shareWechat(Wechat.NAME, share);
				break;
			case R.id.weixin_btn:// 分享到微信朋友圈
				sharePlatform = WechatMoments.NAME;
				shareWechat(WechatMoments.NAME, share);
				break;
			case R.id.weibo_btn:// 分享到微博
				sharePlatform = SinaWeibo.NAME;
				shareByPlatform(SinaWeibo.NAME, share);
				break;
			case R.id.qq_btn: // 分享到QQ好友
				sharePlatform = QQ.NAME;
				shareByPlatform(QQ.NAME, share);
				break;
			case R.id.qq_space_btn:// 分享到QQ空间
				sharePlatform = QZone.NAME;
				shareByPlatform(QZone.NAME, share);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Order matters here: initHeader finds the listView and refreshScrollView that refreshComplete
	 * and initList use.
	 */
	private void initViews() {
		initHeader();
		this.refreshComplete();
		this.initList();
	}

	/**
	 * Posts a request for the invite summary directly through xUtils, with method in the query
	 * string and a token added only for a logged-in user. A reply is accepted only when error is 0
	 * and content is non-empty. Content is decrypted with CryptUtils after setCryptPassword,
	 * parsed into inviteVo and handed to onInviteLoaded. Parse errors and HTTP failures are
	 * dropped silently.
	 */
	private void fetchInviteInfo() {
		try {
			RequestParams param;
			param = new RequestParams();
			param.addBodyParameter("userId", userInfo.getId());
			param.addQueryStringParameter("method", "loadInviteInfo");
			HttpUtils http = new HttpUtils();
			if (isLogin()) {
				param.addBodyParameter("token", userInfo.getToken());
			}
			param.addBodyParameter("ver", "2.3.0");

			http.send(HttpRequest.HttpMethod.POST,
					ApiConfig.LOAD_INVITE_INFO_URL, param,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Map<String, Object> resultMap = JSON
									.parseObject(responseInfo.result);
							String errorCode = "";
							if (resultMap.containsKey("error")) {
								errorCode = resultMap.get("error").toString();
							}
							if (!StringUtils2.isEmpty(errorCode)) {
								if ("0".equals(errorCode)) {
									String content = "";
									if (resultMap.containsKey("content")) {
										content = resultMap.get("content")
												.toString();
									}
									if (!StringUtils2.isEmpty(content)) {
										setCryptPassword();
										content = CryptUtils.decrypt(content);
										try {
											inviteVo = JSON.parseObject(
													content, InviteVo.class);
											onInviteLoaded();
										} catch (Exception e) {
										}
									}
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up any badge view whose injection left it null, then lets ImageUtil show the badge for
	 * the current user's type.
	 */
	private void refreshVipIcons() {
		redVipView = redVipView == null ? (ImageView) findViewById(R.id.redvip)
				: redVipView;
		yellowVipView = yellowVipView == null ? (ImageView) findViewById(R.id.yellowvip)
				: yellowVipView;
		blueVipView = blueVipView == null ? (ImageView) findViewById(R.id.bluevip)
				: blueVipView;
		ImageUtil.showTypeIcon(userInfo.getUserType(), blueVipView,
				redVipView, yellowVipView);
	}

	/**
	 * Handles replies whose method is neither searchTaskList nor addShare. The first call builds
	 * the views; later calls only refresh the list and end the pull animation, which needs
	 * initList to have run.
	 */
	protected void finishLoading() {
		dismissDialog();
		if (firstLoad) {
			firstLoad = false;
			initViews();
		} else {
			inviteAdapter.notifyDataSetChanged();
			ListViewUtils.setListViewHeight(listView);
			refreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * Each view carries its row's InviteInfo as a tag, and the listener reads the item from the
	 * clicked view. It passes jump2Page a profile UserInfo holding only the id, nickname and type.
	 */
	protected void bindClickListeners(ViewHolder viewHolder,
			final InviteInfo inviteInfo) {
		TextView textView = (TextView) viewHolder.getView(R.id.contribute_money);
		if (textView != null) {
			textView.setTag(inviteInfo);
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					InviteInfo tag = (InviteInfo) v.getTag();
					if (tag != null) {
						UserInfo user = new UserInfo();
						user.setId(tag.getUserId());
						user.setNickName(tag.getNickName());
						user.setUserType(tag.getUserType());
						jump2Page(PersonalCenterActivity.class,user);
					}
				}
			} );
		}
		RelativeLayout userAvatar = (RelativeLayout) viewHolder.getView(R.id.userAvatar);
		if (userAvatar != null) {
			userAvatar.setTag(inviteInfo);
			userAvatar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InviteInfo tag = (InviteInfo) v.getTag();
					if (tag != null) {
						UserInfo user = new UserInfo();
						user.setId(tag.getUserId());
						user.setNickName(tag.getNickName());
						user.setUserType(tag.getUserType());
						jump2Page(PersonalCenterActivity.class,user);
					}
				}
			} );
		}
	}

	/**
	 * Builds the page payload. totalNum and list come from vo, with a null list sent as empty. The
	 * user's avatar, vip flag, invite code, pullType as funType, and user type (empty when unset)
	 * are always added. A non-empty list moves lastCreateTime to its last item's createTime, so a
	 * list ending at 1700 makes the next page load use 1700. The list here is the response's own,
	 * not the inviteInfos field.
	 */
	protected void pushInviteData(InviteVo vo) {//开始加载或者刷新从服务器取回的数据并进行处理
		dismissDialog();
		Map<String, Object> param = new HashMap<String, Object>();
		if (vo != null) {
			List<InviteInfo> inviteInfos = vo.getInfos();
			if (inviteInfos == null) {
				inviteInfos = new ArrayList<InviteInfo>();
			}
			param.put("totalNum", vo.getTotalNum());
			param.put("list", inviteInfos);

			if (inviteInfos.size() > 0) {
				InviteInfo inviteInfo = inviteInfos.get(inviteInfos.size() - 1);

				lastCreateTime = inviteInfo.getCreateTime();
			}

		}

		param.put("avatar", userInfo.getAvatarSrc());
		param.put("isVip", userInfo.getVip());
		param.put("inviteCode", userInfo.getInviteCode());
		param.put("funType", pullType);
		String userType = "";
		if (userInfo != null) {
			userType = userInfo.getUserType();
		}
		param.put("userType", StringUtils2.isEmpty(userType) ? "" : userType);

		String jsonStr = JSON.toJSONString(param);

		sendToWeb(jsonStr);
	}

	protected void onInviteLoaded() {
		if (inviteVo == null) {
		}
	}

	String lastCreateTime = "";

	/**
	 * Message 200 closes the dialog and completes the refresh, and 600 only closes the dialog;
	 * onDestroy removes pending messages.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				dismissDialog();
				refreshComplete();
				break;
			case 600:
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	private String createTimeCursor = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * context is the application context, so it outlives the activity. ViewUtils.inject must run
	 * after setContentView so that annotated fields and click handlers find their views. The first
	 * page is requested after initWebView because its reply is pushed into the WebView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product_detail);
		StatusBarUtil.setColor(this,
				this.getResources().getColor(R.color.status_bar_color), 30);
		context = this.getApplicationContext();
		ViewUtils.inject(this); // 注入view和事件
		this.initInfo();
		this.initLoginCheck();

		dialog = new LoadingDialog(this, "正在加载中", R.drawable.frame_daydayup);
		this.initBitmap();

		this.initWebView();

		this.titleText.setText("邀请好友");
		this.loadInvites("down", "");
	}

	/**
	 * Destroys the WebView to release it and drops pending handler messages, so none is handled
	 * after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Request code 105 is the one onShareClick uses.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

		switch (requestCode) {
		case 105:
			showShareDialog(inviteVo);
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Routes replies by the tag given to httpRequest. searchTaskList expects errorCode 0 and a
	 * non-empty data field, which is parsed into inviteVo and pushed to the page, and parse errors
	 * are ignored. addShare expects error 0 and shows a toast that includes the points earned when
	 * incomeScore converts to a positive number, so 5 gives +5 points. Any other tag goes to
	 * finishLoading.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String method) {
		String result = responseInfo.result;
		InvitePageVo vo = JSON.parseObject(result, InvitePageVo.class);
		vo.isEncrypt();
		Map<String, Object> resultMap = JSON.parseObject(result);

		if ("searchTaskList".equals(method)) {//判断app返回给服务器的标识
			dismissDialog();
			String errorCode = "";
			if (resultMap.containsKey("errorCode")) {
				errorCode = resultMap.get("errorCode").toString();
			}
			if (!StringUtils2.isEmpty(errorCode)) {
				if ("0".equals(errorCode)) {
					String data = "";
					if (resultMap.get("data") != null) {
						data = resultMap.get("data").toString();
					}
					if (!StringUtils2.isEmpty(data)) {
						setCryptPassword();
						try {
							inviteVo = JSON.parseObject(data,
									InviteVo.class);
							pushInviteData(inviteVo);
						} catch (Exception e) {
						}
					}
				}
			}
		} else if (method.equals("addShare")) {

			Map<String, Object> shareResultMap = JSON.parseObject(result);
			String error = "";
			if (shareResultMap.containsKey("error")) {
				error = shareResultMap.get("error").toString();
			}
			String incomeScore = "";
			if (shareResultMap.containsKey(AppConstants.incomeScoreKey)) {
				incomeScore = shareResultMap.get(AppConstants.incomeScoreKey).toString();
			}
			if (!StringUtils2.isEmpty(error)) {
				if ("0".equals(error)) {

					int score = StringUtils2.toInt(incomeScore);

					if (score > 0)
						ToastUtils.showShortToast(context,
								"分享成功！+" + score + "积分");
					else
						ToastUtils.showShortToast(context, "分享成功！");
				}
			}
		} else {
			finishLoading();
		}
	}

	/**
	 * Any failed request shows the load error text and closes the loading dialog; no retry is
	 * made.
	 */
	@Override
	protected void processOnFailure(HttpException error, String msg,
			String method) {

		toast(getResources().getString(R.string.loadError));
		dismissDialog();
	}
}
