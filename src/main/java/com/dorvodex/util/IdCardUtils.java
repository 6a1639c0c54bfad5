/*
 * Checks a Chinese resident ID number. A 15-digit number needs only digits and a real birth date
 * that is not in the future. An 18-digit number also needs a final check character computed from
 * its first 17 digits.
 */
package com.dorvodex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位：前 17 位数字、出生日期有效、最后一位校验码正确；15 位（旧号码）：全是数字且出生日期有效
     */
    public static boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a lower-case final x match 'X' in CHECK_CODES.
        String id = idCard.trim().toUpperCase();
        if (id.length() == 15) {
            return id.matches("\\d{15}") && isValidDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        if (!isValidDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum modulo 11 picks the expected last character; e.g. a remainder of
        // 2 requires 'X'.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as month 13 or day 32 instead of rolling them over
        // into the next month or year.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
