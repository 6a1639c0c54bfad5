/*
 * Plain holder of a task's id, title and total price.
 */
package com.dorvodex.bean;

/**
 * 任务支付时提交的任务信息（加密后作为 taskInfo 参数）
 */
public class TaskInfo {
    private String id;
    private String title;
    /**
     * A boxed Double, so getAllPrice returns null rather than 0 when the price was never set.
     */
    private Double allPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(Double allPrice) {
        this.allPrice = allPrice;
    }
}
