/*
 * Registers the user's phone number with the shared PhoneChecker as soon as a task is constructed.
 */
package com.dorvodex.activity.detail.helper;

import com.dorvodex.bean.UserInfo;

/**
 * 为未检查过的手机号建立绑定记录：登记到 PhoneChecker，之后不再重复创建
 */
public class PhoneBindTask {
    private final UserInfo userInfo;

    public PhoneBindTask(UserInfo userInfo) {
        this.userInfo = userInfo;
        PhoneChecker.getInstance().add(userInfo.getPhone());
    }
}
