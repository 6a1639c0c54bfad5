/*
 * Sends a user's relation changes to the server and reports the outcome: unfollowing, and adding
 * to or removing from a blacklist. Each public call shows the activity's dialog and posts a form
 * carrying the logged-in user's token. The dialog is dismissed in whichever callback arrives.
 * Success is read from the JSON body, and a confirmed unfollow or blacklist removal calls the
 * activity's updateItemStatus with the caller's row position, so the list can drop that row.
 */
package com.dorvodex.activity.listfunction.relation;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.listfunction.BaseListActivity;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * 关注/拉黑 操作辅助工具
 */
public class RelationActionHelper {

    /**
     * Supplies the token and user id, the dialog, the toast context and updateItemStatus.
     */
    BaseListActivity activity;

    public RelationActionHelper(BaseListActivity act) {
        this.activity = act;
    }

    /**
     * The target user goes in blackUserId; adding and removing send the same fields and differ
     * only by URL.
     */
    private RequestParams buildBlacklistParams(String id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("blackUserId", id);
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", activity.userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    private String getBlacklistUrl(boolean isAdd) {
        return isAdd ? ApiConfig.ADD_BLACKLIST_URL : ApiConfig.REMOVE_BLACKLIST_URL;
    }

    /**
     * method goes in the query string and the rest in the body; the logged-in user is the fansId
     * and the target is the starId, and "" + turns the id into a string whatever its type.
     */
    private RequestParams buildUnfollowParams(String starId) {
        RequestParams mParams = new RequestParams();
        mParams.addQueryStringParameter("method", "removeAttention");
        mParams.addBodyParameter("source", "android");
        mParams.addBodyParameter("token", activity.userInfo.getToken());
        mParams.addBodyParameter("starId", starId);
        mParams.addBodyParameter("fansId", "" + activity.userInfo.getId());
        mParams.addBodyParameter("ver", "2.3.0");
        return mParams;
    }

    /**
     * Success requires the "error" entry to equal "0"; a missing entry leaves the code empty and,
     * like any other code, produces neither a toast nor a row update.
     */
    private void handleUnfollowResult(String result, int position) {
        String errorCode = "";
        Map map = JSON.parseObject(result);
        if (map.containsKey("error")) {
            errorCode = map.get("error").toString();
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            if (map.containsKey("content")) {
                map.get("content").toString();
            }
            Toast.makeText(activity, "取消关注成功", Toast.LENGTH_SHORT).show();
            activity.updateItemStatus(position);
        }
    }

    /**
     * 解除关注
     *
     * @param targetId 取消关注的对象id
     */
    public void unfollowUser(final String targetId, final int position) {
        // The dialog stays up until one of the two callbacks dismisses it.
        activity.showDialog();
        RequestParams mParams = buildUnfollowParams(targetId);
        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, mParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                activity.dismissDialog();
                // A failure shows the exception text in the toast and leaves the list unchanged.
                Toast.makeText(activity, "数据出错" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                activity.dismissDialog();
                String result = responseInfo.result;
                handleUnfollowResult(result, position);
            }
        });
    }

    /**
     * Unlike the unfollow handler, this reads "errorCode" and also needs a non-empty "data" entry:
     * code "0" with empty data gives a failure toast containing the code, and a non-"0" code is
     * silent. Only a removal calls updateItemStatus; an add only shows its toast.
     */
    private void handleBlacklistResult(final String result, boolean isAdd, int pos) {
        Map map = JSON.parseObject(result);
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = "" + map.get("errorCode");
        }
        String dataStr = "";
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            if (map.containsKey("data")) {
                dataStr = "" + map.get("data");
            }
            if (TextUtils.isEmpty(dataStr)) {
                Toast.makeText(activity, "操作失败" + errorCode, Toast.LENGTH_SHORT).show();
            } else {
                if (isAdd) {
                    Toast.makeText(activity, "拉黑成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "移除成功", Toast.LENGTH_SHORT).show();
                    activity.updateItemStatus(pos);
                }
            }
        }
    }

    /**
     * 加入黑名单或解除黑名单
     */
    public void toggleBlacklist(final String associationId, final boolean isAdd, final int position) {
        // isAdd chooses the endpoint through getBlacklistUrl, and the position is handed on to
        // handleBlacklistResult.
        activity.showDialog();
        RequestParams params = buildBlacklistParams(associationId);
        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, getBlacklistUrl(isAdd), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A failure only closes the dialog; no message is shown.
                activity.dismissDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                activity.dismissDialog();
                final String result = responseInfo.result;
                handleBlacklistResult(result, isAdd, position);
            }
        });
    }


}
