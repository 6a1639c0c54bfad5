/*
 * Lists the tasks the logged-in user has published, using BaseListActivity2 for paging, parsing
 * and display. The condition is a TreeMap serialized to JSON and passed through
 * CryptUtils.encrypt. It is sent to TASK_BASE_URL together with the user id and token.
 */
package com.dorvodex.activity.listfunction2;

import com.alibaba.fastjson.JSON;
import com.dorvodex.config.AppConstants;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.TreeMap;

public class ActivityUserPublish extends BaseListActivity2 {

    @Override
    protected int getDefaultListMode() {
        // Order mode makes the base class take each page's cursor from the last item's order time.
        return MODE_ORDER;
    }

    @Override
    protected RequestParams buildRequestParams(String lastTime, String lastId, String pullType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", buildCondition(lastTime, lastId, pullType));
        params.addBodyParameter("userId", userInfo.getId());
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return ApiConfig.TASK_BASE_URL;
    }

    @Override
    protected String buildCondition(String lastTime, String lastId, String pullType) {
        // A TreeMap iterates its keys in sorted order, so the serialized JSON always has the same
        // key order. lastId is not used; lastTime goes in as orderTime, with contentNum 10 per
        // request.
        TreeMap<String, Object> conditionMap = new TreeMap<String, Object>();
        conditionMap.put("pullType", pullType);
        conditionMap.put("contentNum", 10);
        conditionMap.put("orderTime", lastTime);
        conditionMap.put("status", "3|4");
        conditionMap.put("publisherId", userInfo.getId());
        conditionMap.put("type", "7");
        conditionMap.put("shopType", 1);
        return CryptUtils.encrypt(JSON.toJSONString(conditionMap));
    }

    @Override
    protected String getTitleText() {
        return "我的发布";
    }
}
