/*
 * Extends AsopNice with one extra string field, byUserId, which is set and read through plain
 * accessors.
 */
package com.dorvodex.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopNice;

public class AsopNiceExt extends AsopNice {

    private static final long serialVersionUID = 14531656513L;
    private String byUserId;

    public String getByUserId() {
        return byUserId;
    }

    public void setByUserId(String byUserId) {
        this.byUserId = byUserId;
    }
}
