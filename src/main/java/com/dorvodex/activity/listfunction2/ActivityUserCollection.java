/*
 * Lists the tasks the logged-in user has collected. It uses BaseListActivity2 for paging, parsing
 * and display, and supplies only the mode, title, endpoint and request. The query is a
 * ConditionNice object serialized to JSON and sent unencrypted in the condition field, with method
 * listCollected in the query string.
 */
package com.dorvodex.activity.listfunction2;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopNice;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.dorvodex.config.AppConstants;
import com.dorvodex.config.ApiConfig;
import com.lidroid.xutils.http.RequestParams;

public class ActivityUserCollection extends BaseListActivity2 {

    @Override
    protected int getDefaultListMode() {
        // Collect mode makes the base class take each page's cursor from the last item's collect
        // time.
        return MODE_COLLECT;
    }

    @Override
    protected RequestParams buildRequestParams(String lastTime, String lastId, String pullType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", buildCondition(lastTime, lastId, pullType));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addQueryStringParameter(AppConstants.methodKey, "listCollected");
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return ApiConfig.TASK_URL;
    }

    @Override
    protected String buildCondition(String lastTime, String lastId, String pullType) {
        ConditionNice condition = new ConditionNice();
        AsopNice nice = new AsopNice();
        nice.setUserId(userInfo.getId());
        nice.setType("task");
        condition.setNice(nice);
        // Asks for 10 entries. lastTime carries the last row's collect time when loading more, and
        // empty strings ask for the first page.
        condition.setNum(10);
        condition.setPullType(pullType);
        condition.setLastId(lastId);
        condition.setLastTime(lastTime);
        return JSON.toJSONString(condition);
    }

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }
}
