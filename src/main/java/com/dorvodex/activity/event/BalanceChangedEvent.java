/*
 * Event holding one value, the balance string set at construction.
 */
package com.dorvodex.activity.event;

/**
 * 余额变化，balance 为以分为单位的数字字符串
 */
public class BalanceChangedEvent {

    public String balance;

    public BalanceChangedEvent(String balance) {
        this.balance = balance;
    }
}
