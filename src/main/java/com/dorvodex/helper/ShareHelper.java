/*
 * Shares content through ShareSDK's OnekeyShare. share picks a platform method by matching the
 * params' platform name against the SDK constants, and an unmatched name shares nothing. Each
 * platform method builds the link with buildShareUrl and sets the fields that platform reads.
 * showShare then fills the common title, text, image and platform and opens the share UI. The link
 * form depends on the params' type: type 0 gives a plain task detail page, and type 1 gives a
 * video page with an encrypted query.
 */
package com.dorvodex.helper;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvodex.model.bean.ShareSdkParams;
import com.dorvodex.security.CryptoUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

/**
 * 信息分享
 */
public class ShareHelper {

    private static ShareHelper instance;

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    private ShareHelper() {
    }

    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 集成各平台的分享
     * @param context 上下文环境
     * @param shareSdkParams 分享自建实体
     */
    public void share(Context context, ShareSdkParams shareSdkParams) {

        String platform = shareSdkParams.getPlatform();
        /***************************************************对不同平台区别化对待******************************************/
        if (StringUtils.isEqual(platform, QQ.NAME)) {
            shareQq(context, shareSdkParams);
        } else if (StringUtils.isEqual(platform, QZone.NAME)) {
            shareQZone(context, shareSdkParams);
        } else if (StringUtils.isEqual(platform, Wechat.NAME)) {
            shareWechat(context, shareSdkParams);
        } else if (StringUtils.isEqual(platform, WechatMoments.NAME)) {
            shareWechatMoments(context, shareSdkParams);
        } else if (StringUtils.isEqual(platform, SinaWeibo.NAME)) {
            shareWeibo(context, shareSdkParams);
        }
    }

    /**
     * 分享至QQ
     * @param context 上下文
     * @param shareSdkParams 分享自建实体
     */
    public void shareQq(Context context, ShareSdkParams shareSdkParams) {

        OnekeyShare oks = new OnekeyShare();

        // QQ needs a title link, so an empty URL (any type other than 0 or 1) shows a toast and
        // aborts. The URL is built twice, which for type 1 also encrypts twice.
        if (buildShareUrl(shareSdkParams).isEmpty()) {
            ToastUtils.showToast(context.getApplicationContext(), "分享网址不能为空");
        } else {
            oks.setTitleUrl(buildShareUrl(shareSdkParams)); // 标题的超链接

            showShare(context, shareSdkParams, oks);
        }
    }

    /**
     * 分享至QQ空间
     * @param context 上下文
     * @param shareSdkParams 分享自建实体
     */
    public void shareQZone(Context context, ShareSdkParams shareSdkParams) {

        OnekeyShare oks = new OnekeyShare();

        String shareUrl = buildShareUrl(shareSdkParams);
        if (shareUrl.isEmpty()) {
            ToastUtils.showToast(context.getApplicationContext(), "分享网址不能为空");
        } else {
            oks.setTitleUrl(shareUrl); // title标题的超链接
            // QZone additionally shows a source site name and address, and here both point to the
            // same share link.
            oks.setSite("示例应用"); // site是分享此内容的网站名称
            oks.setSiteUrl(shareUrl); // siteUrl是分享此内容的网站地址

            showShare(context, shareSdkParams, oks);
        }
    }

    /**
     * 分享至微信好友
     * @param context 上下文
     * @param shareSdkParams 分享自建实体
     */
    public void shareWechat(Context context, ShareSdkParams shareSdkParams) {

        OnekeyShare oks = new OnekeyShare();
        // Unlike QQ and QZone, the WeChat and Weibo paths do not check for an empty link and pass
        // "" through to the share.
        oks.setUrl(buildShareUrl(shareSdkParams));

        showShare(context, shareSdkParams, oks);
    }

    /**
     * 分享至微信朋友圈
     * @param context 上下文
     * @param shareSdkParams 分享自建实体
     */
    public void shareWechatMoments(Context context, ShareSdkParams shareSdkParams) {

        OnekeyShare oks = new OnekeyShare();
        oks.setUrl(buildShareUrl(shareSdkParams));

        showShare(context, shareSdkParams, oks);
    }

    /**
     * 分享至微博
     * @param context 上下文
     * @param shareSdkParams 分享自建实体
     */
    public void shareWeibo(Context context, ShareSdkParams shareSdkParams) {

        OnekeyShare oks = new OnekeyShare();
        oks.setUrl(buildShareUrl(shareSdkParams));

        showShare(context, shareSdkParams, oks);
    }

    /**
     * 正式分享
     * @param context 上下文
     * @param shareSdkParams 分享自建实体
     * @param oks 一键分享对象
     */
    private void showShare(Context context, ShareSdkParams shareSdkParams, OnekeyShare oks) {

        // The image falls back from imageUrl to the cover image to the app logo, and the choice is
        // written back into the caller's params object, so later shares of the same object keep
        // it.
        if (!StringUtils.isNotEmpty(shareSdkParams.getImageUrl())) {
            if (shareSdkParams.getCoverImg() != null) {
                shareSdkParams.setImageUrl(shareSdkParams.getCoverImg());
            } else {
                shareSdkParams.setImageUrl("http://image.shareapp.example/files/logo/app_logo.png");
            }
        }
        // When the platform is null it is left unset on OnekeyShare.
        if (shareSdkParams.getPlatform() != null) {
            oks.setPlatform(shareSdkParams.getPlatform()); // 指定分享平台
        }
        // Authorization goes through the web page instead of the installed client's single
        // sign-on.
        oks.disableSSOWhenAuthorize(); // 关闭sso授权
        oks.setTitle(shareSdkParams.getTitle()); // title标题
        oks.setText(shareSdkParams.getText()); // text是分享文本
        oks.setImagePath(shareSdkParams.getImagePath()); // imagePath是本地的图片路径
        oks.setImageUrl(shareSdkParams.getImageUrl()); // imageUrl是图片的网络链接

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 构建分享地址
     *
     * @param shareSdkParams 分享自建实体
     * @return String
     */
    private String buildShareUrl(ShareSdkParams shareSdkParams) {

        String baseUrl = "";
        String redirectUrl = "";
        String params = "";

        if (shareSdkParams.getType() == 0) {
            baseUrl = "http://h5.shareapp.example/detail.html";
            params = "?taskId=" + shareSdkParams.getTaskId();

            redirectUrl = baseUrl + params;
        } else if (shareSdkParams.getType() == 1){
            baseUrl = "http://h5.shareapp.example/" + "video.html";

            // Only the first parameter lacks a leading "&", giving "vid=...&interacterAvatar=...".
            // Values are not URL-encoded, and a null getter becomes the text "null" through string
            // concatenation.
            String vidParam = "vid=" + shareSdkParams.getVid();
            String interacterAvatarParam = "&interacterAvatar=" + shareSdkParams.getInteracterAvatar();
            String interacterNameParam = "&interacterName=" + shareSdkParams.getInteracterName();
            String titleNextParam = "&titleNext=" + shareSdkParams.getTitleNext();
            String coverImgParam = "&coverImg=" + shareSdkParams.getCoverImg();

            params = vidParam + interacterAvatarParam + interacterNameParam + titleNextParam + coverImgParam;
            redirectUrl = baseUrl + "?data=" + CryptoUtils.encrypt(params);
        }

        return redirectUrl;
    }
}
