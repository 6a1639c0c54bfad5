/*
 * Adds a platform-sharing menu to the pull-to-refresh fragment. A click on a button in the
 * ShareDialog closes the menu and sends the Task taken from that button's layout to one of three
 * places: ShareActivity for Sina or Tencent Weibo, WXEntryActivity for WeChat, or the system SMS
 * app. A long click also closes the menu, and for the two Weibo buttons it shows a sign-out toast.
 * Before the Weibo and WeChat screens open, checkSharedPlatform decides whether to launch them or
 * only toast that the item was already shared.
 */
package com.dorvodex.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvodex.R;
import com.dorvodex.activity.share.ShareActivity;
import com.dorvodex.bean.Task;
import com.dorvodex.wxapi.WXEntryActivity;
import com.dorvodex.util.ShareUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.view.ShareDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PullRefreshShareFragement extends PullRefreshFragement {
	/**
	 * 分享平台选择菜单
	 */
	protected ShareDialog select;

	/**
	 * 分享按钮的点击事件
	 */
	protected View.OnClickListener listener = new View.OnClickListener() {
		// The Task comes from the tag of the button's grandparent view, so every platform button
		// must sit two levels below a view tagged with a Task. A missing tag gives a null task,
		// which only toShareActivity checks.
		@Override
		public void onClick(View v) {
			// 获取任务。
			Task task = (Task) ((View) v.getParent().getParent()).getTag();
			if (select != null && select.isShowing()) {
				select.dismiss();// 隐藏菜单
			}
			// Weibo buttons pass display names that toShareActivity turns into ids, while WeChat
			// and SMS pass fixed keys.
			switch (v.getId()) {
			case R.id.sinaweibo_btn:
				toShareActivity("新浪", task);
				break;
			case R.id.tencentweibo_btn:
				toShareActivity("腾讯", task);
				break;
			case R.id.wechat_btn:
				share2Wechat("wechat", task);
				break;
			case R.id.sms_btn:
				shareBySMS("sms", task);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 分享按钮的长按事件，提示注销成功
	 */
	protected View.OnLongClickListener longListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (select != null && select.isShowing()) {
				select.dismiss();// 隐藏菜单
			}
			switch (v.getId()) {
			case R.id.sinaweibo_btn:
				Toast.makeText(getActivity(), "注销[新浪微博]成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case R.id.tencentweibo_btn:
				toast("注销[腾讯微博]成功");
				break;
			default:
				break;
			}
			// Returning true consumes the long click, so the click listener on the same
			// view does not also run when the finger lifts.
			return true;
		}
	};

	/**
	 * 检查是否已分享到该平台，返回 true 表示已分享
	 */
	protected boolean checkSharedPlatform(String shareToPlatFormName) {
		// This returns true in this class, so share2Wechat and toShareActivity take their toast
		// branch unless a subclass overrides it.
		return true;
	}

	/**
	 * 分享到微信
	 */
	protected void share2Wechat(String platform, Task task) {
		if (!checkSharedPlatform(platform)) {
			Intent intent = new Intent(getActivity(), WXEntryActivity.class);
			// The WeChat API object is created and registered before WXEntryActivity starts, and
			// the task travels as the "intentTranslateObject" extra.
			IWXAPI api = WXAPIFactory.createWXAPI(getActivity(),
					"YOUR_WECHAT_APP_ID", false);
			api.registerApp("YOUR_WECHAT_APP_ID");
			intent.putExtra("platform", "微信");
			intent.putExtra("intentTranslateObject", task);
			startActivity(intent);
		} else {
			toast("已分享到[" + platform + "]");
		}
	}

	/**
	 * 通过短信的方式进行分享
	 */
	protected void shareBySMS(String platform, Task task) {
		// 以信息方式发送
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				smsToUri);
		// The task must be non-null here, because its detail text becomes the SMS body with a
		// fixed suffix appended.
		String sms_body = task.getDetail();
		intent.putExtra("sms_body", sms_body + " 查看地址：");
		intent.setType("vnd.android-dir/mms-sms");
		// Request code 1002 marks this launch for any onActivityResult handling.
		startActivityForResult(intent, 1002);
	}

	/**
	 * 分享到新浪或者腾讯
	 */
	protected void toShareActivity(String platform, Task task) {
		// 用于分享平台的屏蔽。
		String platFormId = ShareUtils.getPlatformId(platform);
		// The name is mapped to a platform id through ShareUtils before the already-shared check,
		// so the check works on ids rather than display names.
		if (!checkSharedPlatform(platFormId)) {
			Intent intent = new Intent(getActivity(), ShareActivity.class);
			intent.putExtra("platform", platform);
			// The task is attached only when its id parses to a positive int; otherwise
			// ShareActivity opens with just the platform.
			if (task != null && StringUtils2.toInt(task.getId()) > 0)
				intent.putExtra("intentTranslateObject", task);
			startActivity(intent);
		} else {
			// For platform "新浪" this shows "已分享到[新浪微博]".
			toast("已分享到[" + platform + "微博]");
		}

	}

}
