/*
 * Holds the three text values of a report: who reports, the kind of report and the id of the
 * reported object, through getters and setters that store values unchanged.
 */
package com.dorvodex.model.bean;

/**
 * 举报参数
 */
public class ReportParams {
    private String userId;//举报人id
    private String type;//举报类型
    private String objId;//被举报对象id

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
