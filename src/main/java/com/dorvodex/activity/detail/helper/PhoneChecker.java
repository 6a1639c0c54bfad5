/*
 * Keeps one process-wide set of phone numbers, created lazily on the first getInstance call. add
 * ignores null and duplicates, and contains returns false for null.
 */
package com.dorvodex.activity.detail.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录已检查过（已绑定）的手机号
 */
public class PhoneChecker {
    private static PhoneChecker instance;
    private final Set<String> phones = new HashSet<>();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PhoneChecker getInstance() {
        if (instance == null) {
            instance = new PhoneChecker();
        }
        return instance;
    }

    public boolean contains(String phone) {
        return phone != null && phones.contains(phone);
    }

    public void add(String phone) {
        if (phone != null) {
            phones.add(phone);
        }
    }
}
