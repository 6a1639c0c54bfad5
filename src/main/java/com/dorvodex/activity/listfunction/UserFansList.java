/*
 * Fans list: mode 1 shares the security endpoint with the follow list but sends an empty fansId.
 */
package com.dorvodex.activity.listfunction;

import com.dorvodex.config.ApiConfig;

public class UserFansList extends BaseListActivity {
    @Override
    protected String getTitleText() {
        return "我的粉丝";
    }

    @Override
    protected String getApiUrl(){
        return ApiConfig.SECURITY_URL;
    }

    @Override
    protected int getModeType(){
        return 1;
    }
}
