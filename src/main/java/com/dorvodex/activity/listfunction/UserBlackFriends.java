/*
 * Blacklist screen: mode 2 sends a plain-JSON condition without the method parameter to the
 * blacklist endpoint.
 */
package com.dorvodex.activity.listfunction;

import com.dorvodex.config.ApiConfig;

public class UserBlackFriends extends BaseListActivity {

    @Override
    protected String getTitleText() {
        return "黑名单";
    }

    @Override
    protected String getApiUrl(){
        return ApiConfig.BLACKLIST_URL;
    }

    @Override
    protected int getModeType(){
        return 2;
    }
}
