/*
 * Parses a payment result string into its fields. The constructor splits the raw text on
 * semicolons and, for each part, takes the text between the key's "={" and the last "}" through
 * gatValue. Only resultStatus has a getter, and null or empty input leaves every field null.
 */
package com.dorvodex.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 resultStatus={...};memo={...};result={...} 形式的字符串
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // resultStatus is tested before result, because "resultStatus=..." also starts with
            // "result" and would otherwise be stored as result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            else if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            else if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        // Example: "resultStatus={9000}" gives 9000.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
