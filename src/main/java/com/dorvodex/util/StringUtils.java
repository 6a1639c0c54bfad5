/*
 * Validates and normalizes strings from the UI and the server. It provides emptiness checks that
 * also treat the text "null" as empty, phone and nick name patterns, a width count in which
 * non-ASCII characters count double, and lenient integer parsing. isValid, nullToEmpty and
 * nullToDash are all built on isNotEmpty.
 */
package com.dorvodex.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    // 11位手机号，1开头
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    // 汉字、字母、数字、-和_
    private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\-]+$");

    /**
     * 判断是否不为空：null、""和"null"都算空
     * String.valueOf(null) gives "null", which callers pass for absent values, so that text
     * counts as empty too.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() != 0 && !"null".equals(str);
    }

    /**
     * 判断是否为空，与isNotEmpty相反
     */
    public static boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }

    /**
     * 判断两个字符串是否相等；两个都为null时也相等
     */
    public static boolean isEqual(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    /**
     * 判断字符串是否有效：不为空且不全是空白
     */
    public static boolean isValid(String str) {
        // isNotEmpty runs first, so trim is never called on null; "   " passes isNotEmpty but
        // fails here.
        return isNotEmpty(str) && str.trim().length() != 0;
    }

    /**
     * 判断是否为手机号
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 判断昵称是否只含汉字、字母、数字、-和_
     */
    public static boolean isValidNickName(String nickName) {
        return nickName != null && NICK_NAME.matcher(nickName).matches();
    }

    /**
     * 字符长度：汉字等非ASCII字符算2个，其余算1个
     */
    public static int getCharLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // e.g. "ab中" gives 1 + 1 + 2 = 4; a character outside the BMP is two chars in Java and
            // so counts 4.
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * 转换为int，不是数字时返回0
     */
    public static int toInt(String str) {
        // Catching Exception also covers null, whose trim throws. " 12 " gives 12, while "1.5" or
        // a value beyond int range gives 0.
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 空值显示为""
     */
    public static String nullToEmpty(String str) {
        return isNotEmpty(str) ? str : "";
    }

    /**
     * 空值显示为"-"
     */
    public static String nullToDash(String str) {
        return isNotEmpty(str) ? str : "-";
    }
}
