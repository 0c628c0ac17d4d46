package com.qualelin.guanjia.util;

import android.os.SystemClock;

public class ResubmitUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the previous call; every call records its time.
     */
    public static synchronized boolean isRepeatClick() {
        long now = SystemClock.elapsedRealtime();
        boolean repeat = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return repeat;
    }
}
