/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt): every payment answers
 * unpaid, as if the user cancelled it. Only a test may set another answer, with setNextResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};result={};memo={Payment cancelled}";
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Answers at once; callers run it off the main thread as they would for the real SDK. */
    public String pay(String orderInfo, boolean showLoading) {
        // Both arguments are ignored here; the real SDK starts a payment from the order info.
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : UNPAID;
            nextResult = null;
            return result;
        }
    }

    /** For tests only (no app path calls it): the answer of the next pay() call. */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }
}
