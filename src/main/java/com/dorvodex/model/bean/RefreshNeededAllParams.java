/*
 * Holds the five text values of a list request (paging direction, the last item's time, a type, a
 * status and the requesting user), each behind a getter and setter with no checks. A field that is
 * never set stays null.
 */
package com.dorvodex.model.bean;

/**
 * 列表刷新、加载更多的参数
 * All values are text; each list request copies only the fields it needs.
 */
public class RefreshNeededAllParams {
    private String pullType;//""为刷新，"up"为加载更多
    /**
     * orderTime is kept as text, and nothing here parses it or compares it as a time.
     */
    private String orderTime;//上一页最后一条的时间
    private String type;//任务类型
    private String status;//任务状态
    private String requestUserId;//请求者id

    public String getPullType() {
        return pullType;
    }

    public void setPullType(String pullType) {
        this.pullType = pullType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestUserId() {
        return requestUserId;
    }

    public void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }
}
