package com.dorvodex.choiceitemtxttask.pinyin;

import android.icu.text.Transliterator;
import android.os.Build;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音：每个汉字换成不带声调的小写拼音，其他字符原样保留。例如 "北京大学" 得到 "beijingdaxue"。
 * Below Android 10 (no Han-Latin transliterator) each common hanzi gives only its initial letter,
 * taken from its place in GB2312, whose first-level hanzi are ordered by pinyin.
 */
public class PinyinHelper {

    private static PinyinHelper instance;

    /**
     * GB2312 codes where each initial letter's hanzi start; the last entry ends the first level.
     */
    private static final int[] GB_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297,
            47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218,
            52698, 52980, 53689, 54481, 55290};
    private static final String GB_LETTERS = "abcdefghjklmnopqrstwxyz";

    private Transliterator transliterator;

    private PinyinHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
    }

    public static PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                builder.append(c);
            } else if (transliterator != null) {
                builder.append(transliterator.transliterate(String.valueOf(c)).trim());
            } else {
                builder.append(initialOf(c));
            }
        }
        return builder.toString();
    }

    /**
     * The hanzi itself is returned when it lies outside GB2312's first level.
     */
    private String initialOf(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                        return String.valueOf(GB_LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // GB2312 is always available on Android.
        }
        return String.valueOf(c);
    }
}
