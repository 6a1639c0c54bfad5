/*
 * Offers null-tolerant string checks, number parsing with fallbacks, name patterns, joining,
 * BigDecimal amount arithmetic, relative time text and directory clearing. The emptiness tests
 * differ: isEmpty only checks null and length, isEmptyText also rejects the text "null", isBlank
 * rejects whitespace, and isValid rejects "null" in any letter case after trimming. The int
 * parsers all go through isBlank first and trim their input. parseIntSafe and toInt return 0 on
 * failure, while parseInt returns null, which lets parseIntOrDefault tell a parsed 0 from a
 * failure.
 */
package com.dorvodex.util;

import java.util.List;

/**
 * 字符串工具（activity 版本）
 */
public class StringUtils2 {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * null、长度为 0 或文字 "null"
     */
    public static boolean isEmptyText(CharSequence text) {
        // isEmpty is checked first, so toString is never called on null.
        return isEmpty(text) || "null".equals(text.toString());
    }

    /**
     * null 或只有空白
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * 转成整数；空或不是整数时返回 0
     */
    public static int toInt(String text) {
        return parseIntSafe(text);
    }

    /**
     * 转成整数；空或不是整数时返回 0
     */
    public static int parseIntSafe(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 转成整数；空或不是整数时返回 defaultValue
     */
    public static int parseIntOrDefault(String text, int defaultValue) {
        Integer value = parseInt(text);
        // e.g. ("0", 5) gives 0, and ("abc", 5) gives 5.
        return value == null ? defaultValue : value;
    }

    /**
     * 转成整数；空或不是整数时返回 null
     */
    public static Integer parseInt(String text) {
        if (isBlank(text)) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 转成小数；空或不是数字时返回 0
     */
    public static double toDouble(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3" (1000.0) and "NaN".
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符长度：汉字等非 ASCII 字符算 2，其他算 1
     */
    public static int getCharLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * 名称只含汉字、字母和数字
     */
    public static boolean isValidName(String name) {
        return !isEmpty(name) && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }

    /**
     * 昵称只含汉字、字母、数字和下划线
     */
    public static boolean isValidNickName(String nickName) {
        // Unlike isValidName it allows underscores; unlike StringUtils.isValidNickName it rejects
        // '-'.
        return !isEmpty(nickName) && nickName.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]+");
    }

    /**
     * 用分隔符连接；list 为 null 时返回空串
     */
    public static String join(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            // A null element is appended as the text "null", and an empty list gives "".
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * 非空且不是 "null" 的字符串
     */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
    }

    /**
     * 两个金额相加；round 为 true 时保留两位小数（四舍五入）
     */
    public static java.math.BigDecimal addAmounts(boolean round, String a, String b) {
        // The BigDecimal(String) constructor throws on null or non-numeric text. With round set,
        // "1.005" + "2" = 3.005 becomes 3.01; without it, the scale of 3 is kept.
        java.math.BigDecimal sum = new java.math.BigDecimal(a).add(new java.math.BigDecimal(b));
        return round ? sum.setScale(2, java.math.RoundingMode.HALF_UP) : sum;
    }

    /**
     * 两个金额相减（a - b）；round 为 true 时保留两位小数（四舍五入）
     */
    public static java.math.BigDecimal subtract(boolean round, String a, String b) {
        java.math.BigDecimal diff = new java.math.BigDecimal(a).subtract(new java.math.BigDecimal(b));
        return round ? diff.setScale(2, java.math.RoundingMode.HALF_UP) : diff;
    }

    /**
     * 距今多久：刚刚、几分钟前、几小时前、几天前，超过30天显示日期
     */
    public static String formatPassTime(long time) {
        // A time in the future gives a negative difference and so returns "刚刚".
        long pass = System.currentTimeMillis() - time;
        long minutes = pass / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        // Each step floors by integer division: 119 minutes reads "1小时前", and day 30 still reads
        // "30天前" while day 31 shows the date.
        if (days <= 30) {
            return days + "天前";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(time));
    }

    /**
     * 两数相除，保留两位小数（四舍五入）
     */
    public static Double divide(double dividend, double divisor) {
        // BigDecimal.valueOf goes through the double's shortest text, so 0.1 stays exactly 0.1.
        // For example, 10 / 3 gives 3.33, and a divisor of 0 throws ArithmeticException.
        return java.math.BigDecimal.valueOf(dividend)
                .divide(java.math.BigDecimal.valueOf(divisor), 2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 删除目录里的所有文件和子目录（目录本身保留）
     */
    public static void clearDir(java.io.File dir) {
        java.io.File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (java.io.File child : children) {
            if (child.isDirectory()) {
                clearDir(child);
            }
            // The recursive call empties each subdirectory before delete runs, since File.delete
            // fails on a non-empty directory.
            child.delete();
        }
    }
}
