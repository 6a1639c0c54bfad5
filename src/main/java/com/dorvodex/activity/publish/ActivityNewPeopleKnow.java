/*
 * Reuses the web page screen, fixing its link to the help index and its title.
 */
package com.dorvodex.activity.publish;

import com.dorvodex.config.ApiConfig;

/**
 * 新手须知：打开帮助页面
 */
public class ActivityNewPeopleKnow extends HtmlLinkTestActivity {

    @Override
    protected String getLink() {
        return ApiConfig.HELP_INDEX_URL;
    }

    @Override
    protected String getPageTitle() {
        return "新手须知";
    }
}
