/*
 * Plain holder for one card's amount text and whether it can be claimed; available is false until
 * it is set.
 */
package com.dorvodex.activity.workcard.model;

/**
 * 工资卡：可领取的金额，available 表示当前是否可领取
 */
public class WorkCard {
    private String amount;
    private boolean available;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
