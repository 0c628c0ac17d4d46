package com.qualelin.guanjia.util;

import android.content.Context;

public class ScreenUtil {
    /**
     * Height of the status bar from the system "status_bar_height" dimen, 0 when absent.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
