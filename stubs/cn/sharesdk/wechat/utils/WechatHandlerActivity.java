// Stand-in for ShareSDK (not served): base of the app's WeChat entry activity; a plain Activity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
