/*
 * Followed-users list: mode 0 (MODE_MY_FOLLOW), with encrypted requests to the security endpoint,
 * titled 我的关注.
 */
package com.dorvodex.activity.listfunction;

import com.dorvodex.config.ApiConfig;

public class UserActiveList extends BaseListActivity {
    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected String getApiUrl(){
        return ApiConfig.SECURITY_URL;
    }

    @Override
    protected int getModeType(){
        return 0;
    }

}
