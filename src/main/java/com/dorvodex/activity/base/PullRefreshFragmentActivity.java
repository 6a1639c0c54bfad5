/*
 * Base list activity that adds social sharing and add/remove actions on top of httpRequest. The
 * click and long-click listeners take the Share tagged on the tapped button's grandparent view,
 * close the share dialog and hand the Share to ShareSDK. When ShareSDK reports completion,
 * callBack turns the platform into a channel code and shareCallBack posts an AsopShare record
 * through addShare. callInvokeFunctionByAdd and callInvokeFunctionByRemove store their arguments
 * in fields and send a request tagged BY_ADD or BY_REMOVE; processHttpResponse later reads those
 * fields back to call processCallBackResult. This state lives in single fields, so only the latest
 * call's values are kept.
 */
package com.dorvodex.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;
import com.dorvodex.activity.auth.NewAuthActivity;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.wxapi.WXEntryActivity;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 下拉刷新基类
 */
public class PullRefreshFragmentActivity extends BaseFragmentActivity {

    /**
     * Tags passed to httpRequest as httpType; processHttpResponse and processOnFailure compare
     * against them to pick the matching branch.
     */
    public static final String BY_ADD = "byAdd";
    public static final String BY_REMOVE = "byRemove";
    public static final String ADD_SHARE = "addShare";
    protected PullToRefreshListView mPullRefreshListView;
    protected ListView mListView;
    protected ShareDialog select;
    /**
     * Set by both share listeners and read again by callBack when ShareSDK reports completion, so
     * the posted record is for the last tapped item.
     */
    Share share;// 分享对象
    UserInfo uInfo;// 当前用户信息
    /**
     * callInvokeFunctionByAdd stores opType, taskId and content, callInvokeFunctionByRemove stores
     * id and domainType, and both store v; the response branches read these back.
     */
    String opType; // 操作类型
    String taskId; // 对应资讯实体ID
    String content; // 内容
    View v; // 当前操作的view
    String id; // 资讯ID
    String domainType;// 领域类型
    protected OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The Share sits as the tag of the button's grandparent view; a tag of another type
            // throws ClassCastException here, while a null tag makes the share methods do nothing
            // because both check share for null.
            share = (Share) ((View) v.getParent().getParent()).getTag();

            // The share dialog is closed before the platform is launched.
            if (select != null) {
                if (select.isShowing()) {
                    select.dismiss();
                }
            }

            // Both WeChat buttons go through share2WechatByType, while Weibo, QQ and QZone go
            // through shareByPlatform; an unknown id leaves share set but starts nothing.
            switch (v.getId()) {
                // 微信（朋友）
                case R.id.weixin_friend_btn:
                    share2WechatByType(Wechat.NAME, share);
                    break;
                // 微信（朋友圈）
                case R.id.weixin_btn:
                    share2WechatByType(WechatMoments.NAME, share);
                    break;
                // 微博
                case R.id.weibo_btn:
                    // 移除授权
                    shareByPlatform(SinaWeibo.NAME, share);
                    break;
                // QQ
                case R.id.qq_btn:
                    shareByPlatform(QQ.NAME, share);
                    break;
                // qq空间
                case R.id.qq_space_btn:
                    shareByPlatform(QZone.NAME, share);
                    break;
                default:
                    break;
            }
        }
    };

    protected OnLongClickListener longListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Same lookup and dispatch as the click listener, so a long press shares exactly like
            // a tap.
            share = (Share) ((View) v.getParent().getParent()).getTag();

            if (select != null) {
                if (select.isShowing()) {
                    select.dismiss();
                }
            }

            switch (v.getId()) {
                // 微信（朋友）
                case R.id.weixin_friend_btn:
                    share2WechatByType(Wechat.NAME, share);
                    break;
                // 微信（朋友圈）
                case R.id.weixin_btn:
                    share2WechatByType(WechatMoments.NAME, share);
                    break;
                // 微博
                case R.id.weibo_btn:
                    // 移除授权
                    shareByPlatform(SinaWeibo.NAME, share);
                    break;
                // QQ
                case R.id.qq_btn:
                    shareByPlatform(QQ.NAME, share);
                    break;
                // qq空间
                case R.id.qq_space_btn:
                    shareByPlatform(QZone.NAME, share);
                    break;
                default:
                    break;
            }

            // Returning true consumes the long press, so Android does not deliver the
            // click on release.
            return true;
        }
    };

    /**
     * 操作结果回调
     */
    public void processCallBackResult(View v, String postion, String id, String operateType) {

    }


    /**
     * 空点击监听
     */
    View.OnClickListener platClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * 分享回调
     */
    PlatformActionListener paListener = new PlatformActionListener() {

        public void onError(Platform platform, int action, Throwable throwable) {
            // Only a missing WeChat client produces a tip; every other error is ignored silently.
            if (throwable instanceof WechatClientNotExistException) {
                toastForTip("未安装客户端!");
            }
        }

        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> result) {
            // A successful share on any platform is reported back to the server through callBack.
            String name = platform.getName();
            callBack(name);
        }

        public void onCancel(Platform platform, int action) {
        }
    };

    private void callBack(String name) {
        // Channel codes sent as destApp: moments 1, friend 2, QQ 3, QZone 4, Weibo 5. For example,
        // a tap on weixin_btn shares via WechatMoments.NAME, so the code is "1"; an unlisted
        // platform keeps the initial value and is still posted.
        String shareChannel = "";
        if (WechatMoments.NAME.equals(name)) {
            shareChannel = "1";
        } else if (Wechat.NAME.equals(name)) {
            shareChannel = "2";
        } else if (QQ.NAME.equals(name)) {
            shareChannel = "3";
        } else if (QZone.NAME.equals(name)) {
            shareChannel = "4";
        } else if (SinaWeibo.NAME.equals(name)) {
            shareChannel = "5";
        }
        // Uses the share field, not data from the platform callback, so it reports whichever item
        // was tapped last.
        shareCallBack(share, shareChannel);
    }

    /**
     * 返回微信分享参数
     */
    private ShareParams getWechatShareParams() {
        // Builds WeChat link parameters from the share field; shareType 4 is the same value
        // share2WechatByType uses when the Share has a URL.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        // 内容
        sp.text = share.getContent();
        // 标题
        sp.title = share.getContent();
        // 图文
        sp.shareType = 4;
        // 跳转地址
        sp.url = share.getUrl();
        // 图片连接
        sp.imageUrl = share.getImgSrc();

        return sp;
    }

    /**
     * 返回朋友圈分享参数
     */
    private ShareParams getWechatMomentsShareParams() {
        return new ShareParams();
    }

    /**
     * 添加分享
     */
    public void addShare(AsopShare asopShare) {
        // Serialized with fastjson, then URL-encoded, e.g. {"a":1} becomes %7B%22a%22%3A1%7D; Java
        // always supports UTF-8, so the catch does not run in practice.
        String json = JSON.toJSONString(asopShare);
        try {
            // 编码
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        HttpRequestBean httpRequestBean = new HttpRequestBean();
        // Sent as the condition named shareInfo, so httpRequest encrypts the encoded JSON and
        // posts it under that name; the reply is handled in the ADD_SHARE branch of
        // processHttpResponse.
        httpRequestBean.setCondition(json);
        httpRequestBean.setConditionName("shareInfo");
        httpRequestBean.setMethod("share");
        httpRequestBean.setHttpUrl(ApiConfig.MSG_URL);
        httpRequestBean.setLogin(true);
        // 发送请求
        httpRequest(httpRequestBean, ADD_SHARE);
    }

    // popup回退
    public class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores the window to full opacity when the popup closes.
            backgroundAlpha(1f);
        }
    }

    /**
     * 处理分享提交结果回调
     *
     * @param shareResult
     */
    protected void processAddShareReusltCallBack(AsopShare shareResult) {

    }

    /**
     * 改变popup背景颜色
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The attributes are changed and then set back on the window; the new alpha only takes
        // effect through setAttributes.
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo,
                                       String httpType) {
        // 根据传输状态进行提示
        if (httpType.equals(BY_REMOVE)) {
            String error = "";
            // The reply body is parsed as a JSON object whose keys become map entries.
            Map<String, Object> map = JSON.parseObject(responseInfo.result);
            // error is read through toString, so a numeric 0 and the string "0" both match below;
            // a missing key falls through to the code500 tip.
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }
            // 判断是否为空
            if (!StringUtils2.isEmpty(error)) {
                // Both 0 and 501 count as success and run processCallBackResult with the stored
                // domainType and id; any other code shows the code500 message.
                if ("0".equals(error)) {
                    // 执行原事件
                    processCallBackResult(v, domainType, id, "remove");
                } else if ("501".equals(error)) {
                    // 执行原事件
                    processCallBackResult(v, domainType, id, "remove");
                } else {
                    toastForTip(getResources().getString(R.string.code500));
                }
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
            // Closes the progress dialog that callInvokeFunctionByRemove opens; the add flow opens
            // none, so the add branch closes none.
            dismissDialog();
        } else if (httpType.equals(BY_ADD)) {
            String error = "";
            Map<String, Object> map = JSON.parseObject(responseInfo.result);
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }
            // 判断是否为空
            if (!StringUtils2.isEmpty(error)) {
                // Same success codes as the remove branch, but passes the stored opType and taskId
                // with "add".
                if ("0".equals(error)) {
                    // 执行原事件
                    processCallBackResult(v, opType, taskId, "add");
                } else if ("501".equals(error)) {
                    // 执行原事件
                    processCallBackResult(v, opType, taskId, "add");
                } else {
                    toastForTip(getResources().getString(R.string.code500));
                }
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }

        } else if (httpType.equals(ADD_SHARE)) {
            String error = "";
            Map<String, Object> map = JSON.parseObject(responseInfo.result);
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }
            // 判断是否为空
            if (!StringUtils2.isEmpty(error)) {
                // Only error 0 with a non-empty content is used; every other reply is dropped
                // without a tip.
                if ("0".equals(error)) {
                    // 编码后的字符串
                    String content = "";
                    if (map.containsKey("content")) {
                        content = map.get("content").toString();
                    }

                    // 判断是否为空
                    if (!StringUtils2.isEmpty(content)) {
                        // 解码
                        String decryptedContent = CryptUtils.decrypt(content);
                        // Only the JSON parsing sits inside the try; a parse failure skips
                        // processAddShareReusltCallBack without notice.
                        try {
                            // 解析返回字符串
                            AsopShare asopShare = JSON.parseObject(decryptedContent,
                                    AsopShare.class);
                            // 结果回调
                            processAddShareReusltCallBack(asopShare);
                        } catch (Exception e) {
                            // 解析失败时忽略
                        }
                    }

                }
            }
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String msg,
                                    String httpType) {
        // Only BY_ADD failures show an error toast; failures of the other request types are not
        // reported here.
        if (BY_ADD.equals(httpType)) {
            toast(getResources().getString(R.string.operatorError));
        }
    }

    /**
     * 调用取消事件
     *
     * @param domainType
     * @param id
     * @param v
     * @param userInfo
     */
    protected void callInvokeFunctionByRemove(String domainType, String id,
                                              View v, UserInfo userInfo) {
        // Arguments are stored before the login check so the BY_REMOVE response branch can pass
        // them to processCallBackResult.
        this.domainType = domainType;
        this.id = id;
        this.v = v;
        uInfo = userInfo;
        // A null or logged-out user is sent to the login screen and no request is made.
        if (userInfo != null && userInfo.isLogin()) {
            // 请求参数对象
            HttpRequestBean httpRequestBean = new HttpRequestBean();
            // 设置请求URL
            httpRequestBean.setHttpUrl(ApiConfig.TASK_URL);
            // 设置方法
            httpRequestBean.setMethod("function");
            Map<String, String> paramMap = new HashMap<String, String>();
            // domainType 2 or 3 uses removeNice with opType, taskId and userId; anything else uses
            // remove with content, id and userId, so the initial "function" method is always
            // replaced. Example: domainType "2" and id "15" send method=removeNice with opType=2
            // and taskId=15.
            if ("2".equals(domainType) || "3".equals(domainType)) {
                // 设置方法
                httpRequestBean.setMethod("removeNice");
                // 操作类型
                paramMap.put("opType", domainType);
                // 实体ID
                paramMap.put("taskId", id);
                // 用户
                paramMap.put("userId", userInfo.getId());
            } else {
                // 设置方法
                httpRequestBean.setMethod("remove");
                // 内容
                paramMap.put("content", domainType);
                // id
                paramMap.put("id", id);
                // 用户id
                paramMap.put("userId", userInfo.getId());
            }

            // 请求参数
            httpRequestBean.setParamMap(paramMap);

            // 是否登录请求
            httpRequestBean.setLogin(true);
            // 发送请求
            httpRequest(httpRequestBean, BY_REMOVE);
            // 显示风火轮
            showDialog();

        } else {
            // 未登录，跳转到登录
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * 调用操作事件
     *
     * @param opType
     * @param taskId
     * @param content
     * @param v
     * @param userInfo
     */
    protected void callInvokeFunctionByAdd(String opType, String taskId,
                                           String content, View v, UserInfo userInfo) {
        this.opType = opType;
        this.taskId = taskId;
        this.content = content;
        this.v = v;
        uInfo = userInfo;
        // Without a logged-in user the login screen opens; opType 1 also requires an authenticated
        // user, otherwise the auth screen opens and nothing is sent.
        if (userInfo != null && userInfo.isLogin()) {
            if ("1".equals(opType) && !userInfo.isAuth()) {
                // 未认证，跳转到认证
                jump2Page(NewAuthActivity.class);
            } else {
                // content 编码
                String contentStr = null;
                try {
                    // Non-empty content is URL-encoded as UTF-8 before httpRequest encrypts it
                    // under the name content, e.g. "a b" becomes "a+b".
                    contentStr = StringUtils2.isEmpty(content) ? "" : java.net.URLEncoder
                            .encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // 请求参数对象
                HttpRequestBean httpRequestBean = new HttpRequestBean();
                // 设置请求URL
                httpRequestBean.setHttpUrl(ApiConfig.TASK_URL);
                // 设置方法
                httpRequestBean.setMethod("function");
                // 设置条件
                httpRequestBean.setCondition(contentStr);
                // 设置条件名称
                httpRequestBean.setConditionName("content");

                // 其它参数
                Map<String, String> paramMap = new HashMap<String, String>();
                // These pass through httpRequest's paramMap loop as body or query fields,
                // depending on the bean's isBodyParams.
                paramMap.put("opType", opType);
                paramMap.put("taskId", taskId);
                paramMap.put("userId", userInfo.getId());
                // 设置其它参数
                httpRequestBean.setParamMap(paramMap);

                // 是否登录请求
                httpRequestBean.setLogin(true);
                // 发送请求
                httpRequest(httpRequestBean, BY_ADD);
            }
        } else {
            // 未登录，跳转到登录
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * 检查分享平台
     */
    protected boolean checkSharedPlatform(String platform) {
        // Returns false by default, so share2Wechat always opens the WeChat screen unless a
        // subclass overrides this.
        return false;
    }

    /**
     * 初始化下拉刷新组件
     */
    protected void initPullFreshListView() {
        // 背景
        mPullRefreshListView.setBackgroundColor(this.getResources().getColor(
                R.color.home_background));

        // Header (true, false) and footer (false, true) proxies get the same last-updated text,
        // built from the current date-time and weekday.
        ILoadingLayout proxy = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        String label = DateUtils.currentDateTime() + " " + DateUtils.currentWeekdayName();
        proxy.setLastUpdatedLabel(label);

        ILoadingLayout proxy2 = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        proxy2.setLastUpdatedLabel(label);
    }

    /**
     * 分享到微信
     *
     * @param platform
     */
    protected void share2Wechat(String platform, Share share) {
        // When a subclass reports the platform as already shared, a toast is shown instead of the
        // WeChat screen.
        boolean flag = checkSharedPlatform(platform);
        if (!flag) {
            // 跳转到微信分享页面
            Intent intent = new Intent(PullRefreshFragmentActivity.this,
                    WXEntryActivity.class);
            // AppID
            IWXAPI wxApi = WXAPIFactory.createWXAPI(PullRefreshFragmentActivity.this,
                    "YOUR_WECHAT_APP_ID", false);
            // The WeChat API object is created and registered with the app id before
            // WXEntryActivity opens; that screen receives the platform label and the Share as
            // extras.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // 平台
            intent.putExtra("platform", "微信");
            // 分享的对象
            intent.putExtra("intentTranslateObject", share);
            startActivity(intent);
        } else {
            // 已分享提示
            toast("已分享到[" + platform + "]");
        }
    }

    /**
     * 分享到微信（按类型）
     *
     * @param platform
     */
    protected void share2WechatByType(String platform, Share share) {
        // Nothing happens for an empty platform name or a null share.
        if (!StringUtils2.isEmpty(platform) && share != null) {
            // 分享参数
            Platform.ShareParams params = new ShareParams();
            // 内容
            params.setText(share.getContent());
            // 标题
            params.setTitle(share.getContent());
            // 分享的连接不为空
            if (!StringUtils2.isEmpty(share.getUrl())) {
                // 跳转地址
                params.setUrl(share.getUrl());
                // 图文
                params.setShareType(4);
            } else {
                // 图片
                params.setShareType(2);
            }
            // 图片连接
            if (!StringUtils2.isEmpty(share.getImgSrc())) {
                // Image URL and local path are each set only when non-empty, so either, both or
                // neither may be sent.
                params.setImageUrl(share.getImgSrc());
            }
            // 图片路径
            if (!StringUtils2.isEmpty(share.getImgPath())) {
                params.setImagePath(share.getImgPath());
            }
            // 获取分享平台
            Platform wechatFriend = ShareSDK.getPlatform(platform);
            // paListener reports completion to callBack, which posts a share record through
            // shareCallBack and addShare.
            wechatFriend.setPlatformActionListener(paListener);
            // 开始分享
            wechatFriend.share(params);
        }
    }

    /**
     * 分享到指定平台
     *
     * @param platform
     */
    protected void shareByPlatform(String platform, Share share) {
        if (!StringUtils2.isEmpty(platform) && share != null) {
            // 分享参数
            Platform.ShareParams params = new ShareParams();
            // QZone gets the content as text and an empty title; every other platform gets the
            // content as title, and Weibo has its text set further down.
            if (QZone.NAME.equals(platform)) {
                // 内容
                params.setText(share.getContent());
                // 标题
                params.setTitle("");
            } else {
                // 标题
                params.setTitle(share.getContent());
            }

            // 图片连接
            if (!StringUtils2.isEmpty(share.getImgSrc())) {
                params.setImageUrl(share.getImgSrc());
            }
            // 图片路径
            if (!StringUtils2.isEmpty(share.getImgPath())) {
                params.setImagePath(share.getImgPath());
            }

            // 标题链接
            params.setTitleUrl(share.getUrl());

            // 跳转链接
            params.setUrl(share.getUrl());

            // 获取分享平台
            Platform wechatFriend = ShareSDK.getPlatform(platform);
            // The URL, when present, is appended after a space. removeAccount(true) clears the
            // stored authorization before every Weibo share.
            if (SinaWeibo.NAME.equals(platform)) {
                // 设置分享新浪内容
                params.setText(share.getContent()
                        + (StringUtils2.isEmpty(share.getUrl()) ? "" : " " + share.getUrl()));
                // 移除授权
                wechatFriend.removeAccount(true);
            }
            // Every platform, Weibo included, reports back through the same paListener.
            wechatFriend.setPlatformActionListener(paListener);
            // 开始分享
            wechatFriend.share(params);
        }
    }

    /**
     * 通过短信分享
     *
     * @param share
     */
    protected void shareBySMS(String platform, Share share) {
        // The content, a label and the URL (when present) are put in the message body.
        Uri smsToUri = Uri.parse("smsto:");
        // 创建Intent.ACTION_VIEW动作的Intent
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);

        // 设置短信内容
        intent.putExtra("sms_body", share.smsBody());
        intent.setType("vnd.android-dir/mms-sms");
        // 1002 is the request code onActivityResult receives when the messaging screen returns.
        startActivityForResult(intent, 1002);
    }

    /**
     * 分享回调
     *
     * @param share    分享对象
     * @param destApp  分享平台
     */
    protected void shareCallBack(Share share, String destApp) {
        // Builds the record from the tapped Share plus the channel code from callBack; addShare
        // then posts it as an ADD_SHARE request.
        AsopShare asopShare = new AsopShare();
        asopShare.setContent(share.getContent());
        asopShare.setDestApp(destApp);
        asopShare.setType(share.getType());
        // 用户
        if (userInfo != null && userInfo.isLogin()) {
            // The user id is set only for a logged-in user, and the type id only when the Share
            // has an id.
            asopShare.setUserId(userInfo.getId());
        }
        // 类型ID
        if (!StringUtils2.isEmpty(share.getId())) {
            asopShare.setTypeId(share.getId());
        }
        // 分享类型
        asopShare.setShareType(share.getShareType());
        // 添加分享
        addShare(asopShare);
    }

}
