/*
 * Shows the base record list for type "3" with a fixed title.
 */
package com.dorvodex.activity.myuaccount;

public class ActivityRecharge extends ActivityBaseRecord {

    @Override
    protected void setupTitle() {
        titleText.setText("充值记录");
    }

    @Override
    protected String getType() {
        return "3";
    }

}
