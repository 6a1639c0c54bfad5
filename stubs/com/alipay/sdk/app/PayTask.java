// Stand-in for the Alipay SDK's PayTask (not served): there is no Alipay app or service here, so
// pay() answers "user cancelled" (resultStatus 6001, unpaid) unless a test has set the answer
// with setResult(). Like the real call it must not run on the main thread. When the answer is
// paid (resultStatus 9000), Alipay's notice goes to the order string's notify_url, as Alipay's
// server sends it to the merchant's: out_trade_no and total_amount of its biz_content, and
// trade_status TRADE_SUCCESS.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PayTask {

    public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static String answer = UNPAID;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests: the answer the next pay() calls give (null: unpaid). */
    public static void setResult(String result) {
        answer = result == null ? UNPAID : result;
    }

    /** For tests: the order string of the last pay() call. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    public String pay(String orderInfo) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("PayTask.pay must not run on the main thread");
        }
        lastOrderInfo = orderInfo;
        String result = answer;
        if (result.contains("resultStatus={9000}")) {
            notifyMerchant(orderInfo);
        }
        return result;
    }

    private static void notifyMerchant(String orderInfo) {
        String notifyUrl = null;
        String bizContent = null;
        try {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals("notify_url")) {
                    notifyUrl = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } else if (eq > 0 && pair.substring(0, eq).equals("biz_content")) {
                    bizContent = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
            if (notifyUrl == null || bizContent == null) {
                return;
            }
            JSONObject biz = new JSONObject(bizContent);
            String body = "trade_status=TRADE_SUCCESS"
                    + "&out_trade_no=" + URLEncoder.encode(biz.optString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.optString("total_amount"), "UTF-8");
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            // the notice is Alipay's business; the payer's answer stands
        }
    }
}
