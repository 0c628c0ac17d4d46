package com.qualelin.guanjia.util;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
