/*
 * Posts a paging request for the user's participation list and routes the outcome to whichever
 * owner constructed it, an ActivityInvolved or a FragmentMineYing. requestInvolved shows the
 * activity's dialog and sends a POST carrying an encrypted pageVo, the user id and a token. On
 * success it dismisses the dialog and handleResponse parses the JSON envelope and checks its error
 * code. It then hands the data or content field to onInvolvedResult or to fragment.onDataLoaded. A
 * transport failure or a non-zero code only shows a toast.
 */
package com.dorvodex.activity.mineinvolved.request;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorvodex.App;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.mineinvolved.ActivityInvolved;
import com.dorvodex.activity.minepage.FragmentMineYing;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;
import java.util.TreeMap;

public class InvolvedRequest {
    FragmentMineYing fragment;
    Activity activity;

    /**
     * Each constructor sets one owner and leaves the other null, and every later branch checks
     * which owner is present.
     */
    public InvolvedRequest(FragmentMineYing fragment) {
        this.fragment = fragment;
    }

    public InvolvedRequest(Activity activity) {
        this.activity = activity;
    }

    private void handleResponse(String result) {


        Map map = JSON.parseObject(result);
        String errorCode = "";
        // The code is read from "errorCode", or from "error" when that is absent or empty.
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode") + "";
        }
        if (errorCode.isEmpty()) {
            errorCode = "";
            if (map.containsKey("error")) {
                errorCode = map.get("error") + "";
            }
        }

        // Anything other than exactly "0", including a response with neither key, counts as
        // failure. It shows a toast and returns without calling the owner.
        if (TextUtils.isEmpty(errorCode) || !"0".equals(errorCode)) {
            if (activity != null && activity instanceof ActivityInvolved) {
                Toast.makeText(activity, "数据出错" + errorCode, Toast.LENGTH_SHORT).show();
            } else if (fragment != null && fragment instanceof FragmentMineYing) {
                Toast.makeText(fragment.getActivity(), "数据出错" + errorCode, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        String content = "";
        // The payload is read from "data", or from "content" as a fallback. With neither key an
        // empty string is passed on, which ActivityInvolved treats as no data.
        if (map.containsKey("data")) {
            content = map.get("data") + "";
        }
        if (content.isEmpty()) {
            content = "";
            if (map.containsKey("content")) {
                content = map.get("content") + "";
            }
        }
        if (activity != null && activity instanceof ActivityInvolved) {
            ((ActivityInvolved) activity).onInvolvedResult(content);
        } else if (fragment != null && fragment instanceof FragmentMineYing) {
            fragment.onDataLoaded(content);
        }
    }

    protected String getApiUrl() {
        return ApiConfig.TASK_PAID_MY_LIST_URL;
    }

    protected String encodePageVo(String orderTime, String pullType) {
        // A TreeMap keeps its keys sorted, so the JSON lists orderTime, pullType and size in that
        // fixed order before it is encrypted.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("pullType", pullType);
        map.put("size", 10);  //目前设置成每页10条
        map.put("orderTime", orderTime);

        String s = JSON.toJSONString(map);
        s = CryptUtils.encode(s);
        return s;
    }

    public void requestInvolved(String uid, String timeStamp, String pullType) {
        // Only an activity owner gets the progress dialog. A fragment owner makes the request
        // without one.
        if (activity != null && activity instanceof ActivityInvolved) {
            ((ActivityInvolved) activity).showDialog();
        }
        HttpUtils core = new HttpUtils();
        core.send(HttpRequest.HttpMethod.POST, getApiUrl(), buildParams(uid, timeStamp, pullType),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (activity != null && activity instanceof ActivityInvolved) {
                            ((ActivityInvolved) activity).dismissDialog();
                            Toast.makeText(activity, "数据出错" + error, Toast.LENGTH_SHORT).show();
                        } else if (fragment != null && fragment instanceof FragmentMineYing) {
                            Toast.makeText(fragment.getActivity(), "数据出错" + error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (activity != null && activity instanceof ActivityInvolved) {
                            ((ActivityInvolved) activity).dismissDialog();
                        }
                        String result = responseInfo.result;
                        handleResponse(result);
                    }
                });
    }

    /**
     * The body carries the encrypted pageVo, requestUserId, a fixed source, the token and a fixed
     * ver string.
     */
    protected RequestParams buildParams(String uid, String timestamp, String pullType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageVo", encodePageVo(timestamp, pullType));
        params.addBodyParameter("requestUserId", uid);
        params.addBodyParameter("source", "android");
        // An activity owner supplies its own user's token. Any other caller, the fragment
        // included, falls back to App.currentUser.
        if (activity != null && activity instanceof ActivityInvolved) {
            params.addBodyParameter("token", ((ActivityInvolved) activity).userInfo.getToken());
        } else {
            params.addBodyParameter("token", App.currentUser.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

}
