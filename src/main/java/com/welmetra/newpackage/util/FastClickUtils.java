package com.welmetra.newpackage.util;

import android.os.SystemClock;

public class FastClickUtils {
    private static final long MIN_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * True when at least a second has passed since the previous call, i.e. the click may go
     * ahead; false for a repeat within the second (callers stop on {@code !isClickAllowed()}).
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        boolean pass = now - lastClickTime >= MIN_DELAY_TIME;
        lastClickTime = now;
        return pass;
    }
}
