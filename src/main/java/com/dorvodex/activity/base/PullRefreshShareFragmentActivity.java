/*
 * Turns a Share bean into ShareSDK ShareParams for the platform picked in a share dialog, submits
 * it, and reports the outcome back to the server. Platform results arrive in paListener: errors
 * and cancels are posted to mHandler as toasts, and completions go through callBack, shareCallBack
 * and addShare, which sends a record request tagged "addShare". processHttpResponseByShare routes
 * server responses by tag. callInvokeFunctionByAdd stores its arguments in fields so the later
 * BY_ADD response can pass them to the processCallBackResult hook. Subclasses also get helpers to
 * copy cached images to external storage, show a centered hint popup and label a pull-to-refresh
 * list.
 */
package com.dorvodex.activity.base;

import android.content.Context;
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
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.activity.auth.NewAuthActivity;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.ImageFileUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class PullRefreshShareFragmentActivity extends
		BaseFragmentActivity {
	/**
	 * Request tag that links the request sent by callInvokeFunctionByAdd to its branches in
	 * processHttpResponseByShare and processOnFailure.
	 */
	private static final String BY_ADD = "byAdd";
	private View taskScrollView;

	public static int isShareflag = 0;
	/**
	 * Share chooser dialog; both button listeners dismiss it, if it is showing, before starting a
	 * share.
	 */
	protected ShareDialog select;
	/**
	 * Item being shared. The button listeners overwrite it on every press, while shareByPlatform
	 * and shareWechat only fill it when it is null; callBack always records this field, not a
	 * method argument.
	 */
	public Share share;
	protected String platform;
	protected ListView mListView;
	/**
	 * Written by screenShot and read right after by the three-argument shareWechat to attach the
	 * screenshot file.
	 */
	private String taskDetailImgPath;
	protected PullToRefreshListView mPullRefreshListView;
	protected int pageSize = 5;
	protected int pageNo = 1;
	protected View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The Share comes from the tag of the button's grandparent view, so the buttons must
			// sit two levels below a view tagged with a Share. A missing tag gives null, and the
			// share methods then return without sharing.
			share = (Share) ((View) view.getParent().getParent()).getTag();
			// 关闭分享选择框
			if (select != null && select.isShowing()) {
				select.dismiss();
			}
			// Friend and moments buttons use share2WechatByType; the other three use
			// shareByPlatform. Each passes the platform name, which also becomes the dfrom value
			// in the shared URL. Unknown ids do nothing.
			switch (view.getId()) {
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
	 * Long press runs the same share as a click. It returns true, so the press is consumed
	 * and the normal click does not also follow on release.
	 */
	protected View.OnLongClickListener longListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			share = (Share) ((View) view.getParent().getParent()).getTag();
			// 关闭分享选择框
			if (select != null && select.isShowing()) {
				select.dismiss();
			}
			switch (view.getId()) {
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

	private Platform.ShareParams getWechatMomentsShareParams() {
		return new Platform.ShareParams();
	}

	/**
	 * Reads the share field rather than an argument, so share must be set before this is called;
	 * content is used as both text and title.
	 */
	private Platform.ShareParams getWechatShareParams() {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.text = share.getContent();
		sp.title = share.getContent();
		sp.shareType = Platform.SHARE_WEBPAGE;
		sp.url = share.getUrl();
		sp.imageUrl = share.getImgSrc();
		return sp;
	}

	/**
	 * 通过微信好友，朋友圈，来源标识分享内容
	 * 
	 * @param tag
	 * @param share
	 */
	protected void share2WechatByType(String tag, Share share) {
		// An empty platform name or a null share returns before anything is built or sent.
		if (StringUtils2.isEmpty(tag) || share == null) {
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		if (!StringUtils2.isEmpty(share.getContent())) {
			sp.setText(share.getContent());
		}

		/*
		 * 默认链接地址类型，分享url 如果没有 否则，分享图片类型 返回原有的分享图片地址
		 */
		if (!StringUtils2.isEmpty(share.getUrl())) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		} else {
			sp.setShareType(Platform.SHARE_IMAGE);
		}
		// 分享出去的网页地址
		if (!StringUtils2.isEmpty(share.getUrl())) {
			// The parameter is joined with "&", so the share URL is expected to already carry a
			// query string; for example "...?id=7" becomes "...?id=7&dfrom=" plus the Wechat or
			// WechatMoments name.
			sp.setUrl(share.getUrl() + "&dfrom=" + tag);
		}
		// Type "6" passes imgSrc as given, with no host check. For other types, an imgSrc on the
		// fixed image host is passed as is, and any other imgSrc is copied from the disk cache to
		// a local file by getShareSdPath. imgPath is used only when imgSrc is empty.
		if ("6".equals(share.getType())) {
			sp.setImageUrl(share.getImgSrc());
		} else {
			// 判断原始图是否为网络地址
			if (!StringUtils2.isEmpty(share.getImgSrc())) {
				if (share.getImgSrc().startsWith(
						"http://image.sharehost.example/")) {
					sp.setImageUrl(share.getImgSrc());
				} else {
					sp.setImageUrl(getShareSdPath(share.getImgSrc()));
				}
			} else if (!StringUtils2.isEmpty(share.getImgPath())) {
				// 本地图片路径
				sp.setImagePath(share.getImgPath());
			}
		}
		// The result is reported later, through paListener, not by this call.
		Platform platform = ShareSDK.getPlatform(tag);
		platform.setPlatformActionListener(paListener);
		platform.share(sp);
	}

	/**
	 * 分享到平台
	 * 
	 * @param platform
	 * @param share
	 */
	protected void shareByPlatform(String platform, Share share) {
		// share and platform keep the first non-null values they receive; later calls do not
		// replace them, though the params below are always built from this call's arguments.
		if (this.share == null) {
			this.share = share;
		}
		if (this.platform == null) {
			this.platform = platform;
		}
		if (StringUtils2.isEmpty(platform) || share == null) {
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();

		// QQ和QQ空间设置标题和文字
		if (QZone.NAME.equals(platform) || QQ.NAME.equals(platform)) {
			sp.setTitle("");
			sp.setText(share.getContent());
		}
		// 加载图片
		if (!StringUtils2.isEmpty(share.getImgSrc())) {

			// Here the host check comes before the type check, the reverse of share2WechatByType;
			// type "6" and host-prefixed sources both still pass imgSrc unchanged.
			if (share.getImgSrc().startsWith("http://image.sharehost.example/")) {
				sp.setImageUrl(share.getImgSrc());
			} else {
				if ("6".equals(share.getType())) {
					sp.setImageUrl(share.getImgSrc());
				} else {
					sp.setImageUrl(getShareSdPath(share.getImgSrc()));
				}
			}
		}

		// Unlike share2WechatByType, a non-empty imgPath is set in addition to any image URL, not
		// only as a fallback.
		if (!StringUtils2.isEmpty(share.getImgPath())) {
			sp.setImagePath(share.getImgPath());
		}
		// 新浪微博不使用网络图片
		if (SinaWeibo.NAME.equals(platform)) {
			// Clears any image URL or data set above for Weibo; an image path set above is kept.
			sp.setImageUrl("");
			sp.setImageData(null);
		}
		// The title link is set even when the URL is empty.
		sp.setTitleUrl(share.getUrl());// 标题的超链接
		String url = null;
		if (!StringUtils2.isEmpty(share.getUrl())) {
			url = share.getUrl() + "&dfrom=" + platform;
			sp.setUrl(url);
		}
		Platform sharePlatform = ShareSDK.getPlatform(platform);
		if (SinaWeibo.NAME.equals(platform)) {
			// Weibo gets its link inside the text: content, or the title when content is empty,
			// joined by Share.withLink with the dfrom URL, which stays null when the share has no
			// URL.
			if (!StringUtils2.isEmpty(share.getContent())) {
				sp.setText(Share.withLink(share.getContent(), url));
			} else {
				sp.setText(Share.withLink(share.getTitle(), url));
			}
			// Removes the stored account on the Weibo platform object before each Weibo share.
			sharePlatform.removeAccount(true);
		}
		sharePlatform.setPlatformActionListener(paListener);
		sharePlatform.share(sp);
	}

	/**
	 * 微信片分享
	 * 
	 * @param platform
	 *            平台
	 * @param share
	 *            分享实体
	 */
	protected void shareWechat(String platform, Share share) {
		if (this.share == null) {
			this.share = share;
		}
		if (this.platform == null) {
			this.platform = platform;
		}
		if (StringUtils2.isEmpty(platform) || share == null) {
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		// 内容设置
		if (WechatMoments.NAME.equals(platform)) {
			sp.setTitle(share.getContent());
		} else {
			sp.setTitle(share.getTitle());
			sp.text = share.getContent();
		}

		if (!StringUtils2.isEmpty(share.getUrl())) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		} else {
			sp.setShareType(Platform.SHARE_IMAGE);
		}
		// Image fields of the share are ignored; every share made here carries the fixed logo
		// image URL.
		sp.setUrl(share.getUrl());

		sp.setImageUrl("http://image.sharehost.example/files/logo/app_logo.png");
		Platform sharePlatform = ShareSDK.getPlatform(platform);
		sharePlatform.setPlatformActionListener(paListener);
		sharePlatform.share(sp);

	}

	/**
	 * 分享到微信
	 */
	public void shareWechat(String platform, Share share, View taskScrollView) {
		if (this.share == null) {
			this.share = share;
		}
		if (this.platform == null) {
			this.platform = platform;
		}
		if (this.taskScrollView == null) {
			this.taskScrollView = taskScrollView;
		}
		// The screenshot is taken before the null check, so it runs on the passed view even when
		// the method then returns early.
		screenShot(taskScrollView, share);
		if (StringUtils2.isEmpty(platform) || share == null) {
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		// 内容设置
		if (WechatMoments.NAME.equals(platform)) {
			sp.setText(share.getContent());
			sp.setTitle(share.getContent());
		}
		// The screenshot is attached only when its file exists, so a failed save shares without an
		// image.
		if (!StringUtils2.isEmpty(taskDetailImgPath) && new File(taskDetailImgPath).exists()) {
			sp.setImagePath(taskDetailImgPath);
		}
		sp.setUrl(share.getUrl());
		Platform sharePlatform = ShareSDK.getPlatform(platform);
		sharePlatform.setPlatformActionListener(paListener);
		sharePlatform.share(sp);
		// Records the share right after submitting it, without waiting for the platform's result.
		callBack(platform);
	}

	/**
	 * 微信分享回调
	 * 
	 * @param platform
	 *            平台
	 */
	private void callBack(String platform) {
		// Maps the platform name to the destApp code sent in the record, "1" to "5"; any other
		// name sends an empty code.
		String tag = "";
		if (WechatMoments.NAME.equals(platform)) {
			// 微信朋友圈
			tag = "1";
		} else if (Wechat.NAME.equals(platform)) {
			// 微信好友
			tag = "2";
		} else if (QQ.NAME.equals(platform)) {
			// QQ好友
			tag = "3";
		} else if (QZone.NAME.equals(platform)) {
			// QQ空间
			tag = "4";
		} else if (SinaWeibo.NAME.equals(platform)) {
			// 新浪微博
			tag = "5";
		}
		shareCallBack(share, tag);
	}

	/**
	 * Copies the cached image for imgSrc to a JPEG named by the current second in the external
	 * storage root. Two calls within the same second write the same file. If decoding or
	 * writing fails, the file is deleted and null is returned.
	 */
	protected String getShareSdPath(String imgSrc) {
		// If the cache lookup gives null, opening the input stream below throws, the catch deletes
		// picFile and null is returned.
		File pathFile = bitmapUtils.getBitmapFileFromDiskCache(imgSrc);
		// The name follows the pattern yyyyMMdd-HHmmss, so it changes only once per second.
		File picFile = new File(Environment.getExternalStorageDirectory(),
				new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
						+ ".jpg");
		// A failure here is only logged; opening the output stream below then fails and ends in
		// the catch.
		if (!picFile.exists()) {
			try {
				picFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		byte[] bytes;
		FileOutputStream fos = null;
		FileInputStream fis = null;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		try {
			fos = new FileOutputStream(picFile);
			fis = new FileInputStream(pathFile);
			// 位图缩放比例
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 1 decodes at full resolution.
			options.inSampleSize = 1;
			// 根据文件流解析生成Bitmap对象
			Bitmap cacheBtp = BitmapFactory.decodeStream(fis, null, options);
			// Java中ByteArrayOutputStream 类实现了一个输出流，
			// 其中的数据被写入一个byte数组。缓冲区会随着数据的不断写入而自动增长
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 将位图信息压缩到
			cacheBtp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// 将baos转化为字节数组
			bytes = baos.toByteArray();
			// The first compression only measures size. Width and height are each divided by the
			// square root of the size ratio, so pixel count falls by about that ratio: 128000
			// bytes gives i = 4.0, and a 1000x800 bitmap becomes 500x400, a quarter of the pixels.
			if (bytes.length > 32000) {
				// 图片压缩倍数
				double i = bytes.length / 32000.0;
				// 宽高按倍数的开方缩放
				cacheBtp = zoomImage(cacheBtp, cacheBtp.getWidth() / Math.sqrt(i), cacheBtp.getHeight() / Math.sqrt(i));
			}
			// Writes the possibly scaled bitmap to the file at full quality.
			cacheBtp.compress(format, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
			picFile.delete();
			return null;
		} finally {
			// The streams are closed here even when the catch has already returned null; close
			// errors are only logged.
			if (null != fis)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (null != fos)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return picFile.getPath();
	}

	/**
	 * Scales the whole source with a matrix by newWidth/width and newHeight/height, with filtering
	 * on; for example 1000x800 with 500 and 400 gives a factor of 0.5 on each side.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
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

	/**
	 * 短信发送
	 * 
	 * @param mobiles
	 *            手机号码
	 * @param share
	 */
	protected void shareBySMS(String mobiles, Share share) {
		// Opens a messaging app with the body from share.smsBody() and the given recipients; the
		// result comes back under request code 1002.
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.putExtra("sms_body", share.smsBody());
		it.putExtra("address", mobiles);
		it.setType("vnd.android-dir/mms-sms");
		startActivityForResult(it, 1002);
	}

	/**
	 * Created in the activity, so its messages run on the main thread; both codes show the message
	 * text as a toast, whatever thread the platform callback used.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2098:
				toast(msg.obj.toString());
				break;
			case 2099:
				toast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 第三方分享，用于回调检测，进行记录
	 */
	PlatformActionListener paListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// Errors are matched by simple class name as strings; the three Wechat exception names
			// share one message, and every unmatched error gets the generic share-failed text.
			String exceptionName = t.getClass().getSimpleName();
			String error;
			if ("WechatClientNotExistException".equals(exceptionName)
					|| "WechatTimelineNotSupportedException".equals(exceptionName)
					|| "WechatFavoriteNotSupportedException".equals(exceptionName)) {
				error = getString(R.string.wechat_client_inavailable);

			} else if ("QQClientNotExistException".equals(exceptionName)) {
				error = getString(R.string.qq_client_inavailable);

			} else {
				error = getString(R.string.share_failed);
			}
			Message m = new Message();
			m.what = 2099;
			m.obj = error;
			mHandler.sendMessage(m);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			Message m = new Message();
			m.what = 2098;
			m.obj = "取消分享！";
			mHandler.sendMessage(m);
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> hash) {
			// Uses the reporting platform's name to pick the destApp code, but callBack records
			// the share field.
			String pName = platform.getName();
			// 根据不同名称，进行实时分享的内容回调
			callBack(pName);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued toast messages so none are handled after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 新增分享记录
	 * 
	 * @param share
	 *            分享实体
	 */
	public void addShare(AsopShare share) {
		// Sends the record as fastjson JSON under the condition name "shareInfo" with login
		// required; the "addShare" tag routes its response in processHttpResponseByShare.
		String params = JSON.toJSONString(share);
		HttpRequestBean hrb = new HttpRequestBean();
		hrb.setCondition(params);
		hrb.setConditionName("shareInfo");
		hrb.setMethod("share");
		hrb.setHttpUrl(ApiConfig.MSG_URL);
		hrb.setLogin(true);
		httpRequest(hrb, "addShare");
	}

	/**
	 * 分享添加完成后回调处理
	 * 
	 * @param share
	 */
	protected void processAddShareReusltCallBack(AsopShare share) {
	};

	/**
	 * 分享记录回调
	 * 
	 * @param share
	 *            分享实体
	 */
	protected void shareCallBack(Share share, String destApp) {
		// User id, type and VIP fields are set only for a logged-in userInfo, and typeId only when
		// the share has a non-empty id.
		AsopShare as = new AsopShare();
		as.setContent(share.getContent());
		as.setDestApp(destApp);
		as.setType(share.getType());
		if (userInfo != null && userInfo.isLogin()) {
			as.setUserId(userInfo.getId());
			as.setUserType(userInfo.getUserType());
			as.setUserVip(userInfo.getVip());
		}
		if (!StringUtils2.isEmpty(share.getId())) {
			as.setTypeId(share.getId());
		}
		as.setShareType(share.getShareType());
		addShare(as);
	}

	/**
	 * 判断是否已经分享过
	 * 
	 * @param platform
	 *            平台
	 * @return true:已分享
	 */
	protected boolean checkSharedPlatform(String platform) {

		// Returns false here; a subclass can override it.
		return false;
	}

	protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View v, UserInfo uInfo) {
		// Defaults the type to "task"; the next overload adds a null feedBackUserId.
		callInvokeFunctionByAdd(opType, taskId, content, v, uInfo,
				"task");
	}

	protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View v, UserInfo uInfo, String type) {
		callInvokeFunctionByAdd(opType, taskId, content, v, uInfo,
				type, null);
	}

	/**
	 * Hold the latest callInvokeFunctionByAdd arguments until its BY_ADD response arrives; a
	 * second call before that response replaces them, so the response is handled with the newer
	 * values.
	 */
	String opType;
	String taskId;
	String content;
	View v;
	UserInfo uInfo;
	String type;
	String feedBackUserId;

	/**
	 * 提交操作请求，未登录时跳转登录页
	 * 
	 * @param opType
	 * @param taskId
	 * @param content
	 * @param v
	 * @param uInfo
	 * @param type
	 * @param feedBackUserId
	 */
	protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View v, UserInfo uInfo, String type,
			String feedBackUserId) {
		this.opType = opType;
		this.taskId = taskId;
		this.content = content;
		this.v = v;
		this.uInfo = uInfo;
		this.type = type;
		this.feedBackUserId = feedBackUserId;

		// Users who are not logged in go to LoginActivity; logged-in users without auth go to
		// NewAuthActivity when opType is "1".
		if (uInfo != null && uInfo.isLogin()) {
			// 未认证用户先进行认证
			if ("1".equals(opType)
					&& !uInfo.isAuth()) {
				jump2Page(NewAuthActivity.class);
				return;
			}
			String encodedContent = null;
			try {
				// Content is URL-encoded as UTF-8 before being sent as the "method" condition;
				// empty content sends "".
				encodedContent = StringUtils2.isEmpty(content) ? "" : URLEncoder.encode(content,
						"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpRequestBean hrb = new HttpRequestBean();
			hrb.setHttpUrl(ApiConfig.TASK_URL);
			hrb.setMethod("function");
			hrb.setCondition(encodedContent);
			hrb.setConditionName("method");
			Map<String, String> pm = new HashMap<String, String>();
			pm.put("opType", opType);
			pm.put("taskId", taskId);
			pm.put("userId", uInfo.getId());
			// An empty type falls back to "task"; feedBackUserId is put in the map even when null.
			pm.put("type", StringUtils2.isEmpty(type) ? "task" : type);
			pm.put("feedBackUserId", feedBackUserId);
			hrb.setParamMap(pm);
			hrb.setLogin(true);
			httpRequest(hrb, BY_ADD);
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * <br>
	 * 服务端结果回调处理
	 * 
	 * @param v
	 *            操作按钮
	 * @param desc
	 *            结果描述
	 */
	protected void processCallBackResult(View v, String opType, String taskId,
			String content, String desc, String action) {
	}


	@Override
	protected void processHttpResponseByShare(ResponseInfo<String> responseInfo,
			String tag) {
		// Two tags go to the base class handler; tags not matched by any branch are ignored.
		if ("securityAttention".equals(tag)) {
			super.processHttpResponse(responseInfo, tag);
		} else if ("searchAttentionList".equals(tag)) {
			super.processHttpResponse(responseInfo, tag);
		} else if (tag.equals(BY_ADD)) {
			// An error value of "0" passes the response content to processCallBackResult, "501"
			// passes null, and anything else shows the code500 message. Every case then closes the
			// dialog and uses the fields stored by callInvokeFunctionByAdd.
			Map<String, Object> jsObject = (Map<String, Object>) JSON
					.parseObject(responseInfo.result);
			String result = "";
			if (jsObject.containsKey("error")) {
				result = jsObject.get("error").toString();
			}

			if (!StringUtils2.isEmpty(result) && "0".equals(result)) {
				// 返回内容
				String desc = "";
				if (jsObject.containsKey("content")) {
					desc = jsObject.get("content").toString();
				}
				processCallBackResult(v, opType, taskId, content, desc, "add");
			} else if ("501".equals(result)) {
				processCallBackResult(v, opType, taskId, content, null, "add");
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
			dismissDialog();
		} else if (tag.equals("addShare")) {
			Map<String, Object> jsObject = (Map<String, Object>) JSON
					.parseObject(responseInfo.result);
			String result = "";
			if (jsObject.containsKey("error")) {
				result = jsObject.get("error").toString();
			}
			String score = jsObject.containsKey(AppConstants.incomeScoreKey) ? jsObject
					.get(AppConstants.incomeScoreKey).toString()
					: "";
			if (!StringUtils2.isEmpty(result) && "0".equals(result)) {
				if (StringUtils2.parseInt(score) > 0) {
					ToastUtils.showShortToast(context, "分享成功！");
				} else {
					ToastUtils.showShortToast(context, "分享成功！");
				}
				// 返回内容
				String des = "";
				if (jsObject.containsKey("content")) {
					des = jsObject.get("content").toString();
				}
				// The content is decrypted with CryptUtils and parsed into an AsopShare for the
				// hook; decryption or parse errors are ignored and the hook is not called.
				if (!StringUtils2.isEmpty(des)) {
					String decrypt = CryptUtils.decrypt(des);
					try {
						AsopShare share = JSON.parseObject(decrypt,
								AsopShare.class);
						processAddShareReusltCallBack(share);
					} catch (Exception e) {

					}
				}
			}
		}
	}

	@Override
	protected void processOnFailure(HttpException error, String msg, String tag) {
		// Only failures of the BY_ADD request are shown; failed addShare requests produce no
		// message.
		if (tag.equals(BY_ADD)) {
			toast(getResources().getString(R.string.operatorError));
			dismissDialog();
		}
	}

	// 截图并保存到本地
	private void screenShot(View view, Share share) {
		// Captures the view, merges in the bitmap from generate, appends it, and saves the result
		// as a PNG under ImageUtil.imageDir with a millisecond timestamp in its name.
		Bitmap bitmap = ImageUtil.captureViewCache(view);
		Bitmap pushButton = generate(bitmap, share);
		bitmap = ImageFileUtils.mergeBitmap(bitmap, pushButton);
		Bitmap all = ImageFileUtils.appendBitmap(bitmap, pushButton);
		taskDetailImgPath = ImageUtil.imageDir + "/taskDetail_"
				+ System.currentTimeMillis() + ".png";
		ImageFileUtils.saveBitmap(all, taskDetailImgPath);
		bitmap.recycle();
	}

	public Bitmap generate(Bitmap bitmap, Share share) {
		// Returns null here; subclasses override it to supply the bitmap added to the screenshot.
		return null;
	}

	public void showWeiXin(View v, String data) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pop = layoutInflater.inflate(R.layout.weixin_share_pupowindow,
				null, false);
		pop.setBackgroundResource(R.drawable.rounded_corners_view);
		TextView myTask = (TextView) pop.findViewById(R.id.weixin_share_text);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup is 80% of the screen width; for example 1080 px gives 864 px, with height
		// wrapping the content.
		int popupWidth = (int) (dm.widthPixels * 0.8);
		weiXinPw = new PopupWindow(pop, popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		weiXinPw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		myTask.setText(data);
		((LinearLayout) pop.findViewById(R.id.weixin_share_hint_layout))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						weiXinPw.dismiss();
					}

				});
		weiXinPw.setFocusable(true);
		// This replaces the background drawable set a few lines up, so this one is used.
		weiXinPw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		weiXinPw.setOutsideTouchable(true);
		// 设置PopupWindow消失的监听器
		weiXinPw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full window opacity after the 0.5 dim set before the popup was shown.
				setBackgroundAlpha(1f);
			}

		});
		weiXinPw.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Latest popup from showWeiXin, kept in a field so its inner click listener can dismiss it.
	 */
	PopupWindow weiXinPw;

	public class poponDismissListener implements PopupWindow.OnDismissListener {
		// 在dismiss中恢复透明度
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		// Sets the alpha of the whole activity window; 1f is fully opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 初始化刷新控件
	 */
	protected void initPullFreshListView() {
		// Does nothing while mPullRefreshListView is null, so subclasses must assign it first. The
		// header proxy (true, false) and footer proxy (false, true) both get the same current
		// date-time plus weekday label.
		if (mPullRefreshListView != null) {
			mPullRefreshListView.setBackgroundColor(getResources().getColor(
					R.color.home_background));
			// 初始化当前时间
			ILoadingLayout label = mPullRefreshListView
					.getLoadingLayoutProxy(true, false);
			String date = DateUtils.currentDateTime()
					+ " "
					+ DateUtils.currentWeekdayName();
			label.setLastUpdatedLabel(date);
			mPullRefreshListView.getLoadingLayoutProxy(false, true)
					.setLastUpdatedLabel(date);
		}
	}


}
