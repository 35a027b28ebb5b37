/*
 * Stand-in for the iapppay SDK (a billing service, not rebuilt): every payment answers unpaid
 * (result code 1, "Payment cancelled") on the main thread. Only a test may set another answer,
 * with setNextResult.
 */
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

    private static int nextCode = -1;
    private static String nextSign;
    private static String nextInfo;

    /**
     * This does nothing here; the real SDK must be initialised with these arguments before
     * startPay.
     */
    public static void init(Activity activity, int screenType, String appId) {
    }

    public static void startPay(Activity activity, String params, final IPayResultCallback callback) {
        final int code;
        final String sign;
        final String info;
        synchronized (IAppPay.class) {
            code = nextCode >= 0 ? nextCode : 1;
            sign = nextCode >= 0 ? nextSign : null;
            info = nextCode >= 0 ? nextInfo : "Payment cancelled";
            nextCode = -1;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(code, sign, info));
    }

    /** For tests only (no app path calls it): the answer of the next startPay() call. */
    public static synchronized void setNextResult(int resultCode, String signValue, String resultInfo) {
        nextCode = resultCode;
        nextSign = signValue;
        nextInfo = resultInfo;
    }
}
