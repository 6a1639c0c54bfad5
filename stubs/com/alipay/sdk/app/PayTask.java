// Stand-in for the Alipay SDK's PayTask (not served): there is no Alipay app or service here, so
// pay() answers "user cancelled" (resultStatus 6001, unpaid) unless a test has set the answer
// with setResult(). Like the real call it must not run on the main thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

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
        return answer;
    }
}
